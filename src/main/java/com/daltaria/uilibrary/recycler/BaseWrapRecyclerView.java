package com.daltaria.uilibrary.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Header-wrapping RecyclerView whose adapter position 0 is always the pull-to-refresh row, so
 * views added with addHeaderView start at position 1 and the adapter's own rows follow them.
 * Nothing here pulls to refresh or loads more: the row is empty and has no height, and the two
 * switches have nothing to turn on or off.
 */
public class BaseWrapRecyclerView extends WrapRecyclerView {

    public BaseWrapRecyclerView(Context context) {
        this(context, null);
    }

    public BaseWrapRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWrapRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View refreshRow = new View(context);
        refreshRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addHeaderView(refreshRow);
    }

    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
    }
}
