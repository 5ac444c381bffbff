/*
 * Shows a SignCalendar with a year-month title and arrow buttons to change month. Tapping a date
 * returns it to the calling activity and closes the screen. initWidget must bind the views before
 * any of them are used.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.Sign.SignCalendar;
import com.daltaria.xiaoxin.R;

public class CalendarDelegate extends BaseAppDelegate {

    @BindView(com.daltaria.library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.scd_calendar)
    SignCalendar scdCalendar;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        // The title is built from the calendar's current year and month, with the 年 and 月
        // characters joined between them.
        tvTitle.setText(scdCalendar.getCalendarYear() + "年" + scdCalendar.getCalendarMonth() + "月");
        // Keeps the title in step when the shown month changes, whether by the arrows or by the
        // calendar itself.
        scdCalendar.setOnCalendarDateChangedListener((year, month) -> tvTitle.setText(year + "年" + month + "月"));
        // The formatted date goes under "time" and the parts under "year", "month" and "day". The
        // result code is 101, which the caller must check.
        scdCalendar.setOnCalendarClickListener((row, col, dateFormat, year, month, day) -> {
            Intent intent = new Intent();
            intent.putExtra("time", dateFormat);
            intent.putExtra("year", year);
            intent.putExtra("month", month);
            intent.putExtra("day", day);
            getActivity().setResult(101, intent);
            getActivity().finish();
        });
        // The arrows only move the calendar; the title follows through the listener above.
        ivLeft.setOnClickListener((view) -> scdCalendar.lastMonth());
        ivRight.setOnClickListener((view) -> scdCalendar.nextMonth());
    }
}
