package com.daltaria.uilibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daltaria.xiaoxin.R;

/**
 * Shared two-button dialog: title, message, a left and a right button. Either button closes the
 * dialog and then runs its listener (if any). The last dialog built is kept so {@link #cancel()}
 * can close it.
 */
public class CommonDialog {

    private static volatile CommonDialog instance;
    private Dialog dialog;

    private CommonDialog() {
    }

    public static CommonDialog getInstance() {
        if (instance == null) {
            synchronized (CommonDialog.class) {
                if (instance == null) {
                    instance = new CommonDialog();
                }
            }
        }
        return instance;
    }

    /**
     * An empty title hides the title line, a null left text hides the left button and a null right
     * text keeps the button's default "确定". The dialog is returned unshown.
     */
    public Dialog createDialog(Context context, String title, String msg,
                               String leftText, View.OnClickListener leftListener,
                               String rightText, View.OnClickListener rightListener) {
        final Dialog newDialog = new Dialog(context, R.style.UiDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.ui_dialog_common, new FrameLayout(context), false);
        TextView tvTitle = (TextView) view.findViewById(R.id.ui_dialog_title);
        TextView tvMessage = (TextView) view.findViewById(R.id.ui_dialog_message);
        TextView tvLeft = (TextView) view.findViewById(R.id.ui_dialog_left);
        TextView tvRight = (TextView) view.findViewById(R.id.ui_dialog_right);
        View buttonDivider = view.findViewById(R.id.ui_dialog_button_divider);

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvMessage.setText(msg);
        if (leftText == null) {
            tvLeft.setVisibility(View.GONE);
            buttonDivider.setVisibility(View.GONE);
        } else {
            tvLeft.setText(leftText);
        }
        if (rightText != null) {
            tvRight.setText(rightText);
        }
        tvLeft.setOnClickListener(v -> {
            newDialog.dismiss();
            if (leftListener != null) {
                leftListener.onClick(v);
            }
        });
        tvRight.setOnClickListener(v -> {
            newDialog.dismiss();
            if (rightListener != null) {
                rightListener.onClick(v);
            }
        });
        newDialog.setContentView(view, view.getLayoutParams());
        newDialog.setCanceledOnTouchOutside(false);
        dialog = newDialog;
        return newDialog;
    }

    /**
     * Cancels the last dialog built, if it is showing.
     */
    public void cancel() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }
}
