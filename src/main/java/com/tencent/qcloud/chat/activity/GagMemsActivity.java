/*
 * Lists one group's members, sorted by first letter with '#' last, and lets each one be muted or
 * unmuted. Setup reads the members from the IM group manager into mems and sorts them once.
 * setData then derives the index letters and hands both lists to the delegate. A mute tap arrives
 * as an event posted by GagMemsAdapter and is sent to the server. Only on success is the member's
 * mute time changed locally and the list redrawn.
 */
package com.tencent.qcloud.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.qcloud.chat.adapter.GagMemsAdapter;
import com.tencent.qcloud.chat.delegate.GagMemsDelegate;
import com.tencent.qcloud.model.ClazzMem;
import com.tencent.qcloud.model.FriendshipInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A group's members with a letter index; each member can be muted or let speak again.
 */
public class GagMemsActivity extends BaseActivity<GagMemsDelegate> {

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_TITLE = "extra_title";
    /**
     * Mute time set by the switch: 30 days.
     */
    private static final long GAG_SECONDS = 30L * 24 * 60 * 60;

    private String groupId;
    /**
     * Filled once in setup and afterwards changed only through a member's silenceSeconds, so
     * setData can be rerun on it as is.
     */
    private List<ClazzMem> mems = new ArrayList<>();

    public static void navToGagMems(Context context, String groupId, String title) {
        Intent intent = new Intent(context, GagMemsActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected Class<GagMemsDelegate> getDelegateClass() {
        return GagMemsDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle(getIntent().getStringExtra(EXTRA_TITLE))
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        for (TIMGroupMemberInfo info : TIMGroupManager.getInstance().getGroupMembers(groupId)) {
            mems.add(new ClazzMem(info));
        }
        // Equal first letters order by name. Otherwise '#' sorts after every letter, and the rest
        // compare as strings. For example A/Bob, #/9z and A/Ann end as Ann, Bob, 9z.
        Collections.sort(mems, (a, b) -> {
            if (a.firstChar.equals(b.firstChar)) {
                return a.name.compareTo(b.name);
            }
            if ("#".equals(a.firstChar)) {
                return 1;
            }
            if ("#".equals(b.firstChar)) {
                return -1;
            }
            return a.firstChar.compareTo(b.firstChar);
        });
        setData();
    }

    private void setData() {
        // One letter per member in sorted order, so the index letters follow the list order.
        List<String> firstLetters = new ArrayList<>();
        for (ClazzMem mem : mems) {
            firstLetters.add(mem.firstChar);
        }
        viewDelegate.setAdapterData(mems, FriendshipInfo.getLetters(firstLetters));
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        super.dealWithRxEvent(action, event);
        if (GagMemsAdapter.ACTION_GAG.equals(action)) {
            ClazzMem mem = (ClazzMem) event.getObject();
            // The toggle reads the member's current mute time: above 0 it sends 0 to unmute,
            // otherwise it sends GAG_SECONDS.
            long seconds = mem.silenceSeconds > 0 ? 0 : GAG_SECONDS;
            TIMGroupManager.getInstance().modifyMemberSilence(groupId, mem.identify, seconds, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtils.showToast(desc);
                }

                @Override
                public void onSuccess() {
                    // The local value changes only after the server accepts, so a failed call
                    // leaves the switch as it was; setData then redraws the switches from
                    // silenceSeconds.
                    mem.silenceSeconds = seconds;
                    setData();
                }
            });
        }
    }
}
