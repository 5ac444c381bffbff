package com.daltaria.uilibrary.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one banner picture into its page's ImageView.
 */
public abstract class ImageLoader {

    /**
     * path is the item given to Banner.setImages (a URL string for the callers here).
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /**
     * The view a page shows; a plain ImageView cropped to fill the banner unless overridden.
     */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
