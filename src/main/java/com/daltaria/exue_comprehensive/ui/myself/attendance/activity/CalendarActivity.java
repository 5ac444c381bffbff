/*
 * Hosts a calendar screen whose view logic lives in CalendarDelegate, while the activity only sets
 * up the top bar and status bar and offers a launcher. It is opened for a result with request code
 * 100. MyAttendanceActivity.onActivityResult pairs that code with result code 101 to read the
 * picked year, month, day and time string.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.CalendarDelegate;
import com.daltaria.xiaoxin.R;

public class CalendarActivity extends MainBaseActivity<CalendarDelegate> {

    public static void startUi(Activity context) {
        Intent looperAd = new Intent(context, CalendarActivity.class);
        // Request code 100 must match the check in MyAttendanceActivity.onActivityResult, or the
        // returned date is ignored there.
        context.startActivityForResult(looperAd, 100);
    }


    @Override
    protected Class<CalendarDelegate> getDelegateClass() {
        return CalendarDelegate.class;
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("日历")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(o -> onBackPressed()).setLeftTitleAndColor("取消", R.color.common_333333);
    }

    @Override
    protected void injectActivity() {

    }

    @Override
    protected void setStatusBar() {
        // When setStatusBarDarkMode reports success, the bar is painted white with alpha 0;
        // otherwise it is painted black with alpha 255.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }


}
