/*
 * Drives the "publish notice" screen: it binds the layout's views, sets up an image picker grid,
 * an emoji panel and the text box, and turns each user action into a string key sent to
 * interactiveListener. Setup happens in initWidget, which must run before any other method touches
 * the bound views. The host passes activity results to setMultiPickResultViewData, reads the text
 * with getEditContent, shows the chosen class with setClassName, and toggles the emoji panel with
 * setEmoji. The emoji panel and soft keyboard are kept mutually exclusive by both setEmoji and the
 * touch listener.
 */
package com.daltaria.xiaoxin.ui.notice.delegate;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.emoji.ExpressionView;
import com.daltaria.uilibrary.utils.PermissionUtils;
import com.daltaria.xiaoxin.R;
import com.luck.picture.lib.PictureSelectorView;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

public class PublishNoticeActivityDelegate extends BaseAppDelegate {

    /**
     * The picker grid has 3 columns and takes at most 9 images.
     */
    private static final int COLUME = 3;
    private static final int MAXSELECTNUM = 9;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_face)
    ImageView ivFace;
    @BindView(R.id.fance_layout_line)
    ImageView fanceLayoutLine;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.rl_common)
    RelativeLayout rlCommon;
    @BindView(R.id.emoji_relative)
    ExpressionView emojiRelative;
    @BindView(R.id.pic_select_view)
    PictureSelectorView picSelectView;

    public PublishNoticeActivityDelegate() {
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_publish_notice;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must follow super.initWidget, which supplies the root view, and must precede
        // initView, because every @BindView field is null until it runs.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        picSelectView.setOutputCameraPath(Global.imgPath);
        picSelectView.setOutputVideoPath(Global.VIDEOPATH);
        picSelectView.setLoginType(Global.loginType);
        picSelectView.setChooseMode(PictureMimeType.ofImage());
        // The grid width is the screen width minus 30dp. Tapping "add picture" first asks for
        // external photo permission and, once granted, calls the selector's own add handler.
        picSelectView.initData(getActivity(), COLUME, MAXSELECTNUM, DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(30), () ->
                PermissionUtils.requestExternalPhotoPermission(getActivity(), getActivity().rxPermissions, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        picSelectView.getOnAddPicClickListener().onAddPicClick();
                    }
                }));
        emojiRelative.initEmojiView(getActivity(),etContent,1200);
        // RxTextView.textChanges emits the current text on subscription, so "action_text_change"
        // fires once at setup and again on every edit.
        RxTextView.textChanges(etContent).subscribe(new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence charSequence) throws Exception {
                interactiveListener.onInteractive("action_text_change", null);
            }
        });

        // Tapping the text box while the emoji panel shows hides the panel and brings up the
        // keyboard. Returning false lets the EditText still handle the touch for focus and cursor
        // placement.
        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (emojiRelative.getVisibility() != View.GONE) {
                        emojiRelative.setVisibility(View.GONE);
                        CommonTools.showInput(etContent);
                    }
                }
                return false;
            }
        });

        // These keys are plain strings, so they must match exactly what the listener compares
        // against.
        RxUtils.click(ivPic, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("选择图片", null);
            }
        });
        RxUtils.click(ivCamera, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("选择相机", null);
            }
        });
        RxUtils.click(ivFace, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("选择emoji", null);
            }
        });
        RxUtils.click(rlSelect, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                interactiveListener.onInteractive("选择班级", null);
            }
        });
    }


    /**
     * Holds the picker's latest list after a successful choose result. It starts empty and is
     * replaced by reference, not merged.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 将选择结果交给图片选择控件处理
     * <p>
     * requestCode = PictureConfig.CHOOSE_REQUEST 且成功时返回已选列表，否则返回null
     */
    public List<LocalMedia> setMultiPickResultViewData(int requestCode, int resultCode, Intent data) {
        // The result always goes to the picker first, even when cancelled, so it can update its
        // own grid.
        picSelectView.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> newSelectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    newSelectList = picSelectView.getSelectList();
                    selectList = newSelectList;
                    return selectList;
            }
        }
        return null;
    }

    public String getEditContent() {
        // The text is trimmed, so whitespace-only input comes back as an empty string.
        return etContent.getText().toString().trim();
    }


    public void setClassName(String nickName) {

        // A null or empty name shows the "please choose a class" placeholder instead.
        if (!TextUtils.isEmpty(nickName)) {
            tvName.setText(nickName);
        } else {
            tvName.setText("请选择班级");
        }

    }

    public void setEmoji(){

        // If the panel is showing, it is hidden and the keyboard opened. Otherwise the keyboard is
        // hidden before the panel appears, so the two never show together.
        if (emojiRelative.getVisibility() != View.GONE) {
            emojiRelative.setVisibility(View.GONE);
            CommonTools.showInput(etContent);
        } else {
            CommonTools.hideInput(etContent);
            emojiRelative.setVisibility(View.VISIBLE);
        }

    }
}
