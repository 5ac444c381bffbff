// Stand-in for PictureSelector's PictureConfig (com.luck.picture.lib.config): a small working replacement written from the app's calls.
package com.luck.picture.lib.config;

/**
 * Stand-in for PictureConfig: the request code the selector answers with and the media kinds.
 */
public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;

    public static final int TYPE_IMAGE = 1;

    private PictureConfig() {
    }
}
