/*
 * Shows the students returned by the attendance detail request with checkStatus "1", and lets the
 * user mark one of them through askForLeave. The host activity, captured in onAttach, supplies the
 * query Bundle. lazyLoadData, onVisible, the "action_report_student_infor" broadcast and a
 * successful askForLeave call all run dealWithLateInfor. That method also stores the school and
 * report ids that gotoQingjia sends later, so a load must come first. It follows the same flow as
 * LackCardFragment, but it calls the base class in both its broadcast and Rx handlers.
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
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LateFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.uilibrary.utils.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LateFragment extends MainBaseFragment<LateFragmentDelegate> {


    /**
     * Public so other code can post the Rx event that opens the dialog; the event object must be a
     * StudentAttendanceDetailsData.
     */
    public static final String ACTION_QINGJIA = "action_goto_late_qingjia";
    /**
     * Sent as checkStatus and used to filter broadcasts. LackCardFragment listens for the same
     * broadcast action, but only the fragment whose status matches the Bundle reloads.
     */
    private static final String DEFAULT_LATE = "1";
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();
    private String shoolId = "";
    private String studentReportId = "";
    /**
     * Null when the host does not implement the interface, and then every load path returns early.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnActivityFragmentInteractiveListener) {
            interactiveListener = (OnActivityFragmentInteractiveListener)activity;
        }
    }

    /**
     * The first load needs a non-null Bundle from the host.
     */
    @Override
    public void lazyLoadData(View view) {

        if (interactiveListener == null) {
            return;
        }
        dealWithLateInfor(interactiveListener.getAttendanceData());
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        // The base class sees the broadcast before the status check below.
        super.dealWithBroadcastAction(context, intent);
        String action = intent.getAction();
        if ("action_report_student_infor".equals(action)) {

            if (interactiveListener == null) {
                return;
            }

            Bundle bundle = interactiveListener.getAttendanceData();

            if (bundle != null) {
                String late = bundle.getString("extra_studentReport_check_staus");

                // For example, if the Bundle status is "1", this fragment reloads while
                // LackCardFragment, which expects "-1", ignores the same broadcast.
                if (DEFAULT_LATE.equals(late)) {
                    dealWithLateInfor(bundle);
                }
            }
        }
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        // The base class handles the event first; then a non-null ACTION_QINGJIA event opens the
        // confirmation dialog.
        super.dealWithRxEvent(action, event);

        switch (action) {
            case ACTION_QINGJIA:
                if (event != null) {
                    StudentAttendanceDetailsData data = (StudentAttendanceDetailsData)event.getObject();
                    showQingJiaDialog(data);
                }
                break;
            default:
                break;
        }

    }

    private void showQingJiaDialog(StudentAttendanceDetailsData item) {
        // gotoQingjia runs only from the positive button, so cancelling sends no request.
        CommonDialog.getInstance().createDialog(mContent, "温馨提示", "确定该学生已请假？", "取消", null, "确定", v -> {
            gotoQingjia(item);
        }).show();
    }

    /**
     * Uses the row's pId together with shoolId and studentReportId from the most recent
     * dealWithLateInfor call.
     */
    private void gotoQingjia(StudentAttendanceDetailsData item) {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("pId", item.pId);
        jsonObject.put("studentReportId", studentReportId);

        String json = jsonObject.toJSONString();
        CompApiService.SafeAttendance.askForLeave(this, json).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                // Broadcasts the change to other local receivers, then reloads this list directly
                // because this fragment does not listen for that action.
                LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("action_report_student__qingjia"));
                if (interactiveListener != null) {
                    dealWithLateInfor(interactiveListener.getAttendanceData());
                }
            }
        });

    }


    /**
     * Sends a fresh request each time the fragment becomes visible.
     */
    @Override
    public void onVisible() {
        if (interactiveListener == null) {
            return;
        }
        dealWithLateInfor(interactiveListener.getAttendanceData());
    }

    /**
     * Every parameter is read again on each call. shoolId and studentReportId are overwritten here
     * and may become null if a key is missing.
     */
    private void dealWithLateInfor(Bundle bundle) {
        String date = bundle.getString("extra_searchDate");
        shoolId = bundle.getString("extra_fSchoolId");
        studentReportId = bundle.getString("extra_studentReportId");
        String fClassId = bundle.getString("extra_fClassId");
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fClassId);
        jsonObject.put("fAttendanceTime", fAttendanceTimeId);
        jsonObject.put("studentReportId", studentReportId);
        // The status is always "1" here, whatever the Bundle holds.
        jsonObject.put("checkStatus", DEFAULT_LATE);

        String json = jsonObject.toJSONString();

        // Unlike the "Now" fragments, this request is not bound to a lifecycle event.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetail(this, json,false).subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
            @Override
            protected void onSuccess(List<StudentAttendanceDetailsData> list) {
                // The shared list is cleared first, so a null or empty response empties the view.
                mList.clear();
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                }
                viewDelegate.setRecyclerViewData(mList);
            }
        });
    }

    @Override
    protected void injectFragment() {

    }

    @Override
    protected Class<LateFragmentDelegate> getDelegateClass() {
        return LateFragmentDelegate.class;
    }

    /**
     * The same action LackCardFragment registers; dealWithBroadcastAction tells the two apart by
     * the Bundle status.
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor");
    }
}
