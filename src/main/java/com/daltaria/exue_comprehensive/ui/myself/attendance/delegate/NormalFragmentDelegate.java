/*
 * Shows a vertical list of student attendance entries in the shared fragment_normal layout, with
 * rows drawn by NormalAttendenceAdapter. initWidget binds the RecyclerView first. Each
 * setRecyclerViewData call then installs a new layout manager and adapter over the given list.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.NormalAttendenceAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class NormalFragmentDelegate extends BaseAppDelegate{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;


    /**
     * Created by the first data call and kept, so later calls reuse one divider.
     */
    private LinearItemDecoration linearItemDecoration;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binds recyclerview from the root view, which setRecyclerViewData depends on.
        ButterKnife.bind(this, getRootView());
    }

    /**
     * 设置RecyclerView数据
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> data){
        try {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(linearLayoutManager);
            // addItemDecoration would add a divider on every call, so this is done once only. The
            // divider is color_ebebeb and 15dp, converted to pixels.
            if (linearItemDecoration == null) {
                linearItemDecoration = new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15f));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            NormalAttendenceAdapter normalAttendenceAdapter = new NormalAttendenceAdapter(getActivity(), data);
            recyclerview.setAdapter(normalAttendenceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
