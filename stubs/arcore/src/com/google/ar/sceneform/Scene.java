// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the root of the node tree shown by an ArSceneView.
package com.google.ar.sceneform;

public class Scene extends NodeParent {
    private final Camera camera = new Camera();

    Scene() {
    }

    public Camera getCamera() {
        return camera;
    }
}
