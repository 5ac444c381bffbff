/*
 * Shows the per-student rows for check status "1" in the immediate report. A load runs on the
 * first lazy load, on each onVisible, and on the "action_report_student_infor_now" local broadcast
 * while the host bundle's status is "1". Each load reads its query fields from the host activity's
 * attendance bundle, posts them to getStudentCheckinfoReportDetailNow and passes the returned rows
 * to the view delegate. The host supplies the bundle through
 * OnActivityFragmentInteractiveListener, so every load depends on onAttach having found that
 * interface.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LateNowFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 迟到即时统计
 */

public class LateNowFragment extends MainBaseFragment<LateNowFragmentDelegate> {

    public static final String ACTION_QINGJIA = "action_goto_late_qingjia";

    /**
     * Check status this fragment answers to. A broadcast reloads the list only when the host
     * bundle's status equals this value, and the request sends the same "1" as checkStatus.
     */
    private static final String DEFAULT_LATE = "1";

    private String shoolId = "";
    private String studentReportId = "";

    /**
     * One list instance reused across loads. Each successful response replaces its contents, and
     * the same instance is passed to the delegate again.
     */
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    /**
     * Stays null when the host activity does not implement the interface; every load path below
     * then does nothing.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnActivityFragmentInteractiveListener) {
            interactiveListener = (OnActivityFragmentInteractiveListener) activity;
        }
    }

    @Override
    protected void injectFragment() {

    }

    @Override
    protected Class<LateNowFragmentDelegate> getDelegateClass() {
        return LateNowFragmentDelegate.class;
    }

    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            dealWithLateInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void onVisible() {
        if (interactiveListener != null) {
            dealWithLateInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor_now");
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        super.dealWithBroadcastAction(context, intent);

        String action = intent.getAction();
        if ("action_report_student_infor_now".equals(action)) {
            if (interactiveListener != null) {
                Bundle bundle = interactiveListener.getAttendanceData();
                String checkStatus = bundle.getString("extra_studentReport_check_staus");
                // NormalNowFragment listens to the same action. With status "0", for example, this
                // check fails here and only that fragment reloads.
                if (DEFAULT_LATE.equals(checkStatus)) {
                    dealWithLateInfor(bundle);
                }
            }
        }
    }

    /**
     * The bundle must be non-null, and missing keys read as null. School and report ids are kept
     * in fields; the other values stay local.
     */
    private void dealWithLateInfor(Bundle bundle) {

        String selectedDate = bundle.getString("extra_searchDate");
        shoolId = bundle.getString("extra_fSchoolId");
        studentReportId = bundle.getString("extra_studentReportId");
        String fclassId = bundle.getString("extra_fClassId");
        String attendanceTimeInfor = bundle.getString("extra_fAttendanceTime");


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", selectedDate);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fclassId);
        jsonObject.put("fAttendanceTime", attendanceTimeInfor);
        // Status and type are fixed here rather than read from the bundle, so the request asks for
        // status "1" rows whatever status the host currently holds.
        jsonObject.put("checkStatus", "1");
        jsonObject.put("type", "1");

        String params = jsonObject.toJSONString();

        // The cast requires mContent to be a BaseActivity. bindUntilEvent(DESTROY) ends the
        // subscription when the fragment is destroyed, so a late response is dropped instead of
        // reaching the delegate.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow((BaseActivity) mContent, params, false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {

                        // Clearing first means a null or empty response hands the delegate an
                        // empty list rather than the previous rows.
                        mList.clear();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }

                        viewDelegate.setRecyclerViewData(mList);
                    }
                });
    }
}
