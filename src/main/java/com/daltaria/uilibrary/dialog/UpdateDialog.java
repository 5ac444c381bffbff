/*
 * Builds and shows a forced-update prompt on the shared single-button layout, with a fixed title
 * and button label. The button only calls the listener and never dismisses, so closing the dialog
 * is left to that listener or to what the app does next.
 */
package com.daltaria.uilibrary.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * Forced-update dialog: it cannot be cancelled, and its only button runs the update listener while
 * the dialog stays up.
 */
public class UpdateDialog {

    /**
     * Private because the class is only used through its static method.
     */
    private UpdateDialog() {
    }

    public static void showForceUpdateDialog(Activity activity, String msg, View.OnClickListener updateListener) {
        Dialog dialog = new Dialog(activity, R.style.UiDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.ui_dialog_single, new FrameLayout(activity), false);
        ((TextView) view.findViewById(R.id.ui_dialog_title)).setText("版本更新");
        ((TextView) view.findViewById(R.id.ui_dialog_message)).setText(msg);
        TextView tvButton = (TextView) view.findViewById(R.id.ui_dialog_button);
        tvButton.setText("立即更新");
        tvButton.setOnClickListener(v -> {
            // A null listener makes the tap a no-op.
            if (updateListener != null) {
                updateListener.onClick(v);
            }
        });
        dialog.setContentView(view, view.getLayoutParams());
        // Back and outside taps are both turned off, leaving the button as the dialog's only
        // control.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
