/*
 * Collects notice text, up to MAXSELECTNUM pictures and a target class, then sends them as one
 * message to the IM group whose id is the class id, closing on success. The delegate reports user
 * actions to onInteractive as string keys; those open the pickers, insert emoji, pick a class or
 * toggle the publish button. Picker results return through onActivityResult and replace
 * selectList; classId is set only by the class dialog. publish checks the text first and the class
 * second, and only then builds the message.
 */
package com.daltaria.xiaoxin.ui.notice.activitiy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseActivity;
import com.daltaria.uilibrary.utils.PermissionUtils;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.ui.notice.delegate.PublishNoticeActivityDelegate;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布班级通知: text with emoji, up to 9 pictures and the class it goes to. Publishing sends it
 * to the class group.
 */
public class PublishNoticeActivity extends BaseActivity<PublishNoticeActivityDelegate> {

    /**
     * Cap on pictures; the gallery is asked only for the remainder, so with 4 already picked it
     * allows 5 more.
     */
    private static final int MAXSELECTNUM = 9;

    /**
     * Null until a class is picked in chooseClass; it doubles as the group conversation id in
     * publish.
     */
    private String classId;
    /**
     * Replaced as a whole by the delegate's picker result rather than appended to.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected Class<PublishNoticeActivityDelegate> getDelegateClass() {
        return PublishNoticeActivityDelegate.class;
    }

    @Override
    protected void injectActivity() {
    }

    @Override
    protected void initCustomTopbar() {
        // The right text "发布" runs publish; its enabled state is switched later as the text
        // changes.
        topBarBuilder.setTitle("发布通知")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setRightText("发布", 15f)
                .setRightTextColor(R.color.color_0093e8)
                .setRightButtonClickListener(o -> publish())
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void initEventAndData() {
        // Null is passed because no class has been chosen yet and classId is still null.
        viewDelegate.setClassName(null);
    }

    @Override
    public void onInteractive(String action, Bundle bundle) {
        switch (action) {
            case "action_text_change":
                // Both the right-hand layout and its button are enabled together, only while the
                // edit text is non-empty.
                boolean hasContent = !StringUtils.isEmpty(viewDelegate.getEditContent());
                topBarBuilder.getTitle_right_layout().setEnabled(hasContent);
                topBarBuilder.getRightButton().setEnabled(hasContent);
                break;
            // These keys must match exactly the strings the delegate sends; an unknown key falls
            // to default and does nothing.
            case "选择图片":
                // The gallery and the camera ask for different permission sets, and each picker
                // opens from the callback passed to PermissionUtils.
                PermissionUtils.requestExternalPhotoPermission(this, rxPermissions, o -> openGallery());
                break;
            case "选择相机":
                PermissionUtils.requestPhotoPermission(this, rxPermissions, o -> openCamera());
                break;
            case "选择emoji":
                viewDelegate.setEmoji();
                break;
            case "选择班级":
                chooseClass();
                break;
            default:
                break;
        }
    }

    private void openGallery() {
        // At 9 pictures a toast is shown and no picker opens, so maxSelectNum below is never 0.
        if (selectList.size() >= MAXSELECTNUM) {
            ToastUtils.showToast("最多选择" + MAXSELECTNUM + "张图片");
            return;
        }
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(MAXSELECTNUM - selectList.size())
                .selectionMode(2)// 多选
                .previewImage(true)
                .isCamera(false)
                .setOutputCameraPath(Global.imgPath)
                .setOutputVideoPath(Global.VIDEOPATH)
                .setStyle(Global.loginType)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    private void openCamera() {
        if (selectList.size() >= MAXSELECTNUM) {
            ToastUtils.showToast("最多选择" + MAXSELECTNUM + "张图片");
            return;
        }
        // The camera has no maxSelectNum, but it shares CHOOSE_REQUEST, so its result goes through
        // the same onActivityResult path.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath(Global.imgPath)
                .setOutputVideoPath(Global.VIDEOPATH)
                .setStyle(Global.loginType)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * The teacher's classes (rows with a class id) to pick from.
     */
    private void chooseClass() {
        List<Clazz> classes = new ArrayList<>();
        // Classes come from the local database for this uid; rows with an empty classId are
        // dropped because that id is needed as the group id.
        for (Clazz clazz : ClazzManager.getUserAllClass(((BaseAppInterface) Global.application).getDaoSession(), uid)) {
            if (!StringUtils.isEmpty(clazz.classId)) {
                classes.add(clazz);
            }
        }
        // With no usable class, a toast replaces the dialog and classId stays as it was.
        if (classes.isEmpty()) {
            ToastUtils.showToast("暂无班级");
            return;
        }
        // names runs parallel to classes, so the dialog's index picks both the id and the name.
        String[] names = new String[classes.size()];
        for (int i = 0; i < classes.size(); i++) {
            names[i] = classes.get(i).className;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择班级")
                .setItems(names, (dialog, which) -> {
                    classId = classes.get(which).classId;
                    viewDelegate.setClassName(classes.get(which).className);
                })
                .show();
    }

    private void publish() {
        String content = viewDelegate.getEditContent();
        // The content is checked before the class, so with both missing only "请输入通知内容" appears.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast("请输入通知内容");
            return;
        }
        if (StringUtils.isEmpty(classId)) {
            ToastUtils.showToast("请选择班级");
            return;
        }
        // Only local paths go into the message; with no pictures picked, the list is empty.
        List<String> paths = new ArrayList<>();
        for (LocalMedia media : selectList) {
            paths.add(media.getPath());
        }
        TIMManager.getInstance().getConversation(TIMConversationType.Group, classId)
                .sendMessage(new TIMMessage(content, paths), new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        // On error the server's description is toasted and the page stays open for
                        // another try.
                        ToastUtils.showToast(desc);
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils.showSuccessToast("发布成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate checks the request and result codes itself; a null return leaves the
        // earlier selection untouched.
        List<LocalMedia> list = viewDelegate.setMultiPickResultViewData(requestCode, resultCode, data);
        if (list != null) {
            selectList = list;
        }
    }
}
