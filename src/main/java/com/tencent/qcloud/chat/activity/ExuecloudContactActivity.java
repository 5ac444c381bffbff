/*
 * Shows the friend list with a letter index. On setup it reads the friends from the shared
 * FriendshipInfo instance and collects each friend's first letter. It reduces those letters with
 * FriendshipInfo.getLetters and hands both lists to the delegate. Coming back to the screen
 * rebuilds the whole activity, so the list is read again.
 */
package com.tencent.qcloud.chat.activity;

import android.support.v4.content.ContextCompat;

import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.delegate.ExuecloudContactDelegate;
import com.tencent.qcloud.model.FriendshipInfo;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.ArrayList;
import java.util.List;

/**
 * e学云好友: the friend list with a letter index and a search row.
 */
public class ExuecloudContactActivity extends BaseActivity<ExuecloudContactDelegate> {

    @Override
    protected Class<ExuecloudContactDelegate> getDelegateClass() {
        return ExuecloudContactDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("e学云好友")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        List<ProfileSummary> friends = FriendshipInfo.getInstance().getFriends();
        // Holds one entry per friend, in the friends' order and with duplicates kept; getLetters
        // turns it into the index.
        List<String> firstLetters = new ArrayList<>();
        for (ProfileSummary friend : friends) {
            firstLetters.add(friend.getFirstLetter());
        }
        viewDelegate.setData(friends, FriendshipInfo.getLetters(firstLetters));
    }

    /** Back from a friend's page, where the friend may have been deleted: the list is built anew. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart also runs after returning from any other screen or from the background, so the
        // rebuild happens every time, not only after a deletion.
        recreate();
    }
}
