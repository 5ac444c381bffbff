package com.daltaria.xiaoxin.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltaria.xiaoxin.calendar.model.DateBean;

import java.util.Calendar;

/**
 * Month calendar: a row of weekday names (Sunday first) over six rows of seven day cells. init
 * shows the current month; lastMonth and nextMonth page by one month and report the new year and
 * month to the pager listener. Tapping a day of the shown month passes that cell and its date to
 * the item listener.
 */
public class CalendarView extends LinearLayout {

    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int ROWS = 6;

    private OnItemClickListener itemClickListener;
    private OnPagerChangeListener pagerChangeListener;
    private DateBean dateInit;
    private int year;
    private int month;
    private TextView[] cells = new TextView[ROWS * 7];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        addView(createRow(true));
        for (int r = 0; r < ROWS; r++) {
            LinearLayout row = createRow(false);
            for (int c = 0; c < 7; c++) {
                cells[r * 7 + c] = (TextView) row.getChildAt(c);
            }
            addView(row);
        }
    }

    private LinearLayout createRow(boolean isWeekRow) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, isWeekRow ? 30 : 40, getResources().getDisplayMetrics());
        for (int c = 0; c < 7; c++) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setTextColor(isWeekRow ? Color.parseColor("#999999") : Color.parseColor("#333333"));
            if (isWeekRow) {
                cell.setText(WEEKS[c]);
            }
            row.addView(cell, new LayoutParams(0, height, 1));
        }
        return row;
    }

    /**
     * Shows the current month and remembers today as the initial date.
     */
    public void init() {
        Calendar calendar = Calendar.getInstance();
        dateInit = new DateBean(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        year = dateInit.getSolar()[0];
        month = dateInit.getSolar()[1];
        showMonth();
    }

    /**
     * Today's date as set by init; null before init is called.
     */
    public DateBean getDateInit() {
        return dateInit;
    }

    public void lastMonth() {
        if (month == 1) {
            month = 12;
            year--;
        } else {
            month--;
        }
        showMonth();
        notifyPagerChange();
    }

    public void nextMonth() {
        if (month == 12) {
            month = 1;
            year++;
        } else {
            month++;
        }
        showMonth();
        notifyPagerChange();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        this.pagerChangeListener = listener;
    }

    private void notifyPagerChange() {
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    /**
     * Fills the cells of the shown month; cells before the first day and after the last day stay
     * empty and do not respond to taps.
     */
    private void showMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            if (day >= 1 && day <= days) {
                final DateBean date = new DateBean(year, month, day);
                cell.setText(String.valueOf(day));
                cell.setOnClickListener(v -> {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, date);
                    }
                });
            } else {
                cell.setText("");
                cell.setOnClickListener(null);
                cell.setClickable(false);
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, DateBean date);
    }

    public interface OnPagerChangeListener {
        void onPagerChanged(int[] date);
    }
}
