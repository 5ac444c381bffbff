package com.daltaria.commonlibrary.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * A handler on the main thread, shared by the whole app.
 */
public class UIHandler extends Handler {

    private static volatile UIHandler instance;

    private UIHandler() {
        super(Looper.getMainLooper());
    }

    public static UIHandler getInstance() {
        if (instance == null) {
            synchronized (UIHandler.class) {
                if (instance == null) {
                    instance = new UIHandler();
                }
            }
        }
        return instance;
    }
}
