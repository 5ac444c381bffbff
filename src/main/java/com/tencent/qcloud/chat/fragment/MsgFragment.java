/*
 * Rebuilds the messages tab's rows each time the fragment loads or resumes. First it adds one row
 * per distinct class of the user, read from the local database and matched to the IM group
 * conversation whose peer is the class id. Then it adds one row per other IM conversation,
 * skipping group conversations already shown as a class, and titles each non-group conversation
 * with the friend's name when the peer is in the friend list. The unread counts of all IM
 * conversations are summed and passed to the host activity when it implements
 * OnActivityShowMsgCountListener. Taps on the fixed entries arrive in onInteractive and start the
 * matching screens.
 */
package com.tencent.qcloud.chat.fragment;

import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.modellibrary.BaseFragment;
import com.daltaria.xiaoxin.ui.notice.activitiy.PublishNoticeActivity;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.qcloud.chat.activity.ExuecloudContactActivity;
import com.tencent.qcloud.chat.activity.FriendDetailActivity;
import com.tencent.qcloud.chat.activity.GroupDetailActivity;
import com.tencent.qcloud.chat.activity.NewFriendActivity;
import com.tencent.qcloud.chat.delegate.MsgFragmentDelegate;
import com.tencent.qcloud.interfaces.OnActivityShowMsgCountListener;
import com.tencent.qcloud.model.FriendshipInfo;
import com.tencent.qcloud.model.ProfileSummary;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 消息: the teacher's class groups (group id = class id) and the other IM conversations, with
 * the unread total shown on the host's tab.
 */
public class MsgFragment extends BaseFragment<MsgFragmentDelegate> {

    @Override
    protected Class<MsgFragmentDelegate> getDelegateClass() {
        return MsgFragmentDelegate.class;
    }

    @Override
    protected void injectFragment() {
    }

    @Override
    public void commonLoad(View view) {
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume can run before the delegate's views exist. refresh needs them, because setData
        // uses the list found in initWidget.
        if (viewDelegate != null && viewDelegate.getRootView() != null) {
            refresh();
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // The delegate supplies these action strings. Any other action is ignored.
        switch (action) {
            case MsgFragmentDelegate.ACTION_CONTACTS:
                CommonTools.startActivity(mContent, ExuecloudContactActivity.class);
                break;
            case MsgFragmentDelegate.ACTION_NEW_FRIEND:
                CommonTools.startActivity(mContent, NewFriendActivity.class);
                break;
            case MsgFragmentDelegate.ACTION_PUBLISH_NOTICE:
                CommonTools.startActivity(mContent, PublishNoticeActivity.class);
                break;
            default:
                break;
        }
    }

    private void refresh() {
        List<MsgFragmentDelegate.MsgItem> items = new ArrayList<>();
        // classIds removes duplicate classes here and later marks which group conversations
        // already have a class row.
        Set<String> classIds = new HashSet<>();
        // The total grows only in the conversation loop. Class rows show their own count but do
        // not add to it, so no group is counted twice.
        long unread = 0;

        BaseAppInterface app = (BaseAppInterface) Global.application;
        for (Clazz clazz : ClazzManager.getUserAllClass(app.getDaoSession(), uid)) {
            // Set.add returns false for an id already seen, so a class listed twice yields one
            // row. Classes with an empty id are skipped.
            if (StringUtils.isEmpty(clazz.classId) || !classIds.add(clazz.classId)) {
                continue;
            }
            // When there is no group conversation for the class yet, this is null and the row
            // shows the "班级群" placeholder with 0 unread.
            TIMConversation conversation = findConversation(TIMConversationType.Group, clazz.classId);
            items.add(new MsgFragmentDelegate.MsgItem(clazz.className, lastText(conversation, "班级群"),
                    conversation == null ? 0 : conversation.getUnreadMessageNum(),
                    () -> GroupDetailActivity.navToGroupDetail(mContent, clazz.classId, clazz.className)));
        }
        // The sorted friend list is built once here, not once per conversation.
        List<ProfileSummary> friends = FriendshipInfo.getInstance().getFriends();
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            // Every conversation adds to the total, including the groups shown as class rows. A
            // class group with 2 unread and a chat with 3 give a badge of 5.
            unread += conversation.getUnreadMessageNum();
            String peer = conversation.getPeer();
            if (conversation.getType() == TIMConversationType.Group) {
                // A group whose peer is a class id already has a row; any other group is titled by
                // its peer id.
                if (!classIds.contains(peer)) {
                    items.add(new MsgFragmentDelegate.MsgItem(peer, lastText(conversation, "群聊"), conversation.getUnreadMessageNum(),
                            () -> GroupDetailActivity.navToGroupDetail(mContent, peer, peer)));
                }
            } else {
                // A friend's chat is titled by the friend's name, anyone else's by the id.
                String title = peer;
                for (ProfileSummary friend : friends) {
                    if (friend.getIdentify().equals(peer)) {
                        title = friend.getName();
                    }
                }
                // A null wording is passed because this row is a chat, not a friend request.
                items.add(new MsgFragmentDelegate.MsgItem(title, lastText(conversation, ""), conversation.getUnreadMessageNum(),
                        () -> FriendDetailActivity.navToFriendDetail(mContent, peer, null)));
            }
        }
        // setData attaches a new adapter, so the previous rows are replaced and not appended to.
        viewDelegate.setData(items);

        // instanceof is false for a null activity, so a detached fragment skips the badge update.
        // The long total is narrowed to int.
        if (getActivity() instanceof OnActivityShowMsgCountListener) {
            ((OnActivityShowMsgCountListener) getActivity()).showMsgCount((int) unread, false);
        }
    }

    /**
     * Returns the first conversation matching both type and peer, or null. It is called once per
     * class, so the work grows with classes times conversations.
     */
    private TIMConversation findConversation(TIMConversationType type, String peer) {
        for (TIMConversation conversation : TIMManager.getInstance().getConversationList()) {
            if (conversation.getType() == type && conversation.getPeer().equals(peer)) {
                return conversation;
            }
        }
        return null;
    }

    private String lastText(TIMConversation conversation, String empty) {
        // Returns the placeholder when there is no conversation or it has no last message.
        TIMMessage msg = conversation == null ? null : conversation.getLastMsg();
        if (msg == null) {
            return empty;
        }
        // A message with empty text but at least one image path is shown as "[图片]". Any other
        // message returns its text, even when that text is empty.
        if (StringUtils.isEmpty(msg.getText()) && !msg.getImagePaths().isEmpty()) {
            return "[图片]";
        }
        return msg.getText();
    }
}
