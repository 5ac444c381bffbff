/*
 * Shows the user's gifts as a paged list requested with sType "0", ten rows per page, and lets a
 * gift be sent to a chosen friend. lazyLoadData fetches page one together with the total count.
 * Refresh and load-more use myPage and list in the same way as the commodity list. A
 * "selectfriends" event records which item is being sent and opens ChooseFriendActivity; a local
 * broadcast then lowers that item's remaining count once the send succeeds. The broadcast relies
 * on sGiftPos having been set by an earlier event and on list still holding the same items at that
 * index.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.exue_comprehensive.injector.component.MainBaseFragment;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate.GiftFragmentDelegate;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.ArrangeData;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity.ChooseFriendActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftFragment extends MainBaseFragment<GiftFragmentDelegate> {

    private static final String STR_0 = "0";
    private static final int NUMBER_10 = 10;
    /**
     * Next page to load. After a full response for page 1 it becomes 2; after a short response it
     * stays as it is and load-more is switched off.
     */
    private int myPage = 1;//页码从1开始
    /**
     * Index in list of the gift being sent. The selectfriends event writes it and the sendGift
     * broadcast reads it.
     */
    private int sGiftPos = 0;

    private static final String KEY_TYPE = "sType";
    private static final String KEY_PAGE = "page";
    private static final String KEY_ROWS = "rows";
    /**
     * Extra keys put on the intent that starts ChooseFriendActivity.
     */
    public static final String SCOUNT = "sCount";
    public static final String FPRODUCTID = "fProductId";
    public static final String PID = "pId";


    public static final String ACTION_LOADMORE = "loadmore";
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_TOP = "top";

    private List<CommodityandGiftData.ListBean> list = new ArrayList<>();
    /**
     * Total item count reported by the server on the first-page request, passed to the delegate
     * together with the list.
     */
    private int totalSize = 0;

    @Override
    protected void injectFragment() {
    }


    @Override
    public void lazyLoadData(View rootView) {
        requestGift();
    }


    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {
            case "selectfriends": {
                // The event object must be an ArrangeData. Its num and giftBean.pId are sent as
                // string extras; PID is sent empty and giveType is sent as STR_0.
                ArrangeData data = (ArrangeData) event.getObject();
                sGiftPos = data.postion;
                Intent intent = new Intent(mContent, ChooseFriendActivity.class);
                intent.putExtra(SCOUNT, String.valueOf(data.num));
                intent.putExtra(FPRODUCTID, data.giftBean.pId);
                intent.putExtra(PID, "");
                intent.putExtra("giveType", STR_0);
                startActivity(intent);
                break;
            }

        }
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            // 选择同学送礼物成功后，更新礼物剩余数量
            case "com.juzi.exue.goto.sendGift": {
                // sendNumber has to be a numeric string, because Integer.parseInt throws on null
                // or non-numeric text. For example, sRemainCount 5 with sendNumber "2" leaves 3.
                String sendNumber = intent.getStringExtra("sendNumber");
                CommodityandGiftData.ListBean listBean = list.get(sGiftPos);
                listBean.sRemainCount = listBean.sRemainCount - Integer.parseInt(sendNumber);
                // Only the view is told to redraw and no request is made, so the new count is a
                // local change until the next fetch.
                viewDelegate.setNotifyItem();
                break;
            }
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // Registers only this action, so the send result reaches dealWithBroadcastAction.
        List<String> actions = Arrays.asList("com.juzi.exue.goto.sendGift");
        return actions;
    }


    /**
     * Always asks for page 1, and passes true as the third argument where the refresh and
     * load-more paths pass false. It has no onComplete override, so no refresh or load-more
     * indicator is stopped here.
     */
    private void requestGift() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TYPE, STR_0);
        jsonObject.put(KEY_PAGE, 1);
        jsonObject.put(KEY_ROWS, NUMBER_10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toString(), true).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    // 赋值
                    list.clear();
                    list.addAll(data.list);
                    // pagination.total is read only on this path, so totalSize keeps the value
                    // from the first load.
                    totalSize = data.pagination.total;
                    viewDelegate.setDataForGift(list, totalSize);
                    if (data.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        GiftFragment.this.myPage = data.pagination.page;
                        GiftFragment.this.myPage++;
                    }
                } else {
                    viewDelegate.setLoadMore(false);
                }
            }
        });
    }

    @Override
    public void onInteractive(String action, Bundle bundle) {
        switch (action) {
            case ACTION_REFRESH: {
                // Reset so that the refresh requests page 1 whatever was loaded before.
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
        jsonObject.put(KEY_TYPE, STR_0);
        jsonObject.put(KEY_PAGE, myPage);
        jsonObject.put(KEY_ROWS, NUMBER_10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toString(), false).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    // 赋值
                    list.addAll(data.list);
                    // Appends the new page and passes the whole list to updateDataForCommodity,
                    // the same delegate call the refresh path uses.
                    viewDelegate.updateDataForCommodity(list);
                    if (data.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        // Uses the page number the server returned, then adds one to it as the
                        // next page to request.
                        GiftFragment.this.myPage = data.pagination.page;
                        GiftFragment.this.myPage++;
                    }
                } else {
                    viewDelegate.setLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // Runs when the request completes and tells the delegate that the load-more action
                // is done.
                viewDelegate.completeRefrishOrLoadMore(ACTION_LOADMORE);
                super.onComplete();
            }
        });
    }

    private void gotoRefreshData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TYPE, STR_0);
        jsonObject.put(KEY_PAGE, myPage);
        jsonObject.put(KEY_ROWS, NUMBER_10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toString(), false).subscribe(new NetworkSubscriber<CommodityandGiftData>() {
            @Override
            protected void onSuccess(CommodityandGiftData data) {
                // Only a non-empty response replaces the list. Otherwise the old items stay and
                // load-more is turned off.
                if (data != null && data.list != null && !data.list.isEmpty()) {
                    // 赋值
                    list.clear();
                    list.addAll(data.list);
                    viewDelegate.updateDataForCommodity(list);
                    if (data.list.size() < NUMBER_10) {
                        viewDelegate.setLoadMore(false);
                    } else {
                        viewDelegate.setLoadMore(true);
                        GiftFragment.this.myPage = data.pagination.page;
                        GiftFragment.this.myPage++;
                    }
                } else {
                    viewDelegate.setLoadMore(false);
                }
            }

            @Override
            public void onComplete() {
                // Runs when the request completes and tells the delegate that the refresh has
                // finished.
                viewDelegate.completeRefrishOrLoadMore(ACTION_REFRESH);
                super.onComplete();
            }
        });
    }


    @Override
    protected Class<GiftFragmentDelegate> getDelegateClass() {
        return GiftFragmentDelegate.class;
    }
}
