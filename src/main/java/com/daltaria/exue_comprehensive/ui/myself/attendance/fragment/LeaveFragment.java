/*
 * Lists the rows with check status "2" from the non-immediate report and lets the user mark one as
 * on leave. A load runs on the first lazy load, on each onVisible, and on the
 * "action_report_student_infor" broadcast when the host bundle's status is "2". Each load builds
 * its request from the host's attendance bundle and feeds the response into the view delegate. An
 * rx event tagged ACTION_QINGJIA carries the chosen row and opens a confirm dialog. Confirming
 * calls askForLeave with the ids saved by the last load, then broadcasts and reloads.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LeaveFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.uilibrary.utils.CommonDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeaveFragment extends MainBaseFragment<LeaveFragmentDelegate> {

    /**
     * Rx event tag that opens the leave confirmation. The event's object must be the
     * StudentAttendanceDetailsData row to act on.
     */
    public static final String ACTION_QINGJIA = "goto_leave_qingjia";

    private static final String DEFAULT_LEAVE = "2";

    /**
     * Written by each dealWithInfor call and read by gotoQingjia, so a leave request uses the ids
     * of the most recent load. Before any load they are empty strings.
     */
    private String shoolId = "";
    private String studentReportId = "";

    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    /**
     * Null when the host does not implement the interface. All loads and the post-leave refresh
     * are then skipped.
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
    protected Class<LeaveFragmentDelegate> getDelegateClass() {
        return LeaveFragmentDelegate.class;
    }

    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor");
    }


    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        super.dealWithBroadcastAction(context, intent);

        String action = intent.getAction();

        if ("action_report_student_infor".equals(action)) {
            if (interactiveListener != null) {
                Bundle bundle = interactiveListener.getAttendanceData();
                // A null bundle skips the reload.
                if (bundle != null) {
                    String checkstatus = bundle.getString("extra_studentReport_check_staus");
                    // NormalFragment shares this action. With status "2" only this fragment
                    // reloads; with "0" only that one does.
                    if (DEFAULT_LEAVE.equals(checkstatus)) {
                        dealWithInfor(bundle);
                    }
                }
            }
        }
    }

    @Override
    public void dealWithRxEvent(String tag, Event event) {
        super.dealWithRxEvent(tag, event);

        // Switching on a String requires tag to be non-null. Unknown tags fall to default and are
        // ignored.
        switch (tag) {
            case ACTION_QINGJIA:
                if (event != null) {
                    // The cast requires the event object to be a StudentAttendanceDetailsData. A
                    // null item would fail later, when gotoQingjia reads pId.
                    StudentAttendanceDetailsData item = (StudentAttendanceDetailsData) event.getObject();
                    showQingJiaDialog(item);
                }
                break;
            default:
                break;
        }
    }

    private void showQingJiaDialog(StudentAttendanceDetailsData item) {

        // Only the confirm button's listener sends the leave request; the cancel button is given
        // none.
        CommonDialog.getInstance().createDialog(mContent,
                "温馨提示",
                "确定该学生已请假？",
                "取消",
                null,
                "确定",v -> {
                            gotoQingjia(item);
                        })
                .show();
    }

    private void gotoQingjia(StudentAttendanceDetailsData item) {

        // Identifies the student by the row's pId, together with the school and report ids stored
        // by the last dealWithInfor.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("pId", item.pId);
        jsonObject.put("studentReportId", studentReportId);

        String params = jsonObject.toJSONString();

        CompApiService.SafeAttendance.askForLeave(this, params).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {

                // Announces the change on a separate local action that this fragment does not
                // subscribe to, so it refreshes its own list directly below.
                LocalBroadcastManager.getInstance(mContent).sendBroadcast(new Intent("action_report_student__qingjia"));

                if (interactiveListener != null) {
                    dealWithInfor(interactiveListener.getAttendanceData());
                }

            }
        });
    }

    /**
     * The bundle must be non-null, and missing keys read as null. This request sends
     * studentReportId with a fixed checkStatus "2" and no type field.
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
        jsonObject.put("studentReportId", studentReportId);
        jsonObject.put("checkStatus", "2");


        String params = jsonObject.toJSONString();



        CompApiService.SafeAttendance.getStudentCheckinfoReportDetail(this, params, false)
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {

                        // Cleared first, so a null or empty response leaves the delegate with an
                        // empty list rather than stale rows.
                        mList.clear();

                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);
                    }
                });
    }

    /**
     * Reloads from the current host bundle each time the fragment becomes visible, so values
     * changed while it was hidden are picked up.
     */
    @Override
    public void onVisible() {
        if (interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }
}
