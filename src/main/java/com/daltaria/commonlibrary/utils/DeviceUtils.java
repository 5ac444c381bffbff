package com.daltaria.commonlibrary.utils;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceUtils {

    /**
     * The Android version, e.g. "10".
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device model, e.g. "Pixel 3".
     */
    public static String getModel() {
        return Build.MODEL;
    }
}
