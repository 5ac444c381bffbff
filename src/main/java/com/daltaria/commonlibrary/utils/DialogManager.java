package com.daltaria.commonlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The one loading dialog of the app: a spinner with a message.
 */
public class DialogManager {

    private static volatile DialogManager instance;

    private Dialog loadingDialog;
    private Context loadingContext;

    private DialogManager() {
    }

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the loading dialog with the message; the caller shows it. A loading dialog still on
     * screen is closed first.
     */
    public Dialog createLoadingDialog(Context context, String message) {
        cancelDialog();
        int padding = DisplayUtils.dip2px(20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xcc000000);
        background.setCornerRadius(DisplayUtils.dip2px(8));
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText(message);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, DisplayUtils.dip2px(10), 0, 0);
        layout.addView(textView);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog = dialog;
        loadingContext = context;
        return dialog;
    }

    /**
     * Closes the loading dialog if one is on screen. A dialog whose activity is already destroyed
     * has lost its window with it and is only forgotten.
     */
    public void cancelDialog() {
        if (loadingDialog != null) {
            boolean destroyed = loadingContext instanceof Activity && ((Activity) loadingContext).isDestroyed();
            if (!destroyed && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
            loadingContext = null;
        }
    }
}
