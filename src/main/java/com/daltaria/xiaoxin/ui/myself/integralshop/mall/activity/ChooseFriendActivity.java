package com.daltaria.xiaoxin.ui.myself.integralshop.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.fragment.GiftFragment;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.ui.myself.integralshop.mall.delegate.ChooseFriendDelegate;
import com.tencent.qcloud.model.FriendshipInfo;

/**
 * The page that gives a gift to a friend, opened by the gift tab with the extras sCount (count as
 * a string), fProductId (the gift), pId and giveType. A chosen friend gets the gift through the
 * server, which takes the points; success tells the gift tab the count sent and closes the page,
 * a refusal shows the server's message and stays.
 */
public class ChooseFriendActivity extends BaseActivity<ChooseFriendDelegate> {

    @Override
    protected Class<ChooseFriendDelegate> getDelegateClass() {
        return ChooseFriendDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("选择好友")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        viewDelegate.setData(getIntent().getStringExtra(GiftFragment.SCOUNT), FriendshipInfo.getInstance().getFriends());
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        if (!ChooseFriendDelegate.ACTION_CHOOSE.equals(action)) {
            return;
        }
        String sCount = getIntent().getStringExtra(GiftFragment.SCOUNT);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(GiftFragment.FPRODUCTID, getIntent().getStringExtra(GiftFragment.FPRODUCTID));
        jsonObject.put(GiftFragment.PID, getIntent().getStringExtra(GiftFragment.PID));
        jsonObject.put(GiftFragment.SCOUNT, Integer.parseInt(sCount));
        jsonObject.put("giveType", getIntent().getStringExtra("giveType"));
        jsonObject.put("friendId", data.getString(ChooseFriendDelegate.EXTRA_FRIEND_ID));
        MainApiService.IntegralShop.sendGift(this, jsonObject.toJSONString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                ToastUtils.showToast(s);
                Intent intent = new Intent("com.juzi.exue.goto.sendGift");
                intent.putExtra("sendNumber", sCount);
                LocalBroadcastManager.getInstance(ChooseFriendActivity.this).sendBroadcast(intent);
                finish();
            }
        });
    }
}
