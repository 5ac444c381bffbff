/*
 * Shows the immediate-report rows for check status "0", with the type taken from the host bundle
 * rather than fixed. The host activity's attendance bundle drives every load: the first lazy load,
 * each onVisible, and the "action_report_student_infor_now" broadcast when the bundle's status is
 * "0". The request goes through getStudentCheckinfoReportDetailNow, bound to the destroy event.
 * The response refills the list passed to the view delegate.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.NormalNowFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 全勤即时统计
 */

public class NormalNowFragment extends MainBaseFragment<NormalNowFragmentDelegate> {


    /**
     * Status the host bundle must hold for the broadcast to reload this fragment; the request also
     * sends "0".
     */
    private static final String DEFAULT_NORMAL = "0";

    /**
     * Reused list that each successful load clears and refills before handing it to the delegate.
     */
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
    protected Class<NormalNowFragmentDelegate> getDelegateClass() {
        return NormalNowFragmentDelegate.class;
    }


    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            dealWithGetNormalInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void onVisible() {
        // Reloads from the current host bundle on every visibility change, without the status
        // check the broadcast path applies.
        if (interactiveListener != null) {
            dealWithGetNormalInfor(interactiveListener.getAttendanceData());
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
        // LateNowFragment shares this action. A status of "1" reloads that fragment and leaves
        // this one unchanged.
        if ("action_report_student_infor_now".equals(action)) {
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
     * The bundle must be non-null. No report id is sent, and a missing
     * "extra_studentReport_sign_type" key gives a null type.
     */
    private void dealWithGetNormalInfor(Bundle bundle) {

        String selectedDate = bundle.getString("extra_searchDate");
        String shoolIds = bundle.getString("extra_fSchoolId");
        String fClassIds = bundle.getString("extra_fClassId");
        String fAttendanceTimes = bundle.getString("extra_fAttendanceTime");
        String type = bundle.getString("extra_studentReport_sign_type");


        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", selectedDate);
        jsonObject.put("fSchoolId", shoolIds);
        jsonObject.put("fClassId", fClassIds);
        jsonObject.put("fAttendanceTime", fAttendanceTimes);
        jsonObject.put("checkStatus", "0");
        // Type is forwarded from the bundle, so the same status "0" query can cover different sign
        // types.
        jsonObject.put("type", type);


        String params = jsonObject.toJSONString();

        // mContent must be a BaseActivity for this cast. The destroy binding drops a response that
        // arrives after the fragment is destroyed.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow((BaseActivity) mContent, params, false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {

                        // Clearing first means a null or empty response hands the delegate an
                        // empty list.
                        mList.clear();
                        if (data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);

                    }
                });
    }
}
