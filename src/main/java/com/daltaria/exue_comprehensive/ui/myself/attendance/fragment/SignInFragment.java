/*
 * Loads the sign-in attendance report (request type "1") for the date, school, class and time held
 * in the host's Bundle, and shows it. The first report comes from the "signS" argument in
 * commonLoad. Later reloads arrive through two local broadcasts: one refetches and then asks the
 * list fragment to reload via "Extral_normal_tui", and the other only refetches. The current
 * report is cached, passed to the host with the flag true, and passed again each time the fragment
 * becomes visible. A null result or an HTTP error broadcasts "attendance_erro".
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.SignInFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnShowAttendanceReportListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 签到
 */
public class SignInFragment extends MainBaseFragment<SignInFragmentDelegate> {


    /**
     * The latest report, taken from the arguments or from the last successful response (including
     * null). onVisible passes it to the host again.
     */
    private StudentAttendanceReportData studentAttendanceReportData = null;
    /**
     * Null unless the host implements it; receives each report with the flag true.
     */
    private OnShowAttendanceReportListener reportListener = null;
    /**
     * Gives the query parameters; null unless the host implements it.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;

    @Override
    protected Class<SignInFragmentDelegate> getDelegateClass() {
        return SignInFragmentDelegate.class;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnActivityFragmentInteractiveListener) {
            interactiveListener = (OnActivityFragmentInteractiveListener) context;
        }
        if (context instanceof OnShowAttendanceReportListener) {
            reportListener = (OnShowAttendanceReportListener) context;
        }
    }

    @Override
    protected void injectFragment() {

    }

    /**
     * 获取广播的action标志
     *
     * @return
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        // The first action is shared with SignOutFragment, so one broadcast refreshes both
        // reports.
        return Arrays.asList("action_report_student_infor_now",
                "com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA");
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        // A full refresh: it reloads this report and, on success, triggers the normal-list reload.
        if ("action_report_student_infor_now".equals(action)) {
            if (interactiveListener != null) { //获取头部的考勤数据。
                getSignInData(false);
            }
        } else if ("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_IN_DATA".equals(action)) {   //加载签到数据
            // Reload of this report only; with true, no "Extral_normal_tui" broadcast is sent
            // afterwards.
            getSignInData(true);
        }
    }

    /**
     * Requires interactiveListener and the Bundle it returns to be non-null. isOnlyLoad decides
     * whether a successful load also tells the list fragment to reload.
     */
    private void getSignInData(final boolean isOnlyLoad) {
        JSONObject jsonObject = new JSONObject();

        Bundle bundle = interactiveListener.getAttendanceData();
        String date = bundle.getString("extra_searchDate");
        String shoolId = bundle.getString("extra_fSchoolId");
        String fClassId = bundle.getString("extra_fClassId");
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");

        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fClassId);
        jsonObject.put("fAttendanceTime", fAttendanceTimeId);
        // Type "1" is the only difference from SignOutFragment's request to the same endpoint,
        // which sends "2".
        jsonObject.put("type", "1");

        final String json = jsonObject.toJSONString();

        // The response is bound to the fragment's lifecycle, so no callback runs after DESTROY.
        CompApiService.SafeAttendance.getStudentCheckinfoReportNow((BaseActivity) mContent, json, false)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                    @Override
                    protected void onSuccess(StudentAttendanceReportData data) {
                        // Assigned before the null check, so a null response also clears the cache
                        // and onVisible stops passing an old report.
                        studentAttendanceReportData = data;
                        if (data != null && viewDelegate != null) {

                            //发送广播，先加载正常和推送的数据
                            if (!isOnlyLoad) {
                                // Sent before this view updates; NormalNowTuiFragment reloads on
                                // it only when the Bundle's check status is "0".
                                Intent intent = new Intent("Extral_normal_tui");
                                LocalBroadcastManager.getInstance(mContent).sendBroadcast(intent);
                            }

                            viewDelegate.setSignInData(data);
                            if (reportListener != null) {
                                // true marks this as the sign-in report; SignOutFragment passes
                                // false.
                                reportListener.showAttendanceReport(data, true);
                            }
                        } else {
                            // Reached when the data is null or the delegate is not yet set; the
                            // report is not shown and the error broadcast goes out instead.
                            LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("attendance_erro"));
                        }
                    }

                    @Override
                    protected boolean dealHttpException(String code, String message, Throwable err) {
                        // Reports the error by the same broadcast as an empty result, and
                        // dismisses the shared dialog.
                        LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("attendance_erro"));
                        DialogManager.getInstance().cancelDialog();
                        return true;
                    }
                });
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Passes the cached report again so the host shows this tab's figures when the tab comes
        // back into view.
        if (studentAttendanceReportData != null && reportListener != null) {
            reportListener.showAttendanceReport(studentAttendanceReportData, true);
        }
    }

    @Override
    public void commonLoad(View v) {
        super.commonLoad(v);
        // Needs non-null arguments; a missing "signS" entry gives null, which is still passed to
        // the delegate on the next line.
        studentAttendanceReportData = (StudentAttendanceReportData) getArguments().getSerializable("signS");
        viewDelegate.setSignInData(studentAttendanceReportData);
        if (studentAttendanceReportData != null && reportListener != null) {
            reportListener.showAttendanceReport(studentAttendanceReportData, true);
        }
    }
}
