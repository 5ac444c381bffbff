/*
 * Lists the students whose check status is "-2" for the date, school, class, attendance time and
 * student report id held in the host's Bundle. Lazy load and every return to visibility request
 * the detail list. The "action_report_student_infor" broadcast does so only when the Bundle's
 * check status is "-2". Each response replaces the held list and passes it to the view delegate.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.UnCardFragementDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 未刷卡的tab
 */
public class UnCardFragment extends MainBaseFragment<UnCardFragementDelegate>{


    /**
     * Cleared and refilled on each response, so a null or empty result shows an empty list.
     */
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    /**
     * Null unless the host implements it; all three load paths check it first.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;

    /**
     * Used both as the request's checkStatus and as the Bundle status that a broadcast must carry.
     */
    private static final String DEFEAULT_UNCARD ="-2";

    @Override
    protected Class<UnCardFragementDelegate> getDelegateClass() {
        return UnCardFragementDelegate.class;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        if (context instanceof OnActivityFragmentInteractiveListener) {
            interactiveListener = (OnActivityFragmentInteractiveListener)context;
        }
    }

    @Override
    protected void injectFragment() {

    }


    @Override
    public void lazyLoadData(View v) {
        if(interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        // The base handling runs before this fragment's own action check.
        super.dealWithBroadcastAction(context, intent);
        String action = intent.getAction();
        if("action_report_student_infor".equals(action)) {
            if(interactiveListener != null) {
                Bundle bundle = interactiveListener.getAttendanceData();

                // Only the broadcast path checks the Bundle for null; the other paths pass it
                // straight to dealWithInfor.
                if(bundle != null) {
                    String unCard = bundle.getString("extra_studentReport_check_staus");
                    // For example, a status of "0" is ignored here and is handled by
                    // NormalNowTuiFragment's broadcast instead.
                    if(DEFEAULT_UNCARD.equals(unCard)) {
                        dealWithInfor(bundle);
                    }
                }
            }
        }
    }

    /**
     * 加载未刷卡的数据
     * @param bundle
     */
    private void dealWithInfor(Bundle bundle) {
        String date = bundle.getString("extra_searchDate");
        String shoolId = bundle.getString("extra_fSchoolId");
        String fClassId = bundle.getString("extra_fClassId");
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");
        // The only field this request adds beyond the shared date, school, class and time keys.
        String studentReportId = bundle.getString("extra_studentReportId");


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate",date);  //日期
        jsonObject.put("fSchoolId",shoolId);    //学校id
        jsonObject.put("fClassId",fClassId);    //班级id
        jsonObject.put("fAttendanceTime",fAttendanceTimeId); //上午/下午
        jsonObject.put("studentReportId",studentReportId);
        jsonObject.put("checkStatus",DEFEAULT_UNCARD);


        String json = jsonObject.toJSONString();

        // Calls the detail endpoint, not the "Now" variant used by NormalNowTuiFragment, and
        // passes this fragment itself instead of the activity.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetail(this, json, false)
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {
                        // Clear, then add only a non-empty result, so the delegate always gets the
                        // current state.
                        mList.clear();
                        if(data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);
                    }
                });
    }


    /**
     * 获取广播的action标志
     * @return
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        // Differs from "action_report_student_infor_now", which the sign-in and sign-out fragments
        // handle.
        return  Arrays.asList("action_report_student_infor");
    }

    @Override
    public void onVisible() {
        // Unlike the sign fragments, this does not call super and refetches each time the tab
        // becomes visible.
        if(interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }
}
