// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): a small working replacement written from the app's calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for LocalMedia: one picked picture. path is its local file; cutPath is the file to use
 * as the cropped picture (null when no crop was asked for).
 */
public class LocalMedia implements Serializable {

    private String path;
    private String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getPath() {
        return path;
    }

    public String getCutPath() {
        return cutPath;
    }
}
