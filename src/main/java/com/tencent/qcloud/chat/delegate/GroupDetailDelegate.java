/*
 * Displays a group's settings page: the group name, the member count, a horizontal strip of
 * members, toggle icons and setting rows. Each tappable row or toggle only reports a fixed action
 * string to the host through `interactiveListener`. The host then pushes the resulting state back
 * through the setter methods.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.chat.adapter.GroupInfoMemsAdapter;
import com.tencent.qcloud.model.ClazzMem;

import java.util.List;

public class GroupDetailDelegate extends BaseAppDelegate {
    @BindView(com.daltaria.im.R.id.line3)
    ImageView switchMsgReceive;
    @BindView(R.id.line2)
    TextView tvMyNickName;
    @BindView(R.id.tv_banjishouke)
    ImageView switchShowNickname;
    @BindView(R.id.gotoselect)
    RelativeLayout rlGroupMember;
    @BindView(R.id.iv_arrow)
    LinearLayout rlMynickname;
    @BindView(R.id.layout_kh)
    TextView tvMemberCount;
    @BindView(R.id.bank_kh_title)
    RecyclerView rvMember;
    @BindView(R.id.bankcard_imageview)
    TextView tvGroupName;
    @BindView(R.id.label_grade)
    LinearLayout rlSetSilent;
    @BindView(R.id.class_name)
    LinearLayout rlClasscode;
    @BindView(R.id.rl_choose_class)
    FrameLayout lineClasscode;

    private GroupInfoMemsAdapter adapter;

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        if (Global.loginType != 2) {
            //只有loginType为2时显示查看班级二维码
            lineClasscode.setVisibility(View.GONE);
            rlClasscode.setVisibility(View.GONE);
        }
        // The two toggles do not change their own selected state on tap. `showGroupMemName` and
        // `setIsMsgNotReceive` set it after the host handles the action.
        click(switchShowNickname, view -> interactiveListener.onInteractive("action_GroupDetailActivity_show_member_nickname", null));
        click(switchMsgReceive, view -> interactiveListener.onInteractive("action_GroupDetailActivity_set_msg_setting", null));
        click(rlMynickname, view -> interactiveListener.onInteractive("action_GroupDetailActivity_set_my_nickname", null));
        click(rlSetSilent, view -> interactiveListener.onInteractive("action_GroupDetailActivity_mems_gag", null));
        click(rlGroupMember, view -> interactiveListener.onInteractive("action_GroupDetailActivity_mems_more", null));
        click(rlClasscode, view -> interactiveListener.onInteractive("action_GroupDetailActivity_watch_classcode", null));
    }

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_group_detail;
    }

    public void setMyNickName(String nickname) {
        tvMyNickName.setText(nickname);
    }

    public String getMyNickName() {
        // Reads the text back from the view, so it returns whatever `setMyNickName` last set, or
        // the layout's initial text before that.
        return tvMyNickName.getText().toString();
    }

    /**
     * Each call creates a new horizontal layout manager and adapter, so it can be called again
     * with a different list. The count label shows the list size, for example "12" for twelve
     * members. A null list fails at `size()`.
     */
    public void setAdapterData(List<ClazzMem> clazzMemList) {
        tvMemberCount.setText(String.valueOf(clazzMemList.size()));
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvMember.setLayoutManager(layoutManager);
        adapter = new GroupInfoMemsAdapter(getActivity(), clazzMemList);
        rvMember.setAdapter(adapter);
    }

    public void setGroupName(String groupName) {
        tvGroupName.setText(groupName);
    }

    /**
     * When hidden, the silent-members row is `GONE`, so it takes no space in the layout.
     */
    public void setIsShowSetSilent(boolean isShow) {
        if (isShow) {
            rlSetSilent.setVisibility(View.VISIBLE);
        } else {
            rlSetSilent.setVisibility(View.GONE);
        }
    }

    /**
     * `true` marks the message-receive toggle as selected, meaning the group's messages are not
     * received.
     */
    public void setIsMsgNotReceive(boolean isNotReceive) {
        switchMsgReceive.setSelected(isNotReceive);
    }

    public void showGroupMemName(boolean isTrue) {
        switchShowNickname.setSelected(isTrue);
    }
}
