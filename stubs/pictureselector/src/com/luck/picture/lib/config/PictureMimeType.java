// Replacement of PictureSelector 2.x (PictureMimeType), written from the app's callers: the kind of
// media to pick. Only images are picked.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
