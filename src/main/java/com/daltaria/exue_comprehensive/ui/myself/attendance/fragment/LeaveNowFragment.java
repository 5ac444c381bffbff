/*
 * Shows the immediate-report rows for check status "2" and type "2", taking every filter value
 * from the host activity's attendance bundle. A load runs on the first lazy load, on each
 * onVisible, and on the "Extral_normal_tui" local broadcast, but only while the bundle's status is
 * "2". Results come from getStudentCheckinfoReportDetailNow, bound to the fragment's destroy
 * event. They replace the contents of the list handed to the view delegate.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LeaveNowFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 请假即时统计
 */

public class LeaveNowFragment extends MainBaseFragment<LeaveNowFragmentDelegate> {


    /**
     * Status value the host bundle must hold before a broadcast makes this fragment reload.
     */
    private static final String DEFAULT_LEAVE = "2";

    /**
     * Refreshed from the bundle on each load and sent as fSchoolId and studentReportId in the
     * request.
     */
    private String shoolId = "";
    private String studentReportId = "";

    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    /**
     * Null when the host does not implement the interface; all loads are then skipped.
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
    protected Class<LeaveNowFragmentDelegate> getDelegateClass() {
        return LeaveNowFragmentDelegate.class;
    }

    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("Extral_normal_tui");
    }


    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {

        String action = intent.getAction();

        // Only this action is registered. For example, a bundle status of "1" leaves the current
        // rows in place.
        if ("Extral_normal_tui".equals(action)) {
            if (interactiveListener != null) {
                Bundle bundle = interactiveListener.getAttendanceData();
                // A null bundle skips the reload.
                if (bundle != null) {
                    String checkstatus = bundle.getString("extra_studentReport_check_staus");
                    if (DEFAULT_LEAVE.equals(checkstatus)) {
                        dealWithInfor(bundle);
                    }
                }
            }

        }
    }

    /**
     * The bundle must be non-null, and missing keys read as null.
     */
    private void dealWithInfor(Bundle bundle) {
        String searchDate = bundle.getString("extra_searchDate");
        shoolId = bundle.getString("extra_fSchoolId");
        studentReportId = bundle.getString("extra_studentReportId");
        String classInfor = bundle.getString("extra_fClassId");
        String detailInfor = bundle.getString("extra_fAttendanceTime");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", searchDate);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", classInfor);
        jsonObject.put("fAttendanceTime", detailInfor);
        // Status and type are fixed to "2" here, not read from the bundle, so the request asks for
        // these rows whatever status the host currently holds.
        jsonObject.put("checkStatus", "2");
        jsonObject.put("type", "2");
        jsonObject.put("studentReportId", studentReportId);

        String params = jsonObject.toJSONString();



        // mContent must be a BaseActivity for this cast. The destroy binding drops a response that
        // arrives after the fragment is destroyed.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow((BaseActivity) mContent, params, false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {

                        // Clearing before adding means a null or empty response hands the delegate
                        // an empty list.
                        mList.clear();

                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);
                    }
                });
    }

    /**
     * Runs a fresh request on every visibility change, with no status check.
     */
    @Override
    public void onVisible() {
        if (interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }
}
