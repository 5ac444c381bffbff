/*
 * Shows the students returned by getStudentCheckinfoReportDetailNow for checkStatus "-1" with the
 * type fixed to "2". The host activity, captured in onAttach, supplies the other query fields in a
 * Bundle. lazyLoadData, onVisible and the "Extral_normal_tui" broadcast each rebuild the request
 * and replace the whole list. Each request is bound to the fragment lifecycle, so results after
 * destroy are dropped. The only differences from LackCardNowFragment are the broadcast action and
 * the fixed type; its broadcast handler also does not call the base class first.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.LackCardFragmentTuiDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LackCardTuiFragment extends MainBaseFragment<LackCardFragmentTuiDelegate> {

    /**
     * Sent as checkStatus and compared with the Bundle status before a broadcast reload.
     */
    private static final String DEFAULT_LACK = "-1";

    private String shoolId = "";
    private String studentReportId = "";
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();
    /**
     * Set only when the host implements the interface; while it is null, no load happens.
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
     * Starts the first load. getAttendanceInfor reads the Bundle without a null check, so the host
     * must return one.
     */
    @Override
    public void lazyLoadData(View view) {

        if (interactiveListener == null) {
            return;
        }

        getAttendanceInfor(interactiveListener.getAttendanceData());

    }




    /**
     * The base class handler is not called here. A reload happens only for this fragment's action
     * and when the Bundle status is "-1".
     */
    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        if ("Extral_normal_tui".equals(action)) {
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
     * Reloads on every visibility change.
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

        String date = bundle.getString("extra_searchDate");
        shoolId = bundle.getString("extra_fSchoolId");
        studentReportId = bundle.getString("extra_studentReportId");
        String fClassId = bundle.getString("extra_fClassId");
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");
        // Read from the Bundle but never used; the request sends a fixed type.
        String signType = bundle.getString("extra_studentReport_sign_type");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fClassId);
        jsonObject.put("fAttendanceTime", fAttendanceTimeId);
        jsonObject.put("studentReportId", studentReportId);
        jsonObject.put("checkStatus", DEFAULT_LACK);
        // A fixed value, unlike LackCardNowFragment, which forwards the Bundle's sign type.
        jsonObject.put("type","2");

        String json = jsonObject.toJSONString();

        // The cast requires the context to be a BaseActivity. The DESTROY binding drops late
        // responses so that viewDelegate is not used after teardown.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow(((BaseActivity)mContent), json,false)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
            @Override
            protected void onSuccess(List<StudentAttendanceDetailsData> list) {
                // The list is rebuilt on each response; a null or empty result clears what is
                // shown.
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
    protected Class<LackCardFragmentTuiDelegate> getDelegateClass() {
        return LackCardFragmentTuiDelegate.class;
    }

    /**
     * Registers the one action handled in dealWithBroadcastAction.
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("Extral_normal_tui");
    }


}
