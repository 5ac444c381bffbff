package com.daltaria.uilibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.daltaria.xiaoxin.R;

/**
 * Dialog over a layout of the caller's. The layout is inflated and handed to
 * {@link #convert(DialogViewHolder)} when the dialog is built; the setters shape the window and
 * return the dialog so calls can be chained before {@link #showDialog()}.
 */
public abstract class XXDialog {

    private final Dialog mDialog;
    private final Window mWindow;
    private final DialogViewHolder mHolder;

    public XXDialog(Context context, int layoutId) {
        mHolder = new DialogViewHolder(context, layoutId);
        mDialog = new Dialog(context, R.style.UiDialogStyle);
        mDialog.setContentView(mHolder.getConvertView(), mHolder.getConvertView().getLayoutParams());
        mWindow = mDialog.getWindow();
        convert(mHolder);
    }

    /**
     * Fills the content and sets its listeners.
     */
    public abstract void convert(DialogViewHolder holder);

    public XXDialog showDialog() {
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
        return this;
    }

    /**
     * Puts the dialog at the bottom of the screen.
     */
    public XXDialog fromBottom() {
        if (mWindow != null) {
            mWindow.setGravity(Gravity.BOTTOM);
        }
        return this;
    }

    /**
     * Makes the dialog as wide as the screen.
     */
    public XXDialog fullWidth() {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindow.setAttributes(params);
        }
        return this;
    }

    /**
     * Window size in pixels (or MATCH_PARENT -1 / WRAP_CONTENT -2).
     */
    public XXDialog setWidthAndHeight(int width, int height) {
        if (mWindow != null) {
            WindowManager.LayoutParams params = mWindow.getAttributes();
            params.width = width;
            params.height = height;
            mWindow.setAttributes(params);
        }
        return this;
    }

    public XXDialog setCancelAble(boolean cancelAble) {
        mDialog.setCancelable(cancelAble);
        return this;
    }

    public XXDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void cancelDialog() {
        if (mDialog.isShowing()) {
            mDialog.cancel();
        }
    }
}
