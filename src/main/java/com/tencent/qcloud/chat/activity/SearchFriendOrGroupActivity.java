/*
 * Filters the friends in FriendshipInfo by a keyword, on request from the delegate. Each
 * ACTION_SEARCH reads the keyword, keeps the friends whose name or id contains it, and hands the
 * result and the type from the intent to the delegate. Nothing is loaded at setup.
 */
package com.tencent.qcloud.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.delegate.SearchFriendOrGroupDelegate;
import com.tencent.qcloud.model.FriendshipInfo;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the friends by name or e学云 id.
 */
public class SearchFriendOrGroupActivity extends BaseActivity<SearchFriendOrGroupDelegate> {

    /**
     * Intent key for the search type; a missing value reads as 3.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * @param type what is searched; the contact list passes 3 (friends)
     */
    public static void navToSearchFriendOrGroup(Activity activity, int type) {
        Intent intent = new Intent(activity, SearchFriendOrGroupActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected Class<SearchFriendOrGroupDelegate> getDelegateClass() {
        return SearchFriendOrGroupDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("搜索")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        if (SearchFriendOrGroupDelegate.ACTION_SEARCH.equals(action)) {
            String keyword = viewDelegate.getKeyword();
            List<ProfileSummary> result = new ArrayList<>();
            // An empty keyword gives an empty result instead of every friend, since every string
            // contains the empty string.
            if (!keyword.isEmpty()) {
                for (ProfileSummary friend : FriendshipInfo.getInstance().getFriends()) {
                    // Matching is a case-sensitive substring test: the keyword "nn" finds the name
                    // "Ann", but "AN" does not.
                    if (friend.getName().contains(keyword) || friend.getIdentify().contains(keyword)) {
                        result.add(friend);
                    }
                }
            }
            viewDelegate.setResult(result, getIntent().getIntExtra(EXTRA_TYPE, 3));
        }
    }
}
