/*
 * Delegate for a fragment showing one RecyclerView from fragment_normal. It binds the list in the
 * same way as the Now delegate and also uses LackAttendanceNowAdapter. initWidget binds the view,
 * and each setRecyclerViewData call then adds the divider once and installs a new adapter over the
 * given list.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.LackAttendanceNowAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LackCardFragmentTuiDelegate extends BaseAppDelegate {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private LinearItemDecoration linearItemDecoration;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
    }

    /**
     * Depends on initWidget having bound recyclerview. A call made earlier fails inside the try
     * and is only printed.
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> studentAttendanceDetails) {
        try {
            // A new layout manager is made per call, so the scroll position is not carried over.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(layoutManager);
            // The check on the saved field stops a second divider on later calls.
            if (linearItemDecoration == null) {   //为了防止重复添加相同的修饰
                linearItemDecoration = new LinearItemDecoration(getActivity(), 1,
                        ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15.0F));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            // This uses the same adapter class as LackCardFragmentNowDelegate, so both fragments
            // show rows the same way.
            LackAttendanceNowAdapter lackAttendanceAdapter = new LackAttendanceNowAdapter(getActivity(), studentAttendanceDetails);
            recyclerview.setAdapter(lackAttendanceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
