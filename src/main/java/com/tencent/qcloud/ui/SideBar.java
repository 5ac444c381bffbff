/*
 * Draws the 27 entries of LETTERS stacked in equal slices of the view's height and maps touches to
 * a slice index. The field choose holds the highlighted index. Touches set it and report the
 * letter to the listener, while lifting or cancelling resets it and calls onNoChooseLetter. onDraw
 * reads choose to put the circle behind that letter.
 */
package com.tencent.qcloud.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index (A-Z and #). Touching it reports the letter under the finger; the chosen
 * letter is drawn white on a circle.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnChooseLetterChangedListener listener;
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is chosen, and in that state no circle is drawn.
     */
    private int choose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 11 sp text size is converted to pixels for the current screen density.
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setColor(Color.parseColor("#ff6f26"));
    }

    public void setCircleColor(int color) {
        circlePaint.setColor(color);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnChooseLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // With zero height there are no slices to place, so nothing is drawn.
        if (height == 0) {
            return;
        }
        float singleHeight = (float) height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            float x = width / 2f;
            // With a height of 540, each slice is 20 px and index 2 is centred at y 50. The
            // circle's radius is half the smaller of the width and the slice height.
            float centerY = singleHeight * i + singleHeight / 2;
            if (i == choose) {
                canvas.drawCircle(x, centerY, Math.min(width, singleHeight) / 2, circlePaint);
                textPaint.setColor(Color.WHITE);
            } else {
                textPaint.setColor(Color.parseColor("#666666"));
            }
            // Subtracting half of descent plus ascent moves the baseline so the glyph is centred
            // vertically on centerY.
            float y = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], x, y, textPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float y = event.getY();
        // The index is the touch's fraction of the height times 27. A touch at y 270 of 540 gives
        // 13, which is "N", and a touch past the bottom gives 27 or more.
        int index = getHeight() == 0 ? 0 : (int) (y / getHeight() * LETTERS.length);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            invalidate();
            if (listener != null) {
                listener.onNoChooseLetter();
            }
            return true;
        }
        // Out-of-range indexes are dropped, and the listener is called only when the slice
        // changes, so moving inside one letter does not report it again.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            invalidate();
            if (listener != null) {
                listener.onChooseLetter(LETTERS[index], (int) y);
            }
        }
        // Returning true consumes the whole gesture, so the later move and up events reach this
        // view too.
        return true;
    }
}
