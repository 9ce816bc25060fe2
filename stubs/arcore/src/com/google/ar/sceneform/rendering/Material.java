// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// a surface material; nothing is drawn with it.
package com.google.ar.sceneform.rendering;

public class Material {
    Material() {
    }
}
