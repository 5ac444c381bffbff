/*
 * Shows a single vertical list in the reportsafety_mine_fragment layout: initWidget binds the
 * RecyclerView, then the owner supplies string rows through setRecyclerviewData.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.reportsafety.adapter.ReportsafetyCardMineAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;

import java.util.List;

public class ReportsafetyMineFragmentDelegate extends BaseAppDelegate {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @Override
    public int getRootLayoutId() {
        return R.layout.reportsafety_mine_fragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
    }

    /**
     * Each call installs a new layout manager and ReportsafetyCardMineAdapter over the given list,
     * replacing earlier content; initWidget must have run first.
     */
    public void setRecyclerviewData(List<String> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(linearLayoutManager);
        ReportsafetyCardMineAdapter cardMineAdapter = new ReportsafetyCardMineAdapter(getActivity(), list);
        recyclerview.setAdapter(cardMineAdapter);
    }
}
