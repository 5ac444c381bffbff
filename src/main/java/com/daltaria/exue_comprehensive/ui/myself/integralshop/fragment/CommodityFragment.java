/*
 * Shows a paged list of shop items requested with sType "2", ten rows per page, and passes the
 * results to CommodityFragmentDelegate for display. The first page comes through the
 * ACTION_GETCOMMODITYDATA event rather than lazyLoadData. Load-more requests then fetch later
 * pages, and a refresh fetches page one again. All three paths share myPage and list: a full page
 * moves myPage to one past the server's page number, and a short page turns load-more off.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate.CommodityFragmentDelegate;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.CommodityandGiftData;

import java.util.ArrayList;
import java.util.List;

public class CommodityFragment extends MainBaseFragment<CommodityFragmentDelegate> {
    private static final String STR_2 = "2";
    private static final int NUMBER_10 = 10;
    /**
     * Next page to request, advanced only after a full page of NUMBER_10 items. For example, a
     * response for page 2 with 10 items sets it to 3, while a response with 6 items leaves it
     * unchanged and disables load-more.
     */
    private int myPage = 1;//页码从1开始

    private static final String KEY_TYPE = "sType";
    private static final String KEY_PAGE = "page";
    private static final String KEY_ROWS = "rows";

    private CommodityandGiftData commodity;

    public static final String ACTION_GETCOMMODITYDATA = "getcommdity";
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_LOADMORE = "loadmore";
    public static final String ACTION_TOP = "top";


    /**
     * Items gathered across every loaded page; this same list object is handed to the delegate on
     * each update.
     */
    private List<CommodityandGiftData.ListBean> list = new ArrayList<>();


    @Override
    public void onInteractive(String action, Bundle bundle) {
        switch (action) {
            case ACTION_REFRESH: {
                // Reset before the request so that the refresh asks for page 1.
                myPage = 1;
                gotoRefreshData();
                break;
            }
            case ACTION_LOADMORE: {
                gotoLoadMoreData();
                break;
            }
            case ACTION_TOP: {
                viewDelegate.setGotoTop();
                break;
            }
        }
    }

    private void gotoLoadMoreData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TYPE, STR_2);
        jsonObject.put(KEY_PAGE,myPage);
        jsonObject.put(KEY_ROWS,NUMBER_10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toString(),false).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                // New items are appended after those already shown. A null or empty response only
                // turns load-more off.
                if(data != null && data.list != null && !data.list.isEmpty()) {
                    // 赋值
                    list.addAll(data.list);
                    viewDelegate.updateDataForCommodity(list);
                    if (data.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        // Taken from the server's pagination rather than counted locally, so the
                        // next request follows the page actually returned.
                        CommodityFragment.this.myPage = data.pagination.page;
                        CommodityFragment.this.myPage++;
                    }
                }else {
                    viewDelegate.setLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // Called once the request finishes, whether or not any items arrived, and tells
                // the delegate that the load-more action is done.
                viewDelegate.completeRefrishOrLoadMore(ACTION_LOADMORE);
                super.onComplete();
            }
        });
    }

    private void gotoRefreshData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TYPE, STR_2);
        jsonObject.put(KEY_PAGE,myPage);
        jsonObject.put(KEY_ROWS,NUMBER_10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toString(),false).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                // The list is replaced only when the response has items. Otherwise the current
                // items and the load-more state stay as they were.
                if(data != null && data.list != null && !data.list.isEmpty()) {
                    // 赋值
                    list.clear();
                    list.addAll(data.list);
                    viewDelegate.updateDataForCommodity(list);
                    if (data.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        CommodityFragment.this.myPage = data.pagination.page;
                        CommodityFragment.this.myPage++;
                    }
                }
            }

            @Override
            public void onComplete() {
                // Tells the delegate that the refresh action has finished, whether or not any
                // items came back.
                viewDelegate.completeRefrishOrLoadMore(ACTION_REFRESH);
                super.onComplete();
            }
        });
    }

    @Override
    protected Class<CommodityFragmentDelegate> getDelegateClass() {
        return CommodityFragmentDelegate.class;
    }

    /**
     * Empty because the first page arrives through the ACTION_GETCOMMODITYDATA event.
     */
    @Override
    public void lazyLoadData(View rootView) {

    }


    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action){

            case ACTION_GETCOMMODITYDATA:
                if (event != null) {
                    // The event object is a CommodityandGiftData. Its items are appended to list
                    // and then follow the same full-page rule as the network callbacks.
                    commodity = (CommodityandGiftData) event.getObject();
                    viewDelegate.setDataForCommodity(commodity);
                    list.addAll(commodity.list);

                    if (commodity.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        this.myPage = commodity.pagination.page;
                        CommodityFragment.this.myPage++;
                    }
                }

                break;

        }


    }

    @Override
    protected void injectFragment() {

    }


}
