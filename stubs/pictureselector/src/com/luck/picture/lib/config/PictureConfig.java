// Replacement of PictureSelector 2.x (PictureConfig), written from the app's callers: the request
// code the picker answers with and the selection modes.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
