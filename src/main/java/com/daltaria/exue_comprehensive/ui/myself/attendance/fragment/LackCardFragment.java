/*
 * Shows the students returned by the attendance detail request with checkStatus "-1", and lets the
 * user mark one of them through the askForLeave call. The host activity, captured in onAttach,
 * supplies a Bundle of query parameters. lazyLoadData, onVisible, a matching local broadcast and a
 * successful askForLeave call all rebuild the list request from that Bundle. Each load stores the
 * school id and report id in fields, and gotoQingjia reuses them, so a load must come before any
 * askForLeave call. The askForLeave flow starts from an Rx event that carries the chosen item and
 * goes through a confirmation dialog.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LackCardFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.uilibrary.utils.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LackCardFragment extends MainBaseFragment<LackCardFragmentDelegate> {

    /**
     * Public so other code can post an Rx event with this action; dealWithRxEvent expects the
     * event object to be a StudentAttendanceDetailsData.
     */
    public static final String ACTION_QINGJIA = "goto_lack_qingjia";

    /**
     * Used twice: as the checkStatus sent in each list request, and as the Bundle status a
     * broadcast must carry before this fragment reloads.
     */
    private static final String DEFAULT_LACK = "-1";

    /**
     * Overwritten on every load from the Bundle, so it may become null if the key is absent;
     * gotoQingjia sends whatever the last load stored.
     */
    private String shoolId = "";
    private String studentReportId = "";
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();
    /**
     * Stays null when the host activity does not implement the interface; then lazyLoadData,
     * onVisible and the broadcast handler return without loading.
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
     * First load; it reads the Bundle from the host, and getAttendanceInfor needs that Bundle to
     * be non-null.
     */
    @Override
    public void lazyLoadData(View view) {

        if (interactiveListener == null) {
            return;
        }

        getAttendanceInfor(interactiveListener.getAttendanceData());

    }

    /**
     * Only ACTION_QINGJIA is handled. A null event is ignored, and the cast assumes the sender
     * posted the row's data object.
     */
    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {
            case ACTION_QINGJIA:
                if (event != null) {
                    StudentAttendanceDetailsData item = (StudentAttendanceDetailsData)event.getObject();
                    showQingJiaDialog(item);
                }
                break;
            default:
                break;
        }
    }

    private void showQingJiaDialog(StudentAttendanceDetailsData item) {
        // The request is sent only from the positive button's callback, so cancelling the dialog
        // sends nothing.
        CommonDialog.getInstance().createDialog(mContent, "温馨提示", "确定该学生已请假？", "取消", null, "确定", v -> {
            gotoQingjia(item);
        }).show();

    }

    /**
     * Builds the askForLeave body from the clicked row's pId and the ids cached by the most recent
     * getAttendanceInfor call.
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
                // Tells other local receivers that a record changed; this fragment does not listen
                // for this action and reloads itself directly on the next line.
                LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("action_report_student__qingjia"));
                if (interactiveListener != null) {
                    getAttendanceInfor(interactiveListener.getAttendanceData());
                }
            }
        });

    }



    /**
     * Runs only for the action returned by getLocalBroadcastAction, and reloads only when the
     * host's Bundle status is "-1". For example, a Bundle with status "1" is ignored here, while
     * LateFragment reloads for it.
     */
    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        if ("action_report_student_infor".equals(action)) {

            if (interactiveListener == null) {
                return;
            }

            Bundle bundle = interactiveListener.getAttendanceData();

            if (bundle != null) {
                String lack = bundle.getString("extra_studentReport_check_staus");

                if (DEFAULT_LACK.equals(lack)) {
                    getAttendanceInfor(bundle);
                }
            }
        }
    }

    /**
     * Reloads on every visibility change, so switching back to this page always sends a fresh
     * request.
     */
    @Override
    public void onVisible() {

        if (interactiveListener == null) {
            return;
        }

        getAttendanceInfor(interactiveListener.getAttendanceData());

    }

    /**
     * 获取考勤信息
     */
    private void getAttendanceInfor(Bundle bundle) {

        // Reads every parameter from the Bundle on each call, so changes the host makes to the
        // Bundle show up on the next load.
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
        // The status sent in the request is fixed to "-1", whatever status the Bundle holds.
        jsonObject.put("checkStatus", DEFAULT_LACK);

        String json = jsonObject.toJSONString();

        CompApiService.SafeAttendance.getStudentCheckinfoReportDetail(this, json, false).subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
            @Override
            protected void onSuccess(List<StudentAttendanceDetailsData> list) {
                // mList is reused: it is cleared first, so a null or empty response gives the
                // delegate an empty list and the old rows disappear.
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
    protected Class<LackCardFragmentDelegate> getDelegateClass() {
        return LackCardFragmentDelegate.class;
    }

    /**
     * Registers the single broadcast action that dealWithBroadcastAction checks for.
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor");
    }
}
