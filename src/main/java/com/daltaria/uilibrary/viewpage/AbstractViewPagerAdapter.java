/*
 * Gives the pager one page per list item. instantiateItem builds a page with newView, records it
 * in mViews under its position and attaches it, and destroyItem detaches it again, so mViews holds
 * only the pages that are currently attached.
 */
package com.daltaria.uilibrary.viewpage;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * PagerAdapter with one page per item of the list. Pages come from {@link #newView(int)}; the
 * pages currently attached are kept in {@link #mViews} by position.
 */
public abstract class AbstractViewPagerAdapter<T> extends PagerAdapter {

    public List<T> mData;
    public SparseArray<View> mViews;

    public AbstractViewPagerAdapter(List<T> data) {
        this.mData = data;
        // The initial capacity follows the list size, and a null list gives an empty array.
        this.mViews = new SparseArray<>(data == null ? 0 : data.size());
    }

    public abstract View newView(int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = newView(position);
        mViews.put(position, view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // The removal is skipped when a newer view is already recorded for this position, so that
        // newer entry is kept.
        if (mViews.get(position) == view) {
            mViews.remove(position);
        }
    }
}
