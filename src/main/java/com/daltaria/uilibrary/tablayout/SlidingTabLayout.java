/*
 * Keeps a horizontal row of tabs inside a scroll view and follows a ViewPager through the page
 * change callbacks, which this class implements. Two positions are tracked: the selected tab, set
 * in onPageSelected and used for the text colours, and the underline's page and fraction, set in
 * onPageScrolled so the bar slides between tabs while the pager is dragged. Tabs are built only in
 * setViewPager, from the adapter's count and titles at that moment. A tab tap turns the pager, and
 * the pager's callbacks then update the colours, the underline and the scroll position.
 */
package com.daltaria.uilibrary.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.uilibrary.tablayout.listener.OnTabSelectListener;

/**
 * Text tabs bound to a ViewPager: one tab per page, titled by the adapter's page titles. Tapping
 * a tab turns the pager, and turning the pager moves the tab underline.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private static final int SELECT_COLOR = Color.parseColor("#0093e8");
    private static final int UNSELECT_COLOR = Color.parseColor("#666666");

    /**
     * Sole child of the scroll view; every tab is added here, and onDraw reads the tabs' left and
     * right edges from it.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private final int mTabPadding;
    private ViewPager mViewPager;
    private int mCurrentTab;
    /** Page the underline starts from and how far it has moved toward the next one. */
    private int mIndicatorPosition;
    private float mCurrentPositionOffset;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the scroll view's width.
        setFillViewport(true);
        // Lets onDraw run so the underline is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint.setColor(SELECT_COLOR);
        mIndicatorHeight = dp(2);
        mIndicatorWidth = dp(30);
        mTabPadding = (int) dp(10);
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the tabs from the pager's current adapter and follows its page changes.
     */
    public void setViewPager(ViewPager vp) {
        if (mViewPager != null) {
            // Unregisters from the previous pager so that only the latest pager drives this view.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(this);
        // The selection and the underline start on the pager's current page, with no partial
        // offset.
        mCurrentTab = vp.getCurrentItem();
        mIndicatorPosition = mCurrentTab;
        mCurrentPositionOffset = 0;
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // A pager without an adapter yields no tabs; a null page title shows as empty text.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setSingleLine();
            tab.setText(title == null ? "" : title);
            tab.setOnClickListener(v -> {
                // Selection is judged by the pager's own current item, so a tap on the page
                // already shown reports a reselect.
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabStyles();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        // Puts the underline at rest under the chosen tab at once, before any scroll callbacks
        // arrive from the pager.
        mIndicatorPosition = currentTab;
        mCurrentPositionOffset = 0;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(i == mCurrentTab ? SELECT_COLOR : UNSELECT_COLOR);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left side of the drag and positionOffset is how far it has
        // moved toward the next page; storing both and redrawing makes the bar follow the drag.
        mIndicatorPosition = position;
        mCurrentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        updateTabStyles();
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the selected tab is centred: a 100px tab at left 400 in a 300px view
            // scrolls to 400 - (300 - 100) / 2 = 300.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        if (mIndicatorPosition < 0 || mIndicatorPosition >= count) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mIndicatorPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // With a partial offset, both edges move toward the next tab's edges; tabs at 0 to 100 and
        // 100 to 200 at offset 0.5 give 50 to 150, centred at 100. The last tab has no next tab,
        // so its bar is drawn in place.
        if (mCurrentPositionOffset > 0 && mIndicatorPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mIndicatorPosition + 1);
            left += (next.getLeft() - left) * mCurrentPositionOffset;
            right += (next.getRight() - right) * mCurrentPositionOffset;
        }
        float center = (left + right) / 2f;
        // The bar is the smaller of 30dp and the interpolated tab width, drawn in the bottom 2dp.
        float width = Math.min(mIndicatorWidth, right - left);
        canvas.drawRect(center - width / 2, getHeight() - mIndicatorHeight, center + width / 2, getHeight(), mIndicatorPaint);
    }
}
