package com.daltaria.xiaoxin.utils;

import android.content.Context;
import android.widget.ImageView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.uilibrary.banner.loader.ImageLoader;

/**
 * Banner image loader: each page's picture URL is loaded through LoadingImgUtil as a plain
 * (non-head) picture.
 */
public class GlideImageLoader extends ImageLoader {

    /**
     * Picture shown until the URL's picture arrives; 0 for none.
     */
    private final int placeholderResId;

    public GlideImageLoader(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (placeholderResId != 0) {
            imageView.setImageResource(placeholderResId);
        }
        LoadingImgUtil.loadimg((String) path, imageView, false);
    }
}
