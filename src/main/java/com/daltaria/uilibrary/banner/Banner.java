/*
 * Carousel built on a ViewPager, with a row of dot indicators laid over its bottom edge. The
 * setters only store the images, loader, listener and delay. start turns the stored images into
 * ready-made page views and dots, installs the adapter and schedules mTurnTask, which advances one
 * page and reposts itself. Attaching to or detaching from a window starts or stops that loop, so
 * the timer runs only while the banner is on screen. The page change listener, added once in the
 * constructor, keeps the dots matching the visible page.
 */
package com.daltaria.uilibrary.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltaria.uilibrary.banner.listener.OnBannerListener;
import com.daltaria.uilibrary.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: one page per image, loaded by the ImageLoader, with a dot per page at the
 * bottom. After {@link #start()} it turns to the next page every delay time (back to the first
 * after the last) while attached to a window. The setters return the banner for chaining.
 */
public class Banner extends FrameLayout {

    private static final int DOT_SELECTED = Color.WHITE;
    private static final int DOT_NORMAL = Color.parseColor("#80ffffff");

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Holds what setImages received; nothing is built from it until start runs.
     */
    private final List<Object> mImageUrls = new ArrayList<>();
    /**
     * Page views built by start and reused by the adapter, which adds and removes the same view
     * objects.
     */
    private final List<View> mImageViews = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerListener mListener;
    private int mDelayTime = 2000;
    /**
     * Set by start so that a later attach to a window knows to resume turning.
     */
    private boolean mStarted;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mImageViews.size();
            // With zero or one page the task does not repost itself, so turning stops until start
            // or an attach posts it again.
            if (count > 1) {
                // The modulo wraps to the first page after the last: with three pages, page 2
                // moves to 0.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(mIndicator, indicatorParams);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        // A null list leaves the banner empty. The items go into the banner's own list, so later
        // changes to the caller's list do not reach the banner until setImages is called again.
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.mImageLoader = imageLoader;
        return this;
    }

    /**
     * Milliseconds between page turns.
     */
    public Banner setDelayTime(int delayTime) {
        this.mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * Builds the pages from the images set so far and starts turning them.
     */
    public Banner start() {
        // Cancelling any pending turn first keeps a repeated start from running two timers at
        // once.
        removeCallbacks(mTurnTask);
        mImageViews.clear();
        mIndicator.removeAllViews();
        for (int i = 0; i < mImageUrls.size(); i++) {
            // position is copied into a final local so each click listener reports its own page
            // index.
            final int position = i;
            // mImageLoader must be set before start whenever there are images, as it is used here
            // without a null check.
            ImageView imageView = mImageLoader.createImageView(getContext());
            mImageLoader.displayImage(getContext(), mImageUrls.get(i), imageView);
            imageView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            });
            mImageViews.add(imageView);

            View dot = new View(getContext());
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(dp(6), dp(6));
            dotParams.leftMargin = dp(3);
            dotParams.rightMargin = dp(3);
            mIndicator.addView(dot, dotParams);
        }
        // The dots are hidden when there is only one page or none.
        mIndicator.setVisibility(mImageViews.size() > 1 ? View.VISIBLE : View.GONE);
        mViewPager.setAdapter(new BannerPagerAdapter());
        updateIndicator(0);
        mStarted = true;
        // A banner not yet attached has no window token; then onAttachedToWindow posts the first
        // turn instead.
        if (getWindowToken() != null) {
            postDelayed(mTurnTask, mDelayTime);
        }
        return this;
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable on every page change, DOT_SELECTED for the current
            // page and DOT_NORMAL for the rest.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == selected ? DOT_SELECTED : DOT_NORMAL);
            mIndicator.getChildAt(i).setBackground(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            // Removing first avoids a second pending task if one is still queued.
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, mDelayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep posting while off screen.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mImageViews.get(position);
            // The same prebuilt view is added each time; destroyItem removes it from the container
            // first, as a view can have only one parent.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
