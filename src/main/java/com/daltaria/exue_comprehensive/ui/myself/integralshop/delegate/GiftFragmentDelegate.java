/*
 * Drives the gift tab of the points shop the same way the goods tab works. It binds a
 * WrapRecyclerView grid, a refresh layout with pull-down off and load-more on, and a back-to-top
 * button, forwarding "refresh", "loadmore" and "top" to interactiveListener. setDataForGift builds
 * the two-column grid and a GiftFragmentAdapter that is also given totalSize.
 * updateDataForCommodity and setNotifyItem then act on that adapter, so setDataForGift must run
 * first. giftList holds the rows last handed over and gates setGotoTop.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.adapter.GiftFragmentAdapter;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.itemdecoration.FragmentItemDecoration;
import com.daltaria.uilibrary.recycler.WrapRecyclerView;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.yan.pullrefreshlayout.FootView;
import com.yan.pullrefreshlayout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class GiftFragmentDelegate extends BaseAppDelegate {


    @BindView(R.id.recycle)  WrapRecyclerView recycle;
    @BindView(com.daltaria.im.R.id.refreshLayout)  PullRefreshLayout refreshLayout;
    @BindView(R.id.iv_top)   ImageView ivTop;
    private GiftFragmentAdapter giftFragmentAdapter;
    private List<CommodityandGiftData.ListBean> giftList = new ArrayList<>();
    /**
     * A single footer instance, removed and re-added by setLoadMore rather than recreated.
     */
    private FootView footer=null;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_gift;
    }

    @Override
    public void initWidget() {
        super.initWidget();

        initview();
    }

    private void initview() {
        ButterKnife.bind(this, getRootView());
        refreshLayout.setRefreshEnable(false);
        refreshLayout.setLoadMoreEnable(true);
        footer=new FootView(getActivity());
        refreshLayout.setFooterView(footer);

        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                interactiveListener.onInteractive("refresh",null);
            }

            @Override public void onLoading() {
                interactiveListener.onInteractive("loadmore",null);
            }
        });

        RxUtils.click(ivTop, o -> interactiveListener.onInteractive("top", null));
    }

    public void setDataForGift(List<CommodityandGiftData.ListBean> list,int totalSize) {
        giftList = list;
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recycle.setLayoutManager(layoutManager);
        //设置item间距
        recycle.addItemDecoration(new FragmentItemDecoration(2, 20, false));

        // totalSize is handed to the adapter along with the list.
        giftFragmentAdapter = new GiftFragmentAdapter(getActivity(), list, totalSize);
        recycle.setAdapter(giftFragmentAdapter);
    }

    public void updateDataForCommodity(List<CommodityandGiftData.ListBean> updateList) {
        giftList = updateList;
        giftFragmentAdapter.replaceAll(updateList);
    }

    /**
     * Returns 2, a full row in the two-column grid, only when postion equals totalSize. With a
     * totalSize of 6, position 6 gives 2 and position 3 gives 1.
     */
    private int setSpanSize(int postion, int totalSize) {
        int spansize=1;
        if (postion == totalSize) {
            spansize=2;
        } else {
            spansize=1;
        }
        return spansize;
    }

    /**
     * Only "refresh" and "loadmore" stop a spinner; any other value is ignored.
     */
    public void completeRefrishOrLoadMore(String type) {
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
        // Disabling removes the footer view, and enabling puts the same instance back.
        if(!isload){
            refreshLayout.removeView(footer);
        }else{
            refreshLayout.setFooterView(footer);
        }

    }

    public void setGotoTop() {
        // Skipped when the list is null or empty. Otherwise the "gotoshoptop" local broadcast goes
        // out before the grid scrolls to position 0.
        if (giftList != null && giftList.size() > 0) {
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("gotoshoptop"));
            recycle.smoothScrollToPosition(0);
        }
    }

    public void setNotifyItem() {
        // Rebinds every visible row without replacing the list.
        giftFragmentAdapter.notifyDataSetChanged();
    }

}
