/*
 * Shows the students who have not clocked in for the day's attendance report. The host Activity
 * supplies the query parameters as a Bundle through OnActivityFragmentInteractiveListener, which
 * onAttach captures. lazyLoadData, onVisible and the matching local broadcast each pass that
 * Bundle to dealWithInfor. dealWithInfor turns the extras into a JSON query with checkStatus fixed
 * to "-2", calls the report-detail service and hands the returned list to the delegate's recycler
 * view. The request is bound to the fragment's DESTROY event, so a response that arrives after
 * teardown is not delivered.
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
import com.daltaria.exue_comprehensive.ui.myself.attendance.delegate.UnCardNowFragementDelegate;
import com.daltaria.exue_comprehensive.ui.myself.attendance.interfaces.OnActivityFragmentInteractiveListener;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseActivity;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnCardNowFragment extends MainBaseFragment<UnCardNowFragementDelegate> {

    /**
     * Set only when the host Activity implements the interface. If it stays null, every load path
     * below does nothing.
     */
    private OnActivityFragmentInteractiveListener interactiveListener = null;
    /**
     * Sent as checkStatus in every query, and compared with the Bundle's own check status before a
     * broadcast may trigger a reload.
     */
    private static final String DEFEAULT_UNCARD = "-2"; //未打卡
    /**
     * One list instance is kept for the fragment's life. Each successful response clears and
     * refills it, and the same instance is handed to the delegate.
     */
    private List<StudentAttendanceDetailsData> mList = new ArrayList<>();

    @Override
    protected void injectFragment() {
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // The only action this fragment listens for. It must match the string tested in
        // dealWithBroadcastAction, or broadcasts are ignored.
        return Arrays.asList(
                "action_report_student_infor_now"
        );

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement the interface leaves interactiveListener null instead of
        // causing a cast failure.
        if (activity instanceof OnActivityFragmentInteractiveListener) {
            interactiveListener = (OnActivityFragmentInteractiveListener) activity;
        }
    }

    @Override
    public void lazyLoadData(View rootView) {
        if (interactiveListener != null) {
            // dealWithInfor calls getString on the Bundle directly, so the host must return a
            // non-null Bundle here.
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        super.dealWithBroadcastAction(context, intent);
        String extraAction = intent.getAction();
        // 当日出勤
        if ("action_report_student_infor_now".equals(extraAction) && interactiveListener != null) {
            Bundle bundle = interactiveListener.getAttendanceData();
            if (bundle!=null){
                String unCard = bundle.getString("extra_studentReport_check_staus");
                if (DEFEAULT_UNCARD.equals(unCard)) {
                    dealWithInfor(bundle);
                }
            }
        }
    }

    @Override
    public void onVisible() {
        // Re-reads the host's current Bundle on each call, so the list follows whatever query
        // parameters the host holds at that moment.
        if (interactiveListener != null) {
            dealWithInfor(interactiveListener.getAttendanceData());
        }
    }

    private void dealWithInfor(Bundle bundle) {
        // Each missing extra gives null, and fastjson leaves null entries out of the serialized
        // query by default. The Bundle itself must be non-null.
        String date = bundle.getString("extra_searchDate");//查询日期
        String shoolId = bundle.getString("extra_fSchoolId");//学校id
        String fClassId = bundle.getString("extra_fClassId");//班级id
        String fAttendanceTimeId = bundle.getString("extra_fAttendanceTime");//时间规则id
        String studentReportId = bundle.getString("extra_studentReportId");//考勤id
        // The sign-type extra is sent under the key "type".
        String signType = bundle.getString("extra_studentReport_sign_type");//考勤类型
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("searchDate", date);
        jsonObject.put("fSchoolId", shoolId);
        jsonObject.put("fClassId", fClassId);
        jsonObject.put("fAttendanceTime", fAttendanceTimeId);
        jsonObject.put("studentReportId", studentReportId);
        // Fixed to the not-clocked-in status regardless of the status stored in the Bundle.
        jsonObject.put("checkStatus", DEFEAULT_UNCARD);
        jsonObject.put("type", signType);
        String json = jsonObject.toJSONString();
        // mContent is cast to BaseActivity, so a host of any other type throws ClassCastException
        // here.
        CompApiService.SafeAttendance.getStudentCheckinfoReportDetailNow((BaseActivity) mContent, json, false)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetworkSubscriber<List<StudentAttendanceDetailsData>>() {
                    @Override
                    protected void onSuccess(List<StudentAttendanceDetailsData> list) {
                        // Clearing first means a null or empty response empties the list rather
                        // than leaving rows from the previous query.
                        mList.clear();
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        // Called even when the list is empty, so the view always shows the latest
                        // response.
                        viewDelegate.setRecyclerViewData(mList);
                    }
                });
    }

    @Override
    protected Class<UnCardNowFragementDelegate> getDelegateClass() {
        return UnCardNowFragementDelegate.class;
    }
}
