// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): a small working replacement written from the app's calls.
package com.luck.picture.lib.config;

/**
 * Stand-in for PictureMimeType: the kind of media a selector picks.
 */
public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }
}
