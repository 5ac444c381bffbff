/*
 * Binds ProfileSummary rows for both the contact list and search results, with setType choosing
 * whether the id line is filled. Each row opens FriendDetailActivity for that contact with no
 * request message.
 */
package com.tencent.qcloud.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.activity.FriendDetailActivity;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.List;
import java.util.Locale;

/**
 * Contact rows. A tap opens the contact's profile.
 */
public class SearchFriendOrGroupAdapter extends CommonRecyclerAdapter<ProfileSummary> {

    /**
     * 1 is the contact list (name only); other types are search results, which also show the id.
     */
    private int type;

    public SearchFriendOrGroupAdapter(Context context, int layoutResId, List<ProfileSummary> datas) {
        // type stays 0 until setType is called, and 0 shows the id line like a search result.
        super(context, layoutResId, datas);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onUpdate(BaseAdapterHelper helper, ProfileSummary item, int position) {
        LoadingImgUtil.loadimg(item.getAvatarUrl(), (ImageView) helper.getView(R.id.iv_friend_avatar), true);
        helper.setText(R.id.tv_friend_name, item.getName());
        // Type 1 writes an empty string rather than hiding the view, so the row keeps its layout.
        // Other types show, for example, "e学云ID号：abc" for the id abc.
        if (type == 1) {
            helper.setText(R.id.tv_friend_id, "");
        } else {
            helper.setText(R.id.tv_friend_id, String.format(Locale.getDefault(), "e学云ID号：%s", item.getIdentify()));
        }
        helper.getView(R.id.ll_friend_item).setOnClickListener(v ->
                FriendDetailActivity.navToFriendDetail(mContext, item.getIdentify(), null));
    }
}
