/*
 * Shows the gift count and the friend list handed in by the page. A tap on a friend row becomes an
 * ACTION_CHOOSE report carrying that friend's identifier, and the page then does the sending.
 * setData builds the list and its adapter each time it is called, so a second call replaces the
 * earlier list instead of adding to it.
 */
package com.daltaria.xiaoxin.ui.myself.integralshop.mall.delegate;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.List;

/**
 * The friends a gift can go to; a tap reports {@link #ACTION_CHOOSE} with the friend's id in
 * {@link #EXTRA_FRIEND_ID}.
 */
public class ChooseFriendDelegate extends BaseAppDelegate {

    public static final String ACTION_CHOOSE = "ChooseFriend_action_choose";
    public static final String EXTRA_FRIEND_ID = "extra_friend_id";

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_choose_friend;
    }

    /**
     * count is shown as given, with no parsing, so "3" reads as 赠送数量：3. friends must not be null,
     * because its emptiness is checked before any row is built.
     */
    public void setData(String count, List<ProfileSummary> friends) {
        ((TextView) getRootView().findViewById(R.id.tv_choose_count)).setText(String.format("赠送数量：%s", count));
        // With no friends the empty hint shows and the list stays blank; with one or more friends
        // the hint hides.
        getRootView().findViewById(R.id.tv_choose_empty).setVisibility(friends.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView rvFriend = getRootView().findViewById(R.id.rv_choose_friend);
        rvFriend.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFriend.setAdapter(new CommonRecyclerAdapter<ProfileSummary>(getActivity(), com.daltaria.im.R.layout.layout_search_friend_item, friends) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, ProfileSummary item, int position) {
                LoadingImgUtil.loadimg(item.getAvatarUrl(), (ImageView) helper.getView(R.id.iv_friend_avatar), true);
                helper.setText(R.id.tv_friend_name, item.getName());
                // The row layout is shared with friend search, and its id field is set to empty so
                // nothing shows there.
                helper.setText(R.id.tv_friend_id, "");
                helper.getView(R.id.ll_friend_item).setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    // The identifier goes out, not the shown name, because the page sends it on as
                    // friendId.
                    bundle.putString(EXTRA_FRIEND_ID, item.getIdentify());
                    interactiveListener.onInteractive(ACTION_CHOOSE, bundle);
                });
            }
        });
    }
}
