/*
 * Draws a month grid on a Canvas and maps taps back to dates. The shown year and month live in
 * mYear and mMonth. onDraw takes the month's starting column and length from java.util.Calendar
 * and lays the days out left to right from that column, and performClickAt runs the same
 * arithmetic backwards from a tapped cell. A strip mWeekRowHeight tall at the top holds the
 * weekday names, and the rest is split into six equal rows. Today's date is read once in the
 * constructor and is circled only while its month is shown.
 */
package com.daltaria.uilibrary.Sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Locale;

/**
 * Month calendar: a row of weekday names (Sunday first) over six rows of days. It opens on the
 * current month with today circled; lastMonth/nextMonth turn the month and tell the date-changed
 * listener, and tapping a day tells the click listener. Months are 1 to 12.
 */
public class SignCalendar extends View {

    /**
     * Column order must match firstDayColumn, which puts Sunday at 0.
     */
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six rows hold any month: the latest start column, 6, plus 31 days reaches cell 36, within
     * the 42 cells.
     */
    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private int mYear;
    private int mMonth;
    /**
     * Today is fixed when the view is built and does not move forward while the view lives.
     */
    private final int mTodayYear;
    private final int mTodayMonth;
    private final int mTodayDay;

    private final Paint mWeekPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTodayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mWeekRowHeight;
    /**
     * Where the current touch went down, compared with the lift point to tell a tap from a drag.
     */
    private float mDownX;
    private float mDownY;

    private OnCalendarDateChangedListener mDateChangedListener;
    private OnCalendarClickListener mClickListener;

    public SignCalendar(Context context) {
        this(context, null);
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Calendar today = Calendar.getInstance();
        mTodayYear = today.get(Calendar.YEAR);
        // Calendar counts months from 0, so one is added to keep the 1-to-12 months used
        // throughout.
        mTodayMonth = today.get(Calendar.MONTH) + 1;
        mTodayDay = today.get(Calendar.DAY_OF_MONTH);
        mYear = mTodayYear;
        mMonth = mTodayMonth;
        mWeekPaint.setTextAlign(Paint.Align.CENTER);
        mWeekPaint.setColor(Color.parseColor("#999999"));
        mWeekPaint.setTextSize(sp(13));
        mDayPaint.setTextAlign(Paint.Align.CENTER);
        mDayPaint.setTextSize(sp(15));
        mTodayPaint.setColor(Color.parseColor("#0093e8"));
        // Height of the weekday strip; the day rows share whatever height is left below it.
        mWeekRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36, getResources().getDisplayMetrics());
    }

    private float sp(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    public int getCalendarYear() {
        return mYear;
    }

    public int getCalendarMonth() {
        return mMonth;
    }

    public void lastMonth() {
        // January steps back to December of the year before; nextMonth mirrors this at December.
        if (mMonth == 1) {
            mMonth = 12;
            mYear--;
        } else {
            mMonth--;
        }
        onMonthChanged();
    }

    public void nextMonth() {
        if (mMonth == 12) {
            mMonth = 1;
            mYear++;
        } else {
            mMonth++;
        }
        onMonthChanged();
    }

    /**
     * Redraws first and then reports the new year and month, so a listener reading the getters
     * sees the new values.
     */
    private void onMonthChanged() {
        invalidate();
        if (mDateChangedListener != null) {
            mDateChangedListener.onCalendarDateChanged(mYear, mMonth);
        }
    }

    public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
        this.mDateChangedListener = listener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        this.mClickListener = listener;
    }

    /**
     * Column (0 = Sunday) of the month's first day.
     */
    private int firstDayColumn() {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time of day and any other fields, so only the date set next
        // counts.
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 gives the column:
        // a month starting on a Wednesday (4) begins in column 3.
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mYear, mMonth - 1, 1);
        // getActualMaximum accounts for month length and leap years: February 2024 gives 29.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // By default each day cell is as tall as it is wide. At 700 px wide a cell is 100 px, so
        // six rows add 600 px under the weekday strip. resolveSize lets an exact or smaller size
        // from the parent win.
        int defaultHeight = (int) (mWeekRowHeight + width / (float) COLUMNS * ROWS);
        setMeasuredDimension(width, resolveSize(defaultHeight, heightMeasureSpec));
    }

    private float cellWidth() {
        return getWidth() / (float) COLUMNS;
    }

    private float cellHeight() {
        return (getHeight() - mWeekRowHeight) / ROWS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = cellWidth();
        float cellHeight = cellHeight();
        Paint.FontMetrics weekMetrics = mWeekPaint.getFontMetrics();
        // ascent is negative, so subtracting half of ascent plus descent puts the text's visual
        // centre on the strip's middle; the day numbers use the same offset around each cell
        // centre.
        float weekBaseline = mWeekRowHeight / 2 - (weekMetrics.ascent + weekMetrics.descent) / 2;
        for (int col = 0; col < COLUMNS; col++) {
            canvas.drawText(WEEK_NAMES[col], cellWidth * col + cellWidth / 2, weekBaseline, mWeekPaint);
        }
        Paint.FontMetrics dayMetrics = mDayPaint.getFontMetrics();
        int firstColumn = firstDayColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            // Day positions count on from the first column: starting at column 3, day 10 is cell
            // 12, which is row 1, column 5.
            int index = firstColumn + day - 1;
            int row = index / COLUMNS;
            int col = index % COLUMNS;
            float cx = cellWidth * col + cellWidth / 2;
            float cy = mWeekRowHeight + cellHeight * row + cellHeight / 2;
            boolean isToday = mYear == mTodayYear && mMonth == mTodayMonth && day == mTodayDay;
            if (isToday) {
                // The circle's radius is 40% of the cell's smaller side, so it fits inside cells
                // that are not square.
                canvas.drawCircle(cx, cy, Math.min(cellWidth, cellHeight) * 0.4f, mTodayPaint);
            }
            // The colour is set for each day because the shared paint turns white for today's
            // number on the circle.
            mDayPaint.setColor(isToday ? Color.WHITE : Color.parseColor("#333333"));
            canvas.drawText(String.valueOf(day), cx, cy - (dayMetrics.ascent + dayMetrics.descent) / 2, mDayPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                // Returning true on the down event is what makes the view receive the matching up
                // event.
                return true;
            case MotionEvent.ACTION_UP:
                // A tap counts only if the finger moved less than a third of a cell each way
                // between down and up; larger moves are ignored.
                float slop = cellWidth() / 3;
                if (Math.abs(event.getX() - mDownX) < slop && Math.abs(event.getY() - mDownY) < slop) {
                    performClickAt(event.getX(), event.getY());
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void performClickAt(float x, float y) {
        // Taps on the weekday strip, or taps with no listener set, do nothing.
        if (y < mWeekRowHeight || mClickListener == null) {
            return;
        }
        // A touch on the far right or bottom edge would divide to 7 or 6, so the indices are
        // capped at the last column and row.
        int col = Math.min((int) (x / cellWidth()), COLUMNS - 1);
        int row = Math.min((int) ((y - mWeekRowHeight) / cellHeight()), ROWS - 1);
        // This reverses the drawing layout: with the month starting in column 3, row 1 column 5
        // gives 7 + 5 - 3 + 1 = 10. Blank cells before or after the month give a day outside 1 to
        // daysInMonth and are dropped below.
        int day = row * COLUMNS + col - firstDayColumn() + 1;
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        // A fixed locale keeps the date string's digits independent of the device's language;
        // March 5 2024 becomes 2024-03-05.
        String dateFormat = String.format(Locale.CHINA, "%04d-%02d-%02d", mYear, mMonth, day);
        mClickListener.onCalendarClick(row, col, dateFormat, mYear, mMonth, day);
    }

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    public interface OnCalendarClickListener {
        /**
         * row and col are the tapped cell (row 0 is the first row of days, col 0 is Sunday);
         * dateFormat is the day as yyyy-MM-dd.
         */
        void onCalendarClick(int row, int col, String dateFormat, int year, int month, int day);
    }
}
