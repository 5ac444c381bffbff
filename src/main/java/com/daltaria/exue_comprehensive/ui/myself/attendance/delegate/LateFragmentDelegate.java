/*
 * Shows a vertical list of student attendance entries inside the shared fragment_normal layout,
 * with each row drawn by LateAttendanceAdapter. initWidget binds the RecyclerView first. Each
 * later setRecyclerViewData call installs a new layout manager and a new adapter over the list it
 * is given.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.LateAttendanceAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LateFragmentDelegate extends BaseAppDelegate {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Created on the first data call and kept, so that repeated calls reuse a single divider.
     */
    private LinearItemDecoration linearItemDecoration;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Fills recyclerview from the root view, so setRecyclerViewData only works after this has
        // run.
        ButterKnife.bind(this, getRootView());
    }

    /**
     * 设置RecyclerView数据
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> data) {
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(linearLayoutManager);
            // The guard stops addItemDecoration from stacking another divider on every call. The
            // divider uses color_ebebeb with a 15dp size converted to pixels.
            if (linearItemDecoration == null) {
                linearItemDecoration = new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15f));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            LateAttendanceAdapter lateAttendanceAdapter = new LateAttendanceAdapter(getActivity(), data);
            recyclerview.setAdapter(lateAttendanceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
