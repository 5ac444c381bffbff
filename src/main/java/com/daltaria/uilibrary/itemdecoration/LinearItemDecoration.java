/*
 * Divider decoration for a linear list. getItemOffsets reserves one pixel after every row but the
 * last, and onDraw paints the divider into that gap beneath the rows. Any orientation other than
 * VERTICAL is treated as horizontal.
 */
package com.daltaria.uilibrary.itemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One-pixel divider between the rows of a linear list, in the given colour. The margin is left
 * blank at the start of each divider (left for a vertical list, top for a horizontal one).
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mOrientation;
    private final int mMargin;
    /**
     * Divider thickness in pixels, fixed at 1 whatever the screen density.
     */
    private final int mDividerSize = 1;
    private final Paint mPaint = new Paint();

    public LinearItemDecoration(Context context, int orientation, int color, int margin) {
        this.mOrientation = orientation;
        this.mMargin = margin;
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last item, and views with no adapter position such as ones being removed, get no
        // gap, so no divider trails the list.
        if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // The gap goes under the row for a vertical list and to its right for a horizontal
            // one.
            outRect.set(0, 0, 0, mDividerSize);
        } else {
            outRect.set(0, 0, mDividerSize, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Same rule as the offsets, so a divider is drawn only where a gap was reserved.
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding the translation keeps the divider with its row while the row animates.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                // The margin indents only the start; the end runs to the right padding. E.g. with
                // margin 48 and no padding on a 1080px list, the line spans 48 to 1080.
                c.drawRect(parent.getPaddingLeft() + mMargin, top,
                        parent.getWidth() - parent.getPaddingRight(), top + mDividerSize, mPaint);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                // Horizontal case: the divider runs down the right side of the row, indented by
                // the margin at the top.
                c.drawRect(left, parent.getPaddingTop() + mMargin,
                        left + mDividerSize, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }
}
