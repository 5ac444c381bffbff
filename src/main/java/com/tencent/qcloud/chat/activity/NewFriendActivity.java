/*
 * Shows the pending friend requests held by the IM friendship manager. The list is loaded in
 * onResume rather than in setup, so it is read again on every return to the screen, for instance
 * from a user's profile.
 */
package com.tencent.qcloud.chat.activity;

import android.support.v4.content.ContextCompat;

import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.qcloud.chat.delegate.NewFriendDelegate;

/**
 * 新的朋友: the friend requests waiting for an answer.
 */
public class NewFriendActivity extends BaseActivity<NewFriendDelegate> {

    @Override
    protected Class<NewFriendDelegate> getDelegateClass() {
        return NewFriendDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("新的朋友")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Handed to the delegate as the SDK returns it, with no filtering or sorting.
        viewDelegate.setData(TIMFriendshipManager.getInstance().getPendencyList());
    }
}
