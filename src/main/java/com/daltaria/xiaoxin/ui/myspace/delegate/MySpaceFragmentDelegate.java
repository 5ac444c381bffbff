/*
 * Shows the space tab's gift list, one row per gift with its picture, name, price and remaining
 * count, or an empty hint when there are none. A send tap reports ACTION_SEND_GIFT with the row
 * index. The receiver finds the gift by indexing into the same list it last passed to setGiftData.
 * Each setGiftData call installs a fresh adapter over the new list.
 */
package com.daltaria.xiaoxin.ui.myspace.delegate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.ui.myspace.model.MySelfGiftData;

import java.util.List;

/**
 * Space tab: the gift list. A row's send button reports {@link #ACTION_SEND_GIFT} with the row
 * index in {@link #EXTRA_POSITION}.
 */
public class MySpaceFragmentDelegate extends BaseAppDelegate {

    public static final String ACTION_SEND_GIFT = "MySpaceFragment_action_send_gift";
    public static final String EXTRA_POSITION = "extra_position";

    private RecyclerView rvGift;
    private View tvEmpty;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_my_space;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rvGift = getRootView().findViewById(R.id.rv_gift);
        tvEmpty = getRootView().findViewById(R.id.tv_gift_empty);
        // The layout manager is set once here, so setGiftData only has to swap adapters.
        rvGift.setLayoutManager(new LinearLayoutManager(getRootView().getContext()));
    }

    /**
     * gifts must not be null; an empty list shows the hint above an empty list view.
     */
    public void setGiftData(List<MySelfGiftData.InfoBean> gifts) {
        tvEmpty.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
        rvGift.setAdapter(new CommonRecyclerAdapter<MySelfGiftData.InfoBean>(getRootView().getContext(), R.layout.item_my_gift, gifts) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, MySelfGiftData.InfoBean item, int position) {
                LoadingImgUtil.loadimg(item.picture, (ImageView) helper.getView(R.id.iv_gift_pic), false);
                helper.setText(R.id.tv_gift_name, item.productName);
                // A price of 200 shows as 200积分, and a count of 2 on the next line shows as 剩余2件.
                helper.setText(R.id.tv_gift_price, item.price + "积分");
                helper.setText(R.id.tv_gift_count, "剩余" + item.count + "件");
                helper.getView(R.id.tv_gift_send).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // position is the row's index when it was bound, and rows are not reordered
                    // here, so index 0 means gifts.get(0).
                    bundle.putInt(EXTRA_POSITION, position);
                    interactiveListener.onInteractive(ACTION_SEND_GIFT, bundle);
                });
            }
        });
    }
}
