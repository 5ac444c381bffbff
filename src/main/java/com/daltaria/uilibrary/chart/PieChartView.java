/*
 * Draws a pie from a list of PieceDataHolder values, working everything out again on each onDraw.
 * The sum of the values sets each slice's sweep, and the shorter side of the view sets the radius.
 * drawLabel then adds a leader line and text at the middle angle of each slice. setData swaps the
 * list and asks for a redraw.
 */
package com.daltaria.uilibrary.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: each piece's share of the circle is its value over the sum of all values. Pieces are
 * drawn clockwise from twelve o'clock in list order, each labelled outside the circle with its own
 * text. An empty list (or a zero sum) draws nothing.
 */
public class PieChartView extends View {

    private final List<PieceDataHolder> mPieceDataHolders = new ArrayList<>();
    private final Paint mPiecePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public PieChartView(Context context) {
        this(context, null);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPiecePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(dp(1));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mTextPaint.setColor(Color.parseColor("#666666"));
    }

    private float dp(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Replaces the pieces and redraws.
     */
    public void setData(List<PieceDataHolder> pieceDataHolders) {
        mPieceDataHolders.clear();
        if (pieceDataHolders != null) {
            mPieceDataHolders.addAll(pieceDataHolders);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (PieceDataHolder holder : mPieceDataHolders) {
            total += holder.value;
        }
        // This also guards the division below, where a zero total would give NaN sweeps.
        if (total <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Room is left around the circle for the labels.
        float radius = Math.min(getWidth(), getHeight()) / 2f - dp(24);
        // A view whose shorter side leaves no room inside the label margin draws nothing.
        if (radius <= 0) {
            return;
        }
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Canvas angles run clockwise from three o'clock, so -90 starts at twelve o'clock.
        float startAngle = -90;
        for (PieceDataHolder holder : mPieceDataHolders) {
            // Each sweep is the piece's share of 360 degrees: values 1, 1 and 2 give 90, 90 and
            // 180.
            float sweep = holder.value / total * 360f;
            mPiecePaint.setColor(holder.color);
            canvas.drawArc(mOval, startAngle, sweep, true, mPiecePaint);
            // Labels point at the middle of their slice: in that example the first slice's line
            // sits at -45 degrees, up and to the right.
            drawLabel(canvas, holder, cx, cy, radius, startAngle + sweep / 2);
            startAngle += sweep;
        }
    }

    private void drawLabel(Canvas canvas, PieceDataHolder holder, float cx, float cy, float radius, float angle) {
        // A piece with a null or empty marker still gets its slice, but no line or text.
        if (holder.marker == null || holder.marker.isEmpty()) {
            return;
        }
        double rad = Math.toRadians(angle);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        // The line starts on the rim at the slice's middle angle and runs 10 dp straight outward.
        float startX = cx + radius * cos;
        float startY = cy + radius * sin;
        float endX = cx + (radius + dp(10)) * cos;
        float endY = cy + (radius + dp(10)) * sin;
        mLinePaint.setColor(holder.color);
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        float textWidth = mTextPaint.measureText(holder.marker);
        // Labels on the right half (cos at least 0) start just past the line's end, and those on
        // the left end just before it, so the text runs away from the circle.
        float textX = cos >= 0 ? endX + dp(2) : endX - dp(2) - textWidth;
        // Adding a third of the text size moves the baseline down so the text sits roughly centred
        // on the line's end.
        float textY = endY + mTextPaint.getTextSize() / 3;
        canvas.drawText(holder.marker, textX, textY, mTextPaint);
    }

    /**
     * One piece: its value, fill colour and label.
     */
    public static class PieceDataHolder {
        /**
         * PieChartView reads these fields directly in onDraw and drawLabel; they cannot change
         * once the holder is built.
         */
        private final float value;
        private final int color;
        private final String marker;

        public PieceDataHolder(float value, int color, String marker) {
            this.value = value;
            this.color = color;
            this.marker = marker;
        }
    }
}
