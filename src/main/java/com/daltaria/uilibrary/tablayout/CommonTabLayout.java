/*
 * Builds one TextView per tab entry in a horizontal row with equal weights and colours the current
 * tab. The current index is one field, read both when setting text colours and in onDraw. A tap
 * goes through setCurrentTab and then the listener, while setCurrentTab on its own only restyles
 * and redraws. The underline is drawn by the layout itself along its bottom edge, centred under
 * the current tab.
 */
package com.daltaria.uilibrary.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.uilibrary.tablayout.listener.CustomTabEntity;
import com.daltaria.uilibrary.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * Row of equal-width text tabs with an underline under the current one. The tabs come from
 * {@link #setTabData(ArrayList)}; a tap selects the tab and calls the listener.
 */
public class CommonTabLayout extends LinearLayout {

    private static final int SELECT_COLOR = Color.parseColor("#0093e8");
    private static final int UNSELECT_COLOR = Color.parseColor("#666666");

    /**
     * Holds a copy of the entries, so later changes to the caller's list do not alter the tabs.
     */
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; clearing this flag lets the underline be drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(SELECT_COLOR);
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(30);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setText(mTabEntitys.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                // A tap on another tab moves the selection before the listener runs, so the
                // listener sees the new current tab; a tap on the current tab only reports a
                // reselect.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // A width of 0 with weight 1 gives every tab an equal share of the row; three tabs in
            // a 300px row get 100px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // A selection past the end of the new list falls back to the first tab; an empty list
        // leaves index 0 with no child, which onDraw skips.
        if (mCurrentTab >= mTabEntitys.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    /**
     * Moves the selection without calling the listener.
     */
    public void setCurrentTab(int currentTab) {
        this.mCurrentTab = currentTab;
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECT_COLOR : UNSELECT_COLOR);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips an index that has no child, as before any tab data is set or after setCurrentTab
        // with an out-of-range value.
        if (mCurrentTab < 0 || mCurrentTab >= getChildCount()) {
            return;
        }
        View tab = getChildAt(mCurrentTab);
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        // The bar is 30dp wide unless the tab is narrower, and fills the bottom 2dp of the layout;
        // with a tab spanning 200 to 300 and 30dp being 90px, the bar runs from 205 to 295.
        float width = Math.min(mIndicatorWidth, tab.getWidth());
        canvas.drawRect(center - width / 2, getHeight() - mIndicatorHeight, center + width / 2, getHeight(), mIndicatorPaint);
    }
}
