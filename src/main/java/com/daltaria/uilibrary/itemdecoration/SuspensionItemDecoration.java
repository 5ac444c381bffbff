/*
 * Sticky section-header decoration for a vertical list, fed by an OnSuspensionListener that gives
 * each data row's group name, the header height and colours. getItemOffsets reserves header height
 * above each group's first row. onDraw paints headers into those gaps under the rows, and
 * onDrawOver paints the pinned header for the group of the topmost visible row over everything.
 * Adapter positions are shifted by the header count into data positions, and rows outside the data
 * range are skipped. Without a listener nothing is reserved or drawn.
 */
package com.daltaria.uilibrary.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.daltaria.uilibrary.itemdecoration.listener.OnSuspensionListener;

/**
 * Group headers for a vertical list: a header bar with the group name above the first row of each
 * group, and the current group's header pinned at the top while scrolling (pushed up by the next
 * one). The first headerCount adapter rows are list headers and get no group header.
 */
public class SuspensionItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DEFAULT_BACKGROUND = Color.parseColor("#f7f7f9");
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#999999");

    private final int mHeaderCount;
    private OnSuspensionListener mListener;
    private final Paint mBackgroundPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();

    public SuspensionItemDecoration(int headerCount) {
        this.mHeaderCount = headerCount;
    }

    public void setOnSuspensionListener(OnSuspensionListener listener) {
        this.mListener = listener;
    }

    private int dataCount(RecyclerView parent) {
        // Adapter item count minus the list header rows; e.g. 2 headers and 50 items give data
        // positions 0 to 47.
        return parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount() - mHeaderCount;
    }

    /**
     * Whether the row at this data position starts a new group.
     */
    private boolean isGroupFirst(int dataPosition) {
        // The first data row always opens a group.
        if (dataPosition == 0) {
            return true;
        }
        String name = mListener.getSuspensionName(dataPosition);
        // TextUtils.equals treats two null names as equal, so consecutive rows with no name form
        // one group.
        return !TextUtils.equals(name, mListener.getSuspensionName(dataPosition - 1));
    }

    private void preparePaints(RecyclerView parent) {
        int background = mListener.getSuspensionBackgroundColor();
        int textColor = mListener.getTextColor();
        // A colour of 0 selects the default, so fully transparent cannot be chosen through the
        // listener.
        mBackgroundPaint.setColor(background == 0 ? DEFAULT_BACKGROUND : background);
        mTextPaint.setColor(textColor == 0 ? DEFAULT_TEXT_COLOR : textColor);
        // 14sp, converted again on each draw from the current display metrics.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                parent.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mListener == null) {
            return;
        }
        // A view with no adapter position gives -1 minus the header count, which fails the range
        // check below.
        int dataPosition = parent.getChildAdapterPosition(view) - mHeaderCount;
        // Only the first row of each group gets room above it, the header height.
        if (dataPosition >= 0 && dataPosition < dataCount(parent) && isGroupFirst(dataPosition)) {
            outRect.set(0, mListener.getSuspensionHeight(), 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mListener == null) {
            return;
        }
        preparePaints(parent);
        int height = mListener.getSuspensionHeight();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = dataCount(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int dataPosition = parent.getChildAdapterPosition(child) - mHeaderCount;
            if (dataPosition >= 0 && dataPosition < count && isGroupFirst(dataPosition)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The header fills the gap reserved by getItemOffsets, ending at the row's top
                // edge above its margin.
                int bottom = child.getTop() - params.topMargin;
                drawHeader(c, left, bottom - height, right, bottom, mListener.getSuspensionName(dataPosition), parent);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (mListener == null || parent.getChildCount() == 0) {
            return;
        }
        // The topmost child on screen decides which group's header is pinned.
        View first = parent.getChildAt(0);
        int dataPosition = parent.getChildAdapterPosition(first) - mHeaderCount;
        if (dataPosition < 0 || dataPosition >= dataCount(parent)) {
            return;
        }
        preparePaints(parent);
        int height = mListener.getSuspensionHeight();
        int top = parent.getPaddingTop();
        // The next group's header pushes the pinned one up as it reaches the top.
        if (dataPosition + 1 < dataCount(parent) && isGroupFirst(dataPosition + 1)
                && first.getBottom() - top < height) {
            // E.g. height 40, top padding 0 and the first row's bottom at 25 give top -15, so the
            // header spans -15 to 25 and slides off as that row leaves.
            top = first.getBottom() - height;
        }
        // Drawn in onDrawOver so the pinned header sits above both the rows and the headers
        // painted by onDraw.
        drawHeader(c, parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height,
                mListener.getSuspensionName(dataPosition), parent);
    }

    private void drawHeader(Canvas c, int left, int top, int right, int bottom, String name, RecyclerView parent) {
        c.drawRect(left, top, right, bottom, mBackgroundPaint);
        // A null name leaves a blank header bar.
        if (name == null) {
            return;
        }
        mTextPaint.getTextBounds(name, 0, name.length(), mTextBounds);
        // Text starts 15dp in from the left edge.
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, parent.getResources().getDisplayMetrics());
        // The baseline sits at the middle plus half the measured text height, which roughly
        // centres the glyph bounds; the bounds are measured again for each name.
        c.drawText(name, left + padding, (top + bottom) / 2f + mTextBounds.height() / 2f, mTextPaint);
    }
}
