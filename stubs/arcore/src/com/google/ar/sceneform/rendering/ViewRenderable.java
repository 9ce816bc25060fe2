// Stand-in for Sceneform (com.google.ar.sceneform), written from the app's callers:
// an Android view shown in the scene; the view is inflated, nobody draws it in 3D.
package com.google.ar.sceneform.rendering;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.concurrent.CompletableFuture;

public class ViewRenderable extends Renderable {
    private final View view;

    ViewRenderable(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private Context context;
        private int layoutResId;

        public Builder setView(Context context, int layoutResId) {
            this.context = context;
            this.layoutResId = layoutResId;
            return this;
        }

        public CompletableFuture<ViewRenderable> build() {
            Context c = context;
            int id = layoutResId;
            return completeLater(() -> new ViewRenderable(LayoutInflater.from(c).inflate(id, null)));
        }
    }
}
