/*
 * Group settings screen for a class group, opened with the group id and name. Setup reads my name
 * card, the receive-off flag and a per-group show-names flag from local preferences, and shows the
 * mute entry only for loginType 2. Members are reloaded on every onResume, so changes made in
 * GagMemsActivity show on return. Taps come back through onInteractive. Two toggles flip state and
 * store it locally or on the server, and the nickname item opens an edit dialog. Two items open
 * GagMemsActivity with different titles, and the class-code item opens a QR screen for the class
 * whose id equals the group id.
 */
package com.tencent.qcloud.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.xiaoxin.R;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.qcloud.chat.delegate.GroupDetailDelegate;
import com.tencent.qcloud.model.ClazzMem;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of a class group (the group id is the class id): members, my name in the group,
 * message receiving, member names, muting and the class code.
 */
public class GroupDetailActivity extends BaseActivity<GroupDetailDelegate> {

    public static final String EXTRA_GROUP_ID = "extra_group_id";
    public static final String EXTRA_GROUP_NAME = "extra_group_name";
    /**
     * Preferences file holding one boolean per group id; a group never stored counts as showing
     * names.
     */
    private static final String SP_SHOW_NICKNAME = "group_show_member_nickname";

    private String groupId;
    /**
     * Copy of the stored flag for groupId, loaded in setup and flipped on each tap.
     */
    private boolean isShowNickname;

    public static void navToGroupDetail(Context context, String groupId, String groupName) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        context.startActivity(intent);
    }

    @Override
    protected Class<GroupDetailDelegate> getDelegateClass() {
        return GroupDetailDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle("群设置")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        viewDelegate.setGroupName(getIntent().getStringExtra(EXTRA_GROUP_NAME));

        // The group name card wins. An empty one falls back to the user name from the app
        // preferences, for display only; nothing is written to the group.
        String nameCard = TIMGroupManager.getInstance().getSelfNameCard(groupId);
        if (StringUtils.isEmpty(nameCard)) {
            nameCard = ((BaseAppInterface) Global.application).getUserPreference().getUserName();
        }
        viewDelegate.setMyNickName(nameCard);
        viewDelegate.setIsMsgNotReceive(TIMGroupManager.getInstance().isReceiveMessageOff(groupId));
        isShowNickname = getShowNicknamePreferences().getBoolean(groupId, true);
        viewDelegate.showGroupMemName(isShowNickname);
        // 老师（loginType 2）管理自己班级的群，可设置禁言
        viewDelegate.setIsShowSetSilent(Global.loginType == 2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Members are fetched fresh on each resume. The letter sort used in GagMemsActivity is not
        // applied here, so members come in the manager's order.
        List<ClazzMem> mems = new ArrayList<>();
        for (TIMGroupMemberInfo info : TIMGroupManager.getInstance().getGroupMembers(groupId)) {
            mems.add(new ClazzMem(info));
        }
        viewDelegate.setAdapterData(mems);
    }

    private SharedPreferences getShowNicknamePreferences() {
        return getSharedPreferences(SP_SHOW_NICKNAME, Context.MODE_PRIVATE);
    }

    @Override
    public void onInteractive(String action, Bundle bundle) {
        switch (action) {
            case "action_GroupDetailActivity_show_member_nickname":
                // The flag is stored with apply, so the preference write finishes in the
                // background while the view updates at once.
                isShowNickname = !isShowNickname;
                getShowNicknamePreferences().edit().putBoolean(groupId, isShowNickname).apply();
                viewDelegate.showGroupMemName(isShowNickname);
                break;
            case "action_GroupDetailActivity_set_msg_setting":
                // The new value is the opposite of what the manager reports now, not of the view.
                // The view follows only after the server accepts, and a failure leaves both as
                // they were.
                boolean off = !TIMGroupManager.getInstance().isReceiveMessageOff(groupId);
                TIMGroupManager.getInstance().setReceiveMessageOff(groupId, off, new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.showToast(desc);
                    }

                    @Override
                    public void onSuccess() {
                        viewDelegate.setIsMsgNotReceive(off);
                    }
                });
                break;
            case "action_GroupDetailActivity_set_my_nickname":
                showModifyNickNameDialog();
                break;
            case "action_GroupDetailActivity_mems_gag":
                // Both member items open the same screen, differing only in the title.
                GagMemsActivity.navToGagMems(this, groupId, "禁言");
                break;
            case "action_GroupDetailActivity_mems_more":
                GagMemsActivity.navToGagMems(this, groupId, "群成员");
                break;
            case "action_GroupDetailActivity_watch_classcode":
                // Without a class whose id equals the group id, the tap does nothing. The found
                // Clazz is passed whole under the "extra_message" key.
                Clazz clazz = findClazz();
                if (clazz != null) {
                    Intent intent = new Intent(this, MyQrCodeActivity.class);
                    intent.putExtra("extra_message", clazz);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    private void showModifyNickNameDialog() {
        EditText editText = new EditText(this);
        editText.setText(viewDelegate.getMyNickName());
        // Puts the cursor at the end of the current name.
        editText.setSelection(editText.getText().length());
        new android.app.AlertDialog.Builder(this)
                .setTitle("我在本群的昵称")
                .setView(editText)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // The input is trimmed, so a name of only spaces counts as empty. This early
                    // return only skips the server call; the dialog still closes, as AlertDialog
                    // buttons dismiss it.
                    String nickName = editText.getText().toString().trim();
                    if (StringUtils.isEmpty(nickName)) {
                        ToastUtils.showToast("昵称不能为空");
                        return;
                    }
                    TIMGroupManager.getInstance().modifySelfNameCard(groupId, nickName, new TIMCallBack() {
                        @Override
                        public void onError(int code, String desc) {
                            ToastUtils.showToast(desc);
                        }

                        @Override
                        public void onSuccess() {
                            // The shown name changes only after the server accepts the name card.
                            viewDelegate.setMyNickName(nickName);
                        }
                    });
                })
                .show();
    }

    private Clazz findClazz() {
        BaseAppInterface app = (BaseAppInterface) Global.application;
        // Searches all classes of the user in the local database, through the DAO session, for the
        // one whose classId equals the group id; the method returns null if none matches.
        List<Clazz> clazzes = ClazzManager.getUserAllClass(app.getDaoSession(), uid);
        for (Clazz clazz : clazzes) {
            if (groupId.equals(clazz.classId)) {
                return clazz;
            }
        }
        return null;
    }
}
