/*
 * Lists student attendance entries vertically in the shared fragment_normal layout, with rows
 * drawn by LeaveNowAttendanceAdapter. initWidget binds the RecyclerView first. Each
 * setRecyclerViewData call then builds a fresh layout manager and adapter from the list passed in.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.LeaveNowAttendanceAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LeaveNowFragmentDelegate extends BaseAppDelegate {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Starts as null so that the first data call creates the divider and adds it exactly once.
     */
    private LinearItemDecoration linearItemDecoration = null;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binds recyclerview from the root view, which must happen before setRecyclerViewData
        // runs.
        ButterKnife.bind(this, getRootView());
    }

    /**
     * 设置RecyclerView数据
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> data) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(linearLayoutManager);
            // Guarded because each addItemDecoration call would add one more divider. The divider
            // is color_ebebeb and 15dp, converted to pixels.
            if (linearItemDecoration == null) {
                linearItemDecoration = new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15f));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            LeaveNowAttendanceAdapter leaveAttendanceAdapter = new LeaveNowAttendanceAdapter(getActivity(), data);
            recyclerview.setAdapter(leaveAttendanceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
