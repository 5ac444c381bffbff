/*
 * Shows a teacher's own attendance by fetching three things from CompApiService.SafeAttendance and
 * passing each to MyAttendanceDelegate: the school's time periods for a date, a monthly statistic
 * and that day's check-in details. Loading starts for today in initEventAndData. It runs again
 * when the delegate reports a tapped day through onInteractive, or when CalendarActivity returns a
 * date. getTimePeriodAndLoadData acts as the gate, and only when at least one period exists does
 * it fire the month and detail requests. Every request body carries the current school id from the
 * injected userPreference.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.MyAttendanceDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MonthAttendance;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MyAttendanceData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.MyAttendanceDetailsData;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.TeaAttendancePeriod;
import com.daltaria.xiaoxin.R;

import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class MyAttendanceActivity extends MainBaseActivity<MyAttendanceDelegate> {
    /**
     * Key the delegate sends to onInteractive when a day is chosen; the Bundle then holds a
     * MyAttendanceData under "time".
     */
    public static final String SELECTTIME = "selectTime";
    public static final String ACTION_REFRESH = "MyAttendanceActivity.ACTION_REFRESH";
    /**
     * Appended to a yyyy-MM-dd date so the server receives yyyy-MM-dd 00:00:00.
     */
    public static final String TIME = " 00:00:00";

    // 日期选择时的当前日期
    MyAttendanceData selectedData;

    @Override
    public void onInteractive(String t, Bundle args) {
        switch (t) {
            case SELECTTIME:// 选中某一天
                selectedData = (MyAttendanceData) args.getSerializable("time");
                String month1 = "";
                // Month and day are parsed and zero-padded to two digits, so month "3" becomes
                // "03" and day "7" becomes "07". Values of 10 and up pass through, the month as
                // its original string. A non-numeric value throws NumberFormatException.
                if (Integer.parseInt(selectedData.getMonth()) < 10) {
                    month1 = "0" + Integer.parseInt(selectedData.getMonth());

                } else {
                    month1 = selectedData.getMonth();
                }
                String day = "";
                if (Integer.parseInt(selectedData.getDay()) < 10) {
                    day = "0" + Integer.parseInt(selectedData.getDay());
                } else {
                    day = "" + Integer.parseInt(selectedData.getDay());
                }
                // Data is requested only when isDate2Bigger holds for the chosen date against
                // today; otherwise the delegate is told to hide the view and no request is sent.
                if (TimeUtils.isDate2Bigger(selectedData.getYear() + "-" + month1 + "-" + day, TimeUtils.currentDate())) {
                    // isFirstload is false, so the monthly statistic uses the selected year and
                    // padded month rather than the device's current month.
                    getTimePeriodAndLoadData(selectedData.getYear() + "-" + month1 + "-" + day, false, selectedData.getYear(), month1);
                    viewDelegate.showView(true);
                } else {
                    viewDelegate.showView(false);
                }
                break;
            case ACTION_REFRESH:

                break;
        }
    }


    /**
     * date must be in yyyy-MM-dd form because TIME is appended to it. year and month are read only
     * when isFirstload is false, which is why the first load passes empty strings.
     */
    public void getTimePeriodAndLoadData(String date, boolean isFirstload, String year,String month) {
        DialogManager.getInstance().createLoadingDialog(this, getString(R.string.onloading)).show();
        JSONObject object = new JSONObject();
        object.put("date", date + TIME);
        object.put("fSchoolId", userPreference.getCurrentSchoolId());
        // 获取签到时间段
        CompApiService.SafeAttendance
                .getTeacherTimePeriod(this, object.toString()).subscribe(new NetworkSubscriber<List<TeaAttendancePeriod>>() {
            @Override
            protected void onSuccess(List<TeaAttendancePeriod> teaAttendancePeriods) {
                // A null or empty list means no periods are configured for the school. The month
                // and detail requests are then skipped, and the no-data state and a toast are
                // shown instead.
                if (teaAttendancePeriods != null && teaAttendancePeriods.size() > 0) {
                    viewDelegate.setNoData(false);
                    teaAttendancePeriods.get(0).getSStartTime();
                    if (isFirstload) {
                        // 获取月考勤人数统计
                        int year2 = Calendar.getInstance().get(Calendar.YEAR);
                        int month2 = Calendar.getInstance().get(Calendar.MONTH) + 1;
                        getTeacherCheckinfoReportMonth("" + year2, "" + month2);

                        //获取每日考勤记录详情
                        getTeacherCheckinfoReportDetail(TimeUtils.getTodayTime());
                    } else {
                        //获取月考勤人数统计
                        getTeacherCheckinfoReportMonth(year, month);
                        //获取每日考勤记录详情
                        getTeacherCheckinfoReportDetail(date);
                    }
                } else {
                    ToastUtils.showToast("尚未设置考勤时间段");
                    viewDelegate.setNoData(true);
                    DialogManager.getInstance().cancelDialog();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取月考勤人数统计
     */
    private void getTeacherCheckinfoReportMonth(String year, String month) {
        JSONObject object = new JSONObject();
        object.put("year", year);
        // month may arrive padded from onInteractive or unpadded from Calendar or
        // onActivityResult. Parsing and re-padding gives one form, so "3" and "03" both become
        // "03". An empty string would throw NumberFormatException.
        if (Integer.parseInt(month) < 10) {
            object.put("month", "0" + Integer.parseInt(month));
        } else {
            object.put("month", "" + Integer.parseInt(month));
        }
        object.put("schoolId", userPreference.getCurrentSchoolId());

        CompApiService.SafeAttendance
                .getTeacherCheckinfoReportMonth(this, object.toString())
                .subscribe(new NetworkSubscriber<MonthAttendance>() {
                    @Override
                    protected void onSuccess(MonthAttendance teacherSafeAttendanceDetail) {
                        // The whole monthly response is handed to the delegate's progress bar.
                        viewDelegate.setProgressBar(teacherSafeAttendanceDetail);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 获取每日考勤记录详情
     */
    private void getTeacherCheckinfoReportDetail(String searchDate) {
        JSONObject object = new JSONObject();
        // Same midnight suffix as TIME. searchDate is either TimeUtils.getTodayTime() or the
        // selected yyyy-MM-dd date.
        object.put("searchDate", searchDate + " 00:00:00");
        object.put("fSchoolId", userPreference.getCurrentSchoolId());

        CompApiService.SafeAttendance
                .getTeacherCheckinfoReportDetail(this, object.toString())
                .subscribe(new NetworkSubscriber<List<MyAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<MyAttendanceDetailsData> teacherSafeDailySignInResultBeen) {
                        viewDelegate.setListRecycle(teacherSafeDailySignInResultBeen);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches CalendarActivity.startUi, and result code 101 marks a returned
        // date. Missing int extras default to 0.
        if (requestCode == 100 && resultCode == 101) {
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int dayOfMonth = data.getIntExtra("day", 0);
            String time = data.getStringExtra("time");
            // The delegate gets the time string before the date check, so this call happens
            // whether or not data is then loaded.
            viewDelegate.getDayListOfMonth(time);


            if (TimeUtils.isDate2Bigger(time, TimeUtils.currentDate())) {
                // year and month are passed as plain numbers, such as "3", and
                // getTeacherCheckinfoReportMonth pads them itself.
                getTimePeriodAndLoadData(time, false, year + "", month + "");
                viewDelegate.showView(true);
            } else {
                viewDelegate.showView(false);
            }
        }
    }

    /**
     * Filled by the component in injectActivity. Every request reads the school id from it, so it
     * must be set before any load runs.
     */
    @Inject
    UserPreference userPreference;
    @Override
    protected Class<MyAttendanceDelegate> getDelegateClass() {
        return MyAttendanceDelegate.class;
    }


    public static void startUi(Activity context) {
        Intent looperAd = new Intent(context, MyAttendanceActivity.class);
        context.startActivity(looperAd);
    }



    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("我的考勤")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(o -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black)
                .setRightImageRes(R.mipmap.icon_rili)
                .setRightImageClickListener(o -> CalendarActivity.startUi(this));
    }


    @Override
    protected void setStatusBar() {
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }


    @Override
    protected void initEventAndData() {

        // First load for today. year and month are blank because isFirstload=true takes them from
        // the device calendar instead.
        getTimePeriodAndLoadData(TimeUtils.getTodayTime(), true, "", "");

    }


    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }
}
