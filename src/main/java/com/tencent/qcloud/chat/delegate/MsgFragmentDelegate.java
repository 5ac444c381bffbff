/*
 * Builds the messages screen from two parts: three fixed entries that report an action string to
 * the interactive listener, and a list of rows built from MsgItem values. initWidget must run
 * before setData, because setData uses the list and the empty-state view that initWidget looks up.
 * Each setData call attaches a new adapter over the given list and shows the empty text only when
 * the list has no rows.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.easycommonadapter.BaseAdapterHelper;
import com.daltaria.uilibrary.easycommonadapter.CommonRecyclerAdapter;
import com.daltaria.xiaoxin.R;

import java.util.List;

/**
 * Messages tab: entries for contacts, friend requests and notice publishing, then one row per
 * class group or conversation.
 */
public class MsgFragmentDelegate extends BaseAppDelegate {

    /**
     * The host's onInteractive receives these strings with a null bundle and tells the three
     * entries apart by them.
     */
    public static final String ACTION_CONTACTS = "MsgFragment_action_contacts";
    public static final String ACTION_NEW_FRIEND = "MsgFragment_action_new_friend";
    public static final String ACTION_PUBLISH_NOTICE = "MsgFragment_action_publish_notice";

    /**
     * One row: a name, the last message and the unread count; a tap runs onClick.
     */
    public static class MsgItem {
        public String title;
        public String content;
        /**
         * Any count of zero or below hides the badge in onUpdate.
         */
        public long unread;
        public Runnable onClick;

        public MsgItem(String title, String content, long unread, Runnable onClick) {
            this.title = title;
            this.content = content;
            this.unread = unread;
            this.onClick = onClick;
        }
    }

    private RecyclerView rvMsg;
    private View tvEmpty;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.fragment_msg;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        rvMsg = getRootView().findViewById(R.id.rv_msg);
        tvEmpty = getRootView().findViewById(R.id.tv_msg_empty);
        // The layout manager is set once here; setData only swaps the adapter.
        rvMsg.setLayoutManager(new LinearLayoutManager(getRootView().getContext()));
        getRootView().findViewById(R.id.rl_contacts).setOnClickListener(v -> interactiveListener.onInteractive(ACTION_CONTACTS, null));
        getRootView().findViewById(R.id.rl_new_friend).setOnClickListener(v -> interactiveListener.onInteractive(ACTION_NEW_FRIEND, null));
        getRootView().findViewById(R.id.rl_publish_notice).setOnClickListener(v -> interactiveListener.onInteractive(ACTION_PUBLISH_NOTICE, null));
    }

    public void setData(List<MsgItem> items) {
        // items must be non-null, or isEmpty throws a NullPointerException before any adapter is
        // set.
        tvEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        rvMsg.setAdapter(new CommonRecyclerAdapter<MsgItem>(getRootView().getContext(), com.daltaria.im.R.layout.item_msg, items) {
            @Override
            public void onUpdate(BaseAdapterHelper helper, MsgItem item, int position) {
                helper.setText(R.id.tv_msg_title, item.title);
                helper.setText(R.id.tv_msg_content, item.content);
                TextView tvUnread = (TextView) helper.getView(R.id.tv_msg_unread);
                // The badge is shown only for counts above zero, so 3 shows "3" and 0 hides it.
                // The text is still set for the hidden case.
                tvUnread.setVisibility(item.unread > 0 ? View.VISIBLE : View.GONE);
                tvUnread.setText(String.valueOf(item.unread));
                // The listener is set again on every bind, so a recycled row view always runs its
                // current item's action. A null onClick would throw on the tap.
                helper.getView(R.id.ll_msg_item).setOnClickListener(v -> item.onClick.run());
            }
        });
    }
}
