/*
 * Loads and lists the students whose attendance check status is "0" for the date, school, class
 * and attendance time held in the host activity's Bundle. The host supplies that Bundle through
 * OnActivityFragmentInteractiveListener, captured in onAttach. Lazy load, common load, becoming
 * visible and the "Extral_normal_tui" local broadcast all lead to dealWithNormalTuiInfor. Each
 * server response replaces the held list and passes it to the view delegate.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.NormalNowTuiFragmentDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 考勤正常的
 */
public class NormalNowTuiFragment extends MainBaseFragment<NormalNowTuiFragmentDelegate>{

    /**
     * Kept as one list handed to the delegate on every response; it is cleared first, so the
     * delegate sees only the latest result, and a null or empty response empties it.
     */
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();
    /**
     * Null unless the host activity implements the interface; every load path checks it, so no
     * request is made for any other host.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;

    /**
     * Sent as checkStatus in the request and also compared with the Bundle's check status before a
     * broadcast triggers a reload.
     */
    private static final String DEFAULT_NORMAL = "0";

    @Override
    protected Class<NormalNowTuiFragmentDelegate> getDelegateClass() {
        return NormalNowTuiFragmentDelegate.class;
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
            dealWithNormalTuiInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void commonLoad(View v) {
        if(interactiveListener != null) {
            dealWithNormalTuiInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void onVisible() {
        if(interactiveListener != null) {
            dealWithNormalTuiInfor(interactiveListener.getAttendanceData());
        }
    }

    /**
     * 对正常和推送列表进行加载
     * @param bundle
     */
    private void dealWithNormalTuiInfor(Bundle bundle) {
        // The Bundle must be non-null here. A key missing from it yields null, and that null goes
        // into the JSON unchanged.
        String date = bundle.getString("extra_searchDate");
        String shoolId = bundle.getString("extra_fSchoolId");
        String fClassId = bundle.getString("extra_fClassId");
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fClassId);
        jsonObject.put("fAttendanceTime", fAttendanceTimeId);
        jsonObject.put("checkStatus",DEFAULT_NORMAL);
        // Fixed request type for this list query; every load path sends the same value.
        jsonObject.put("type","2");


        String json = jsonObject.toJSONString();


        // mContent must be a BaseActivity for this cast. Binding until DESTROY stops the
        // subscription once the fragment is destroyed, so onSuccess does not touch a torn-down
        // view.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow((BaseActivity) mContent, json, false)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> data) {
                        // Clearing before adding means a null or empty response still updates the
                        // view, to an empty list, instead of leaving stale rows.
                        mList.clear();
                        if(data != null && data.size() > 0) {
                            mList.addAll(data);
                        }
                        viewDelegate.setRecyclerViewData(mList);
                    }
                });

    }



    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        super.dealWithBroadcastAction(context, intent);
        // The base handling runs first, then only the "Extral_normal_tui" action is acted on, and
        // only when a host listener exists.
        if ("Extral_normal_tui".equals(intent.getAction()) && interactiveListener != null) {
            Bundle bundle = interactiveListener.getAttendanceData();
            // Comparing from the constant side means a missing status (null) just skips the
            // reload. For example, status "-2" leaves this list untouched.
            if (DEFAULT_NORMAL.equals(bundle.getString("extra_studentReport_check_staus"))) {
                dealWithNormalTuiInfor(bundle);
            }
        }
    }

    /**
     * 获取广播的action标志
     * @return
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        // The base class registers these actions; the sign-in and sign-out fragments send this one
        // after a successful report load.
        return Arrays.asList("Extral_normal_tui");
    }


}
