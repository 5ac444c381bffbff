/*
 * Renders StudentAttendanceDetailsData in a vertical RecyclerView from fragment_normal, using
 * UnCardAttendanceAdapter, the same adapter class as UnCardFragementDelegate. initWidget must bind
 * recyclerview before setRecyclerViewData is called; later calls swap the whole list.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.exue_comprehensive.ui.myself.attendance.adapter.UnCardAttendanceAdapter;
import com.daltaria.exue_comprehensive.ui.myself.attendance.javaBean.StudentAttendanceDetailsData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.LinearItemDecoration;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class UnCardNowFragementDelegate extends BaseAppDelegate {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * Created once and reused; adding the divider again on each call would stack extra gaps
     * between rows.
     */
    private LinearItemDecoration linearItemDecoration = null;
    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_normal;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binds recyclerview from the inflated root; it stays null before this line.
        ButterKnife.bind(this,getRootView());

    }

    /**
     * Installs a new layout manager and a new adapter on each call, so the earlier list is
     * discarded.
     */
    public void setRecyclerViewData(List<StudentAttendanceDetailsData> data) {
        try{
            LinearLayoutManager manager = new LinearLayoutManager(getActivity());
            recyclerview.setLayoutManager(manager);
            if (linearItemDecoration == null) {
                // 初始化分割线
                linearItemDecoration = new LinearItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, ContextCompat
                        .getColor(getActivity(), R.color.color_ebebeb), DisplayUtils.dip2px(15f));
                recyclerview.addItemDecoration(linearItemDecoration);
            }
            UnCardAttendanceAdapter adapter  = new UnCardAttendanceAdapter(getActivity(), data);
            recyclerview.setAdapter(adapter);
        }catch (Exception e){
            // Failures, such as an unbound recyclerview, are printed here and never reach the
            // caller.
            e.printStackTrace();
        }

    }
}
