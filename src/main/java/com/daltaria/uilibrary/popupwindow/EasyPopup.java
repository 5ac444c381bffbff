/*
 * Collects the popup's settings in fields until createPopup builds the PopupWindow from them;
 * after that, each setter also pushes its value to the live window, so the setters work before or
 * after creation. The content view is inflated by createPopup from the stored layout id, and
 * getView searches that view, so views can be found only once createPopup has run. showAsDropDown
 * creates the window on first use if it does not exist yet.
 */
package com.daltaria.uilibrary.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Builder-style PopupWindow: set the content layout and size, call {@link #createPopup()}, then
 * find views with {@link #getView(int)} and show it.
 */
public class EasyPopup {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mLayoutId;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public EasyPopup(Context context) {
        this.mContext = context;
    }

    /**
     * Clearing the view makes the next createPopup inflate the new layout; a window already built
     * keeps its old content until createPopup runs again.
     */
    public EasyPopup setContentView(int layoutId) {
        this.mLayoutId = layoutId;
        this.mContentView = null;
        return this;
    }

    public EasyPopup setWidth(int width) {
        this.mWidth = width;
        if (mPopupWindow != null) {
            mPopupWindow.setWidth(width);
        }
        return this;
    }

    public EasyPopup setHeight(int height) {
        this.mHeight = height;
        if (mPopupWindow != null) {
            mPopupWindow.setHeight(height);
        }
        return this;
    }

    /**
     * true: the popup takes focus (back key closes it) and a touch outside closes it.
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        this.mFocusAndOutsideEnable = enable;
        if (mPopupWindow != null) {
            applyFocusAndOutside();
        }
        return this;
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
        if (mPopupWindow != null) {
            mPopupWindow.setOnDismissListener(listener);
        }
        return this;
    }

    public EasyPopup createPopup() {
        // Inflating against a throwaway FrameLayout with attach set to false lets the root's
        // layout attributes be read without adding the view anywhere; a layout id of 0 leaves the
        // content null.
        if (mContentView == null && mLayoutId != 0) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, new FrameLayout(mContext), false);
        }
        // Each call builds a new window and replaces any earlier one held in the field.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight);
        applyFocusAndOutside();
        if (mOnDismissListener != null) {
            mPopupWindow.setOnDismissListener(mOnDismissListener);
        }
        return this;
    }

    /**
     * Focus, outside touch and the transparent background are switched together from the one flag;
     * false removes the background as well.
     */
    private void applyFocusAndOutside() {
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        // A background is needed for outside touches to reach the popup.
        mPopupWindow.setBackgroundDrawable(mFocusAndOutsideEnable ? new ColorDrawable(0) : null);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // Returns null before createPopup has inflated the content; the cast is unchecked, so
        // asking for the wrong V fails where the result is assigned.
        return mContentView == null ? null : (V) mContentView.findViewById(viewId);
    }

    public void showAsDropDown(View anchor) {
        if (mPopupWindow == null) {
            createPopup();
        }
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }
}
