// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// something a node shows; the stand-in renderer draws nothing.
package com.google.ar.sceneform.rendering;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

public abstract class Renderable {
    /** Nothing is drawn, so nothing casts a shadow. */
    public void setShadowCaster(boolean shadowCaster) {
    }

    /** Renderer resources are made asynchronously and handed over on the main looper. */
    static <T> CompletableFuture<T> completeLater(Supplier<T> maker) {
        CompletableFuture<T> future = new CompletableFuture<>();
        new Handler(Looper.getMainLooper()).post(() -> future.complete(maker.get()));
        return future;
    }
}
