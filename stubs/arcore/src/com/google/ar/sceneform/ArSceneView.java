// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the AR camera view and renderer. It shows a plain dark view and draws nothing; the code that
// drives the run makes a frame pass with renderFrame(), which calls onUpdate on every node.
package com.google.ar.sceneform;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class ArSceneView extends View {
    private final Scene scene = new Scene();

    public ArSceneView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public Scene getScene() {
        return scene;
    }

    public void renderFrame() {
        scene.dispatchUpdate(new FrameTime());
    }
}
