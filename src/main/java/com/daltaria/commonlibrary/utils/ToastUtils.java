package com.daltaria.commonlibrary.utils;

import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.daltaria.commonlibrary.config.Global;

/**
 * Short toasts over the application context; callable from any thread.
 */
public class ToastUtils {

    public static void showToast(String message) {
        show(message, false);
    }

    public static void showToast(int resId) {
        show(Global.application.getString(resId), false);
    }

    /**
     * A toast in the middle of the screen, for a finished action such as a save.
     */
    public static void showSuccessToast(String message) {
        show(message, true);
    }

    private static void show(final String message, final boolean center) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            UIHandler.getInstance().post(() -> show(message, center));
            return;
        }
        Toast toast = Toast.makeText(Global.application, message, Toast.LENGTH_SHORT);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
