package com.daltaria.uilibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * Shared one-button dialog: title, message and a button that closes the dialog and then runs its
 * listener (if any). The last dialog built is kept so {@link #dismiss()} can close it.
 */
public class SingleDialog {

    private static volatile SingleDialog instance;
    private Dialog dialog;

    private SingleDialog() {
    }

    public static SingleDialog getInstance() {
        if (instance == null) {
            synchronized (SingleDialog.class) {
                if (instance == null) {
                    instance = new SingleDialog();
                }
            }
        }
        return instance;
    }

    /**
     * An empty title hides the title line and a null button text keeps the default "确定". The
     * dialog is shown and returned.
     */
    public Dialog createDialog(Context context, String title, String msg, String buttonText,
                               View.OnClickListener listener) {
        final Dialog newDialog = new Dialog(context, R.style.UiDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_single, new FrameLayout(context), false);
        TextView tvTitle = (TextView) view.findViewById(R.id.ui_dialog_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.ui_dialog_message);
        TextView tvButton = (TextView) view.findViewById(R.id.ui_dialog_button);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(msg);
        if (buttonText != null) {
            tvButton.setText(buttonText);
        }
        tvButton.setOnClickListener(v -> {
            newDialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        newDialog.setContentView(view, view.getLayoutParams());
        newDialog.setCanceledOnTouchOutside(false);
        dialog = newDialog;
        // Shown here: the splash and login screens never call show() on it (a second show() is a no-op).
        newDialog.show();
        return newDialog;
    }

    /**
     * Dismisses the last dialog built, if it is showing.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
