// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// the ready-made AR fragment.
package com.google.ar.sceneform.ux;

public class ArFragment extends BaseArFragment {
}
