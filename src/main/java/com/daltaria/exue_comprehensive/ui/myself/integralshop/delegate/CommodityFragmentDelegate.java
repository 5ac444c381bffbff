/*
 * Drives the goods tab of the points shop. It binds the grid, the refresh layout and the
 * back-to-top button, and turns user gestures into "refresh", "loadmore" and "top" calls on
 * interactiveListener. The owner then feeds data back: setDataForCommodity builds the two-column
 * grid and its adapter, updateDataForCommodity replaces the rows, completeRefrishOrLoadMore ends
 * the matching spinner, and setLoadMore adds or drops the footer. updateDataForCommodity relies on
 * the adapter that setDataForCommodity creates, so it must be called second.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.adapter.CommodityFragmentAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.FragmentItemDecoration;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.yan.pullrefreshlayout.FootView;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CommodityFragmentDelegate extends BaseAppDelegate {


    @BindView(R.id.recycle)     RecyclerView recycle;
    @BindView(com.daltaria.im.R.id.refreshLayout)  PullRefreshLayout refreshLayout;
    @BindView(R.id.iv_top) ImageView ivTop;
    private CommodityFragmentAdapter commodityFragmentAdapter;

    private FootView footer = null;
    private List<CommodityandGiftData.ListBean> commodityList = new ArrayList<>();

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_commodity;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initview();
    }

    private void initview() {
        // Views must be bound before any of the listeners below touch them.
        ButterKnife.bind(this, getRootView());

        // Pull-down refresh is off and only the bottom load-more gesture is used, though onRefresh
        // still forwards "refresh" if it fires.
        refreshLayout.setRefreshEnable(false);

        footer = new FootView(getActivity());
        refreshLayout.setFooterView(footer);
        refreshLayout.setLoadMoreEnable(true);
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                interactiveListener.onInteractive("refresh", null);
            }

            @Override public void onLoading() {
                interactiveListener.onInteractive("loadmore", null);
            }
        });
        RxUtils.click(ivTop, o -> interactiveListener.onInteractive("top", null));
    }



    public void setDataForCommodity(CommodityandGiftData data) {
        commodityList = data.list;
        // Two columns, with a 10 dp item spacing converted to pixels through dip2px.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycle.setLayoutManager(layoutManager);
        //设置item间距
        recycle.addItemDecoration(new FragmentItemDecoration(2, DisplayUtils.dip2px(10), false));

        commodityFragmentAdapter = new CommodityFragmentAdapter(getActivity(), commodityList);

        recycle.setAdapter(commodityFragmentAdapter);
    }

    public void updateDataForCommodity(List<CommodityandGiftData.ListBean> updateData) {
        // Keeps commodityList in step with the adapter, so setGotoTop checks the current row
        // count.
        commodityList = updateData;
        commodityFragmentAdapter.replaceAll(updateData);
    }
    public void completeRefrishOrLoadMore(String type) {
        // Any other type string is ignored.
        switch (type) {
            case "refresh":
                refreshLayout.refreshComplete();
                break;
            case "loadmore":
                refreshLayout.loadMoreComplete();
                break;
        }
    }

    public void setLoadMore(boolean isload) {

        refreshLayout.setLoadMoreEnable(isload);
        // Turning load-more off also removes the footer view from the layout. Turning it on
        // attaches the same footer instance again.
        if (!isload) {
            refreshLayout.removeView(footer);
        } else {
            refreshLayout.setFooterView(footer);

        }

    }

    public void setGotoTop() {
        // Does nothing on a null or empty list. Otherwise it first sends the "gotoshoptop" local
        // broadcast, then scrolls the grid to the first row.
        if (commodityList != null && commodityList.size() > 0) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("gotoshoptop"));
            recycle.smoothScrollToPosition(0);
        }
    }

}
