/*
 * Shows one user's profile and acts on it. Other screens open it through navToFriendDetail with an
 * IM id and an optional pending request message. initEventAndData looks the id up among the IM
 * friends and then the pending requests, fills a FriendDetail for the delegate, and picks the view
 * by whether a request message came. Taps come back through onInteractive as action strings.
 * Delete asks for confirmation first, add sends a request with the text from the delegate, and
 * both close the screen on success.
 */
package com.tencent.qcloud.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendPendencyItem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.chat.delegate.FriendDetailDelegate;
import com.tencent.qcloud.model.FriendDetail;

/**
 * A user's profile: send a message to or delete a friend, or ask anyone else to be a friend.
 */
public class FriendDetailActivity extends BaseActivity<FriendDetailDelegate> {

    /**
     * Intent key for the IM identifier of the user to show; an id that matches no friend or
     * request still opens a profile.
     */
    public static final String EXTRA_IDENTIFY = "extra_identify";
    /**
     * The request message of a friend request still waiting; when present the profile shows it.
     */
    public static final String EXTRA_MSG = "extra_msg";

    /**
     * Set in initEventAndData and read by the delete and add actions, so those actions depend on
     * setup having run first.
     */
    private TIMUserProfile profile;

    /**
     * The contact rows pass null for extraMsg.
     */
    public static void navToFriendDetail(Context context, String identify, String extraMsg) {
        Intent intent = new Intent(context, FriendDetailActivity.class);
        intent.putExtra(EXTRA_IDENTIFY, identify);
        intent.putExtra(EXTRA_MSG, extraMsg);
        context.startActivity(intent);
    }

    @Override
    protected Class<FriendDetailDelegate> getDelegateClass() {
        return FriendDetailDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("详细资料")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        String identify = getIntent().getStringExtra(EXTRA_IDENTIFY);
        String extraMsg = getIntent().getStringExtra(EXTRA_MSG);
        profile = findProfile(identify);

        FriendDetail friendDetail = new FriendDetail();
        friendDetail.imId = profile.getIdentifier();
        friendDetail.pic = profile.getFaceUrl();
        // Without a nickname the id is used as the name, and exueCode repeats the id as well.
        friendDetail.username = StringUtils.isEmpty(profile.getNickName()) ? profile.getIdentifier() : profile.getNickName();
        friendDetail.exueCode = profile.getIdentifier();

        // With no request message the plain view is shown, along with the signed-in user's name
        // from the app preferences.
        if (StringUtils.isEmpty(extraMsg)) {
            String userName = ((BaseAppInterface) Global.application).getUserPreference().getUserName();
            viewDelegate.showFriendDetail(friendDetail, userName);
        } else {
            viewDelegate.showFriendDetailWithExtraMsg(friendDetail, extraMsg);
        }
    }

    /**
     * The profile among the friends or the friend requests; an id found in neither gets a profile
     * with the id alone.
     */
    private TIMUserProfile findProfile(String identify) {
        // Friends are searched before requests, so a user in both lists yields the friend entry.
        for (TIMUserProfile friend : TIMFriendshipManager.getInstance().getFriendList()) {
            if (friend.getIdentifier().equals(identify)) {
                return friend;
            }
        }
        for (TIMFriendPendencyItem item : TIMFriendshipManager.getInstance().getPendencyList()) {
            if (item.getProfile().getIdentifier().equals(identify)) {
                return item.getProfile();
            }
        }
        // The result is never null, which initEventAndData relies on when it reads the profile
        // without a check.
        return new TIMUserProfile(identify, "", "");
    }

    @Override
    public void onInteractive(String action, Bundle bundle) {
        switch (action) {
            case "FriendDetailActivity_action_sendmsg":
                // 聊天服务不可用：IM无法登录
                ToastUtils.showToast("聊天服务暂不可用");
                break;
            case "FriendDetailActivity_action_delete":
                // The deletion starts only from the confirm button of the dialog. On success
                // finish returns to the previous screen; when that is the contact list, its
                // onRestart rebuilds the list without the deleted friend.
                CommonDialog.getInstance().createDialog(this, "温馨提示", "确定删除该好友？", "取消", null, "确定", v ->
                        TIMFriendshipManager.getInstance().deleteFriend(profile.getIdentifier(), new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                // On failure the SDK's description is shown as is and the screen
                                // stays open.
                                ToastUtils.showToast(desc);
                            }

                            @Override
                            public void onSuccess() {
                                ToastUtils.showToast("删除成功");
                                finish();
                            }
                        })).show();
                break;
            case "AddFriendActivity.action_add_to_contact":
                // The request carries whatever the delegate's extra-info field holds. A failure
                // shows the SDK's description and keeps the screen open.
                TIMFriendshipManager.getInstance().addFriend(profile, viewDelegate.getExtraInfo(), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showToast(desc);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showToast("好友申请已发送");
                        finish();
                    }
                });
                break;
            default:
                break;
        }
    }
}
