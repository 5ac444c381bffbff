/*
 * Converts dp and sp to pixels and reads screen and system bar sizes, all from the resources of
 * Global.application, which must be set before any call.
 */
package com.daltaria.commonlibrary.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.daltaria.commonlibrary.config.Global;

/**
 * Sizes of the screen and unit conversions.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return Global.application.getResources().getDisplayMetrics();
    }

    /**
     * Density-independent pixels to pixels, rounded.
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 3 dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, cast to 8.
        return (int) (dpValue * metrics().density + 0.5f);
    }

    /**
     * Scaled pixels to pixels, rounded.
     */
    public static int sp2px(float spValue) {
        return (int) (spValue * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavBarHeight() {
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources resources = Global.application.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        // getIdentifier gives 0 when the platform has no such dimension, and then the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
