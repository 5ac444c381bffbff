/*
 * Delegate for a fragment whose fragment_normal layout holds one RecyclerView. initWidget binds
 * that view, and setRecyclerViewData then fills it with a LackAttendanceAdapter over the given
 * list. Each call installs a new adapter, while the divider decoration is added only once.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.LackAttendanceAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class LackCardFragmentDelegate extends BaseAppDelegate {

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
     * Needs initWidget to have run first. Otherwise recyclerview is null, and the resulting
     * exception is caught and only printed.
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> studentAttendanceDetails) {
        try {
            // A new layout manager is set on every call, replacing the previous one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(layoutManager);
            // The field outlives calls, so this check is what keeps later calls from stacking more
            // decorations.
            if (linearItemDecoration == null) {   //为了防止重复添加相同的修饰
                linearItemDecoration = new LinearItemDecoration(getActivity(), 1,
                        ContextCompat.getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15.0F));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            // The adapter wraps the passed list, so the caller's list is what the rows show.
            LackAttendanceAdapter lackAttendanceAdapter = new LackAttendanceAdapter(getActivity(), studentAttendanceDetails);
            recyclerview.setAdapter(lackAttendanceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
