/*
 * Loads the first page of gifts from the parent points shop, turns each into a
 * MySelfGiftData.InfoBean and hands the list to the delegate. The gifts list is shared by the
 * load, the tap handler and the exchange: a tapped position indexes into it, and the chosen bean
 * goes into the GiftDialog singleton. The dialog's confirm comes back through dealWithRxEvent,
 * which reads the count from that same singleton and calls exchange. A successful exchange
 * dismisses the dialog, shows GetDialog and reloads the list so remaining counts are current.
 */
package com.daltaria.xiaoxin.ui.myspace.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.dialog.GetDialog;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.modellibrary.BaseFragment;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.CommodityandGiftData;
import com.daltaria.xiaoxin.ui.myspace.delegate.MySpaceFragmentDelegate;
import com.daltaria.xiaoxin.ui.myspace.model.MySelfGiftData;
import com.daltaria.xiaoxin.ui.myspace.util.GiftDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 空间: the gifts that can be had for points (gift list, sType "0"); each opens the gift dialog,
 * whose confirm arrives here as the RxBus event "confrim" and exchanges the chosen count.
 */
public class MySpaceFragment extends BaseFragment<MySpaceFragmentDelegate> {

    /**
     * Filled in place and never replaced, so a position the delegate reports must index the same
     * order the delegate was last given.
     */
    private List<MySelfGiftData.InfoBean> gifts = new ArrayList<>();

    @Override
    protected Class<MySpaceFragmentDelegate> getDelegateClass() {
        return MySpaceFragmentDelegate.class;
    }

    @Override
    protected void injectFragment() {
    }

    @Override
    public void lazyLoadData(View view) {
        // The list is first requested when the fragment loads its data lazily, not on creation.
        getGiftList();
    }

    private void getGiftList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sType", "0");
        // Only page 1 with up to 10 rows is requested; further gifts are not fetched anywhere
        // here.
        jsonObject.put("page", 1);
        jsonObject.put("rows", 10);
        MainApiService.ParentIntegralShop.getGiftList((BaseActivity) mContent, jsonObject.toJSONString(), false)
                .subscribe(new NetworkSubscriber<CommodityandGiftData>() {
                    @Override
                    protected void onSuccess(CommodityandGiftData data) {
                        // Cleared before refilling so a reload after an exchange does not append
                        // duplicates; null data or a null list leaves it empty and the delegate
                        // shows no gifts.
                        gifts.clear();
                        if (data != null && data.list != null) {
                            for (CommodityandGiftData.ListBean bean : data.list) {
                                MySelfGiftData.InfoBean info = new MySelfGiftData.InfoBean();
                                info.pId = bean.pId;
                                info.picture = bean.sImgs;
                                info.productName = bean.sName;
                                // Server price and remaining count are copied as strings, because
                                // InfoBean keeps every field as a String.
                                info.price = String.valueOf(bean.sPrice);
                                info.count = String.valueOf(bean.sRemainCount);
                                gifts.add(info);
                            }
                        }
                        viewDelegate.setGiftData(gifts);
                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                        // The list is not cleared on the error path, so the delegate is shown
                        // whatever the last successful load left (empty on the first load) before
                        // the base handling runs.
                        viewDelegate.setGiftData(gifts);
                        return super.dealHttpException(code, errorMsg, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        if (MySpaceFragmentDelegate.ACTION_SEND_GIFT.equals(action)) {
            // EXTRA_POSITION must lie within gifts; it is used unchecked, so an out-of-range index
            // throws.
            MySelfGiftData.InfoBean gift = gifts.get(data.getInt(MySpaceFragmentDelegate.EXTRA_POSITION));
            // The negative button does nothing extra; the confirm is not handled by this lambda
            // but by the "confrim" event in dealWithRxEvent.
            GiftDialog.getInstance().createDialog(mContent, gift, "温馨提示", "算了吧", v -> {
            }, "确认");
            GiftDialog.getInstance().show();
        }
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        // The base class handles the event first, then this class checks for its own action.
        super.dealWithRxEvent(action, event);
        if ("confrim".equals(action)) {
            // The count comes from the GiftDialog singleton, so it must still be the dialog the
            // user confirmed in.
            exchange((MySelfGiftData.InfoBean) event.getObject(), GiftDialog.getInstance().getCount());
        }
    }

    /**
     * Exchanges count of the gift as the points mall does; the server's refusal is shown and the
     * dialog stays.
     */
    private void exchange(MySelfGiftData.InfoBean gift, int count) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(IntegralShopHomePageActivity.PID, gift.pId);
        jsonObject.put(IntegralShopHomePageActivity.SCOUNT, count);
        // No failure handler is overridden here, so an error goes through NetworkSubscriber's own
        // handling and the dialog is left open.
        MainApiService.IntegralShop.exchangeProduct((BaseActivity) mContent, jsonObject.toJSONString())
                .subscribe(new NetworkSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        // The gift dialog is closed before the result dialog opens, so the two
                        // never overlap.
                        GiftDialog.getInstance().dismiss();
                        // The price string from the dialog is parsed with Integer.parseInt, so it
                        // must be a whole number such as "20"; "20.5" would throw inside
                        // onSuccess.
                        GetDialog.getInstance().createDialog(mContent, gift.productName,
                                Integer.parseInt(GiftDialog.getInstance().getProductPrice()), count, null).show();
                        // Reloading replaces the list contents, so the remaining counts reflect
                        // the exchange just made.
                        getGiftList();
                    }
                });
    }
}
