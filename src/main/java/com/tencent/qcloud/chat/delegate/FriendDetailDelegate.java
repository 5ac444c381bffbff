/*
 * Shows a user's profile card and the actions that fit the viewer's relationship to that user.
 * Button taps are reported to the host as action strings through `interactiveListener`. The host
 * fills the card with either `showFriendDetail` or `showFriendDetailWithExtraMsg` for a pending
 * request, and reads the typed request note back through `getExtraInfo`.
 */
package com.tencent.qcloud.chat.delegate;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.model.FriendDetail;
import com.tencent.qcloud.model.FriendshipInfo;

import java.util.Locale;

public class FriendDetailDelegate extends BaseAppDelegate {

    @BindView(R.id.iv_confirm_default)
    RectImageView ivUserIcon;
    @BindView(R.id.btn_save)
    TextView tvUserName;
    @BindView(R.id.relativelayout_view)
    TextView tvXxcode;
    @BindView(R.id.textview_title)
    TextView tvPlace;
    @BindView(R.id.layout_2)
    TextView deleteMsg;
    @BindView(R.id.title_2)
    TextView sendMessage;
    @BindView(R.id.num_title)
    TextView addToContact;
    @BindView(R.id.from_type)
    FrameLayout line;
    @BindView(R.id.title_1)
    View llExtraInfo;
    @BindView(R.id.name_title)
    DeletableEditText extraInfo;

    @Override
    public int getRootLayoutId() {
        return com.daltaria.im.R.layout.activity_friend_detail;
    }

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        // For any login type other than 2, the two action buttons get the orange button background
        // instead of the layout default.
        if (Global.loginType != 2) {
            sendMessage.setBackgroundResource(com.daltaria.im.R.drawable.btn_long_selector_bg_orange);
            addToContact.setBackgroundResource(com.daltaria.im.R.drawable.btn_long_selector_bg_orange);
        }
        // Each button only forwards a fixed action string with a null payload; the host decides
        // what the action does.
        click(sendMessage, o -> {
            interactiveListener.onInteractive("FriendDetailActivity_action_sendmsg", null);
        });
        click(deleteMsg, o -> {
            interactiveListener.onInteractive("FriendDetailActivity_action_delete", null);
        });
        click(addToContact, o -> {
            interactiveListener.onInteractive("AddFriendActivity.action_add_to_contact", null);
        });

    }

    /**
     * Friend status comes from the shared `FriendshipInfo` singleton using the user's IM id.
     * Friends see the send and delete buttons. Anyone else sees the add button, a divider and an
     * editable note prefilled with "我是" followed by `userName`.
     */
    public void showFriendDetail(FriendDetail friendDetail, String userName) {

        boolean isFriend = FriendshipInfo.getInstance().isFriend(friendDetail.imId);

        if (isFriend) {
            sendMessage.setVisibility(View.VISIBLE);
            deleteMsg.setVisibility(View.VISIBLE);
        } else {
            addToContact.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            llExtraInfo.setVisibility(View.VISIBLE);
            extraInfo.setText(String.format(Locale.getDefault(), "我是%s", userName));
            // Moves the cursor to the end of the prefilled note so that typing appends to it.
            extraInfo.setSelection(extraInfo.getText().length());
        }

        LoadingImgUtil.loadimg(friendDetail.pic, ivUserIcon, true);
        click(ivUserIcon, o -> {
            WatchImagesActivity.navToWatchImages(getActivity(), friendDetail.pic, 0, true);
        });
        tvUserName.setText(friendDetail.username);
        tvXxcode.setText(String.format(Locale.getDefault(), "e学云ID号：%s", friendDetail.exueCode));
        //地址没有传 显示为暂无
        if (StringUtils.isEmpty(friendDetail.provinceName)) {
            tvPlace.setText("暂无");
        } else {
            tvPlace.setText(String.format(Locale.getDefault(), "%s-%s-%s", friendDetail.provinceName, friendDetail.cityName, friendDetail.areaName));
        }
    }

    /**
     * Used for a request that has already been sent. It fills the same profile fields, then shows
     * `extraMsg` in the note field with editing disabled and the clear icon hidden. The add button
     * is relabeled as waiting for approval, and its tap shows only a toast.
     */
    public void showFriendDetailWithExtraMsg(FriendDetail friendDetail, String extraMsg) {

        LoadingImgUtil.loadimg(friendDetail.pic, ivUserIcon, true);
        click(ivUserIcon, o -> {
            WatchImagesActivity.navToWatchImages(getActivity(), friendDetail.pic, 0, true);
        });
        tvUserName.setText(friendDetail.username);
        tvXxcode.setText(String.format(Locale.getDefault(), "e学云ID号：%s", friendDetail.exueCode));
        //地址没有传 显示为暂无
        if (StringUtils.isEmpty(friendDetail.provinceName)) {
            tvPlace.setText("暂无");
        } else {
            tvPlace.setText(String.format(Locale.getDefault(), "%s-%s-%s", friendDetail.provinceName, friendDetail.cityName, friendDetail.areaName));
        }

        llExtraInfo.setVisibility(View.VISIBLE);
        extraInfo.setText(extraMsg);
        extraInfo.setClearDrawableVisible(false);
        extraInfo.setEnabled(false);
        addToContact.setVisibility(View.VISIBLE);
        addToContact.setText("等待好友审核");
        click(addToContact, view -> {
            ToastUtils.showToast("正在等待好友审核");
        });
    }

    /**
     * Returns the note field's current text: the prefill from `showFriendDetail` if it was not
     * edited, or the fixed message in the pending state.
     */
    public String getExtraInfo() {
        return extraInfo.getText().toString();
    }
}
