// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the frame being rendered.
package com.google.ar.sceneform;

public class FrameTime {
    FrameTime() {
    }
}
