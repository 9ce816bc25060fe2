// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// makes materials.
package com.google.ar.sceneform.rendering;

import android.content.Context;

import java.util.concurrent.CompletableFuture;

public class MaterialFactory {
    public static CompletableFuture<Material> makeOpaqueWithColor(Context context, Color color) {
        return Renderable.completeLater(() -> new Material());
    }
}
