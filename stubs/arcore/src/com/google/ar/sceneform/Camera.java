// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the scene's camera, a node at the phone's position (the world origin unless moved).
package com.google.ar.sceneform;

public class Camera extends Node {
    Camera() {
    }
}
