// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// a 3D shape made by ShapeFactory; nothing draws it.
package com.google.ar.sceneform.rendering;

public class ModelRenderable extends Renderable {
    ModelRenderable() {
    }
}
