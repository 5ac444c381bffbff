/*
 * Loads and shows the sign-out attendance report (request type "2") for the date, school, class
 * and time held in the host's Bundle. Unlike sign-in, commonLoad fetches from the server instead
 * of reading arguments. The same two-broadcast scheme applies: a full refresh also sends
 * "Extral_normal_tui" so the list reloads, and an only-load refresh does not. The current report
 * is cached, passed to the host with the flag false, and passed again whenever the tab becomes
 * visible. A null result or an HTTP error broadcasts "attendance_erro".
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
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.SignOutFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnShowAttendanceReportListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceReportData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.Arrays;
import java.util.List;

/**
 * 签退考勤页面
 */
public class SignOutFragment extends MainBaseFragment<SignOutFragmentDelegate> {

    public static final String ACTION_SIGN_OUT = "action_sign_out_data";

    private OnActivityFragmentInteractiveListener interactiveListener = null;   //activity和fragment通信接口

    /**
     * Null unless the host implements it; receives each sign-out report with the flag false.
     */
    private OnShowAttendanceReportListener reportListener = null;

    /**
     * The latest response, null included; onVisible passes it to the host again.
     */
    private StudentAttendanceReportData studentAttendanceReportData = null;


    @Override
    protected Class<SignOutFragmentDelegate> getDelegateClass() {
        return SignOutFragmentDelegate.class;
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


    @Override
    public void commonLoad(View v) {
        // A full load with false, so the first fetch also makes the normal-list fragment reload.
        if (interactiveListener != null) {
            getSignOutData(false);
        }
    }


    @Override
    public void onVisible() {
        super.onVisible();
        // Both checks are needed: before the first successful load the cache is null and nothing
        // is sent.
        if (reportListener != null && studentAttendanceReportData != null) {
            reportListener.showAttendanceReport(studentAttendanceReportData, false);
        }
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_report_student_infor_now".equals(action)) {
            if (interactiveListener != null) { //获取头部的考勤数据。
                getSignOutData(false);
            }
        } else if ("com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_OUT_DATA".equals(action)) {   //加载签退数据
            getSignOutData(true);
        }
    }

    /**
     * Requires interactiveListener and its Bundle to be non-null; the flow matches
     * SignInFragment.getSignInData apart from the type and the listener flag.
     */
    private void getSignOutData(final boolean isOnlyLoad) {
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
        // Type "2" selects the sign-out report on the endpoint that sign-in calls with "1".
        jsonObject.put("type", "2");

        final String json = jsonObject.toJSONString();

        CompApiService.SafeAttendance.getStudentCheckinfoReportNow((BaseActivity) mContent, json, false)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<StudentAttendanceReportData>() {
                    @Override
                    protected void onSuccess(StudentAttendanceReportData data) {
                        // Stored before the null check, so a null response clears the cached
                        // report.
                        studentAttendanceReportData = data;
                        if (data != null && viewDelegate != null) {

                            // Skipped for only-load broadcasts, so the list is not refetched when
                            // only this report changes.
                            if (!isOnlyLoad) {
                                //发送广播，先加载正常和推送的数据
                                Intent intent = new Intent("Extral_normal_tui");
                                LocalBroadcastManager.getInstance(mContent).sendBroadcast(intent);
                            }


                            viewDelegate.setSignOutData(data);
                            if (reportListener != null) {
                                reportListener.showAttendanceReport(studentAttendanceReportData, false);
                            }
                        } else {
                            // Null data or no delegate yet: the error broadcast replaces any
                            // display update.
                            LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("attendance_erro"));
                        }
                    }

                    @Override
                    protected boolean dealHttpException(String code, String message, Throwable err) {
                        // Reports the error by the same broadcast as an empty result; unlike
                        // sign-in, no dialog is dismissed here.
                        LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("attendance_erro"));
                        return true;
                    }
                });
    }


    /**
     * 获取广播的action标志
     *
     * @return
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor_now",
                "com.daltaria.exue_comprehensive.ui.myself.attendance.activity.ACTION_ONLY_LOAD_SIGN_OUT_DATA");
    }

}
