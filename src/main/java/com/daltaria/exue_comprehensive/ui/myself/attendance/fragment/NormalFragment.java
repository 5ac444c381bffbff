/*
 * Lists the rows with check status "0" from the non-immediate report. The host activity's
 * attendance bundle supplies the date, school, class, time and report id. A load runs on the first
 * lazy load, on each onVisible, and on the "action_report_student_infor" broadcast when the
 * bundle's status is "0". The response replaces the contents of the reused list, which is then
 * given to the view delegate.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.NormalFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全勤
 */

public class NormalFragment extends MainBaseFragment<NormalFragmentDelegate> {


    /**
     * Status the host bundle must hold for the shared broadcast to reload this fragment; the
     * request also sends "0".
     */
    private static final String DEFAULT_NORMAL = "0";

    /**
     * Reused list instance that every successful load clears and refills.
     */
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    /**
     * Null when the host does not implement the interface, which turns every load into a no-op.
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
    protected Class<NormalFragmentDelegate> getDelegateClass() {
        return NormalFragmentDelegate.class;
    }


    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            dealWithGetNormalInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void onVisible() {
        // Reloads from the current host bundle on each visibility change, regardless of status.
        if (interactiveListener != null) {
            dealWithGetNormalInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("action_report_student_infor");
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {

        String action = intent.getAction();
        // LeaveFragment listens to the same action. With status "2" that fragment reloads and this
        // one does nothing.
        if ("action_report_student_infor".equals(action)) {
            if (interactiveListener != null) {
                Bundle bundle = interactiveListener.getAttendanceData();
                String checkStatus = bundle.getString("extra_studentReport_check_staus");
                if (DEFAULT_NORMAL.equals(checkStatus)) {
                    dealWithGetNormalInfor(bundle);
                }
            }
        }
    }


    /**
     * Reads every value into locals and keeps no ids in fields. The bundle must be non-null, and
     * missing keys read as null.
     */
    private void dealWithGetNormalInfor(Bundle bundle) {

        String selectedDate = bundle.getString("extra_searchDate");
        String shoolIds = bundle.getString("extra_fSchoolId");
        String fClassIds = bundle.getString("extra_fClassId");
        String fAttendanceTimes = bundle.getString("extra_fAttendanceTime");
        String studentReportId2 = bundle.getString("extra_studentReportId");


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", selectedDate);
        jsonObject.put("fSchoolId", shoolIds);
        jsonObject.put("fClassId", fClassIds);
        jsonObject.put("fAttendanceTime", fAttendanceTimes);
        // Fixed status "0" plus the report id; no type field is sent.
        jsonObject.put("checkStatus", "0");
        jsonObject.put("studentReportId", studentReportId2);


        String params = jsonObject.toJSONString();

        CompApiService.SafeAttendance.getStudentCheckinfoReportDetail(this, params, false)
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {

                        // A null or empty response leaves the list empty, so the delegate gets an
                        // empty list instead of old rows.
                        mList.clear();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);

                    }
                });
    }
}
