/*
 * Lists pending friend requests that come from the IM SDK. Each row shows the requester's avatar,
 * a name and the request wording, and a tap opens FriendDetailActivity with the requester's id and
 * that wording. initWidget looks up the list and the empty view and must run before setData.
 * setData builds a fresh adapter on each call and shows the empty text only for an empty list.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.tencent.imsdk.TIMFriendPendencyItem;
import com.tencent.qcloud.chat.activity.FriendDetailActivity;

import java.util.List;

/**
 * Friend requests still waiting; a tap opens the profile with the request message.
 */
public class NewFriendDelegate extends BaseAppDelegate {

    private RecyclerView rvNewFriend;
    private View tvEmpty;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_new_friend;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rvNewFriend = getRootView().findViewById(R.id.rv_new_friend);
        tvEmpty = getRootView().findViewById(R.id.tv_new_friend_empty);
        // The activity is the context for both the layout manager and the adapter.
        rvNewFriend.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    public void setData(List<TIMFriendPendencyItem> items) {
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        rvNewFriend.setAdapter(new CommonRecyclerAdapter<TIMFriendPendencyItem>(getActivity(), com.daltaria.im.R.layout.layout_search_friend_item, items) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, TIMFriendPendencyItem item, int position) {
                // The identifier is read first because it is the fallback title. A request with
                // nickname "" and id "u1" is shown as "u1".
                String identify = item.getProfile().getIdentifier();
                String name = item.getProfile().getNickName();
                LoadingImgUtil.loadimg(item.getProfile().getFaceUrl(), (ImageView) helper.getView(R.id.iv_friend_avatar), true);
                helper.setText(R.id.tv_friend_name, name == null || name.isEmpty() ? identify : name);
                // The view with id tv_friend_id holds the request wording, not the user id.
                helper.setText(R.id.tv_friend_id, item.getAddWording());
                // identify and the wording are captured per row, so each tap opens the profile of
                // the request it belongs to.
                helper.getView(R.id.ll_friend_item).setOnClickListener(v ->
                        FriendDetailActivity.navToFriendDetail(getActivity(), identify, item.getAddWording()));
            }
        });
    }
}
