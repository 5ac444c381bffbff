/*
 * Shows and edits the signed-in user's profile screen. On start it reads the province list from
 * the local database and the user's details from UserPreference on an IO thread, then hands them
 * to the delegate on the main thread. The delegate reports taps through onInteractive using the
 * string ids below, which open other screens for a result, start the image picker, or send a new
 * area to the server. Results return through onActivityResult, where a cropped image is uploaded
 * and set as the head picture. Name and password results are written to UserPreference and to the
 * remembered-user record in the database.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.PersonalData;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.PersonalProfileActivitiyDelegate;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.modellibrary.model.UpLoadData;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.utils.PermissionUtils;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.manager.ProvinceManager;
import com.daltaria.xiaoxin.ui.myself.personal.phone.activity.MyPhoneNumberActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The view work is done by PersonalProfileActivitiyDelegate; this class holds the data and network
 * logic and reacts to the ids the delegate passes to onInteractive.
 */
public class PersonalProfileActivitiy extends MainBaseActivity<PersonalProfileActivitiyDelegate> {

    /**
     * Interaction ids matched in onInteractive, plus keys for intent and bundle extras. PAYPW and
     * PAYPASSWORD share the value "paypassword" but do not clash: the first is matched as an id
     * and the second is read as an extra name.
     */
    public static final String HEAD = "head";
    public static final String NAME = "name";
    public static final String QCODE = "qcode";
    public static final String ACOUNTPW = "acountpassword";
    public static final String PAYPW = "paypassword";
    public static final String AREA = "area";
    public static final String PAYPASSWORD = "paypassword";
    public static final String PASSWORD = "password";
    public static final String PHOTO = "拍照";
    public static final String PIC = "查看大图";
    public static final String ALBUM = "从相册中选择图片";
    public static final String PRONVINCE = "province";
    public static final String CITy = "city";
    public static final String Qu = "qu";
    /**
     * Each is used both as the request code when starting a child screen and as the result code
     * checked in onActivityResult, so the child must finish with the same number as its result
     * code.
     */
    public static final int RESULT_NAME = 1000;
    public static final int RESULT_PASSWORD = 989;
    public static final int RESULT_PAY = 102;

    /**
     * COMPLETE arrives with a Bundle holding the area the user chose in the area dialog.
     */
    public static final String ACTION_PHONE = "gotophone";
    public static final String COMPLETE = "complete";
    /**
     * Used for the province lookup and for reading and updating the remembered-user record.
     */
    @Inject
    DaoSession daoSession;


    /**
     * Replaced by each picker result; only its first entry is read.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * Names of the area currently shown, used to build the QR screen's area text. They are loaded
     * from preferences at start and overwritten when COMPLETE arrives, before the server answers.
     */
    private String province = "";
    private String city = "";
    private String disctict = "";

    /**
     * exCode and userName are cached from preferences at start. name holds the area display text
     * that modifyArea shows once the server accepts the change.
     */
    private String exCode = "";
    private String userName = "";
    private String name = "";

    @Inject
    UserPreference userPreference;


    /**
     * The single broadcast action this screen wants; dealWithBroadcastAction receives it.
     */
    @Override
    public List<String> getBroadcastAction() {
        List<String> list = new ArrayList<>();
        list.add("modifyPhone");
        return list;
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        // Puts the phone number carried in the "phone" extra straight into the view.
        if (intent.getAction().equals("modifyPhone")) {
            String phone = intent.getStringExtra("phone");
            viewDelegate.setPhoneNumber(phone);
        }
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setTitle("个人资料").setTitleColorResId(R.color.black);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black).setLeftClickListener(view -> finish());
    }

    /**
     * If dark status-bar icons were applied, the bar is set to white (-1 as ARGB). Otherwise it is
     * set to opaque black (-16777216 is 0xFF000000) with the last argument 0xff.
     */
    @Override
    protected void setStatusBar() {
        boolean dark = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        if (dark) {
            StatusBarUtil.setColor(this, -1, 0);
        }else{
            StatusBarUtil.setColor(this, -16777216, 0xff);
        }
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    /**
     * Builds the initial screen data off the main thread and shows the loading dialog until it is
     * ready.
     */
    @Override
    protected void initEventAndData() {

        exCode = userPreference.getExueNo();
        userName = userPreference.getUserName();
        // Shown before the query starts; the subscriber below closes it once the view has its
        // data.
        DialogManager.getInstance().createLoadingDialog(this, getString(R.string.onloading)).show();
        // Emits one province list read from daoSession; the work is placed on the IO scheduler.
        RxUtils.getActivityObservable(this, Flowable.create((FlowableEmitter<List> e) -> e.onNext(ProvinceManager.getProvinces(daoSession)), BackpressureStrategy.BUFFER), false)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(provinces -> {
                    // The province list goes to the delegate before initView runs, so the area
                    // dialog can use it.
                    viewDelegate.setProvices(provinces);
                    PersonalData inforData = new PersonalData();
                    inforData.sName = userName;
                    inforData.sExueCode = exCode;
                    inforData.sProvinceName = userPreference.getProvinceName();
                    inforData.sCityName = userPreference.getCityName();
                    inforData.sAreaName = userPreference.getAreaName();
                    // Copies the stored area into the fields so the QR screen and later edits
                    // start from the saved values.
                    province = inforData.sProvinceName;
                    city = inforData.sCityName;
                    disctict = inforData.sAreaName;
                    inforData.sAreaName = userPreference.getAreaName();
                    inforData.sPhone = userPreference.getPhoneNo();
                    inforData.sPic = userPreference.getAvatar();
                    return inforData;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(data -> {
                    // Runs on the main thread; bindUntilEvent(DESTROY) stops delivery once the
                    // activity is destroyed.
                    viewDelegate.initView(data);
                    DialogManager.getInstance().cancelDialog();
                });

    }

    @Override
    protected Class<PersonalProfileActivitiyDelegate> getDelegateClass() {
        return PersonalProfileActivitiyDelegate.class;
    }

    /**
     * Routes each delegate interaction id to a screen launch, a dialog, a permission request or
     * the area update; unknown ids are ignored.
     */
    @Override
    public void onInteractive(String interactionId, Bundle data) {
        switch (interactionId) {
            case HEAD:
                viewDelegate.showHeadDialog(this);
                break;
            case NAME:
                // The name editor gets the current name and is started with RESULT_NAME, which
                // onActivityResult checks as a result code.
                Intent nameIntent = new Intent(this, ModifyNameActivity.class);
                nameIntent.putExtra(NAME, userPreference.getUserName());
                startActivityForResult(nameIntent, RESULT_NAME);
                break;
            case QCODE:
                Intent qCode = new Intent(this, MyQrCodeActivity.class);
                qCode.putExtra(NAME, userPreference.getUserName());
                qCode.putExtra("pic", userPreference.getAvatar());
                // With no province the area extra is empty; otherwise the parts are joined with
                // hyphens, so Hebei, Shijiazhuang and Changan give "Hebei-Shijiazhuang-Changan".
                if (StringUtils.isEmpty(province)) {
                    qCode.putExtra("are", "");
                } else {
                    qCode.putExtra("are", province + "-" + city + "-" + disctict);
                }
                startActivity(qCode);
                break;
            case ACOUNTPW:
                Intent updateIntent = new Intent(this, SetUpdatePasswordsActivity.class);
                startActivityForResult(updateIntent, RESULT_PASSWORD);
                break;
            case PAYPW:
                Intent payIntent = new Intent(this, SetUpdatePayPasswordsActivity.class);
                payIntent.putExtra("phone", userPreference.getPhoneNo());
                startActivityForResult(payIntent, RESULT_PAY);
                break;
            case AREA:
                viewDelegate.showAreaSelectDialog();
                break;
            // Asks for the camera permission and closes the head dialog at once, without waiting
            // for the permission answer.
            case PHOTO:
                requsetCameraPermisson();
                viewDelegate.disDialog();
                break;
            // Opens the current avatar in the image viewer; the last flag is true only when an
            // avatar URL is stored.
            case PIC:
                String avatar = userPreference.getAvatar();
                WatchImagesActivity.navToWatchImages(this, avatar, 0, true, !StringUtils.isEmpty(avatar));
                viewDelegate.disDialog();
                break;
            case ALBUM:
                requsetPemisson();
                viewDelegate.disDialog();
                break;
            case ACTION_PHONE:
                openActivity(MyPhoneNumberActivity.class);
                break;
            case COMPLETE:
                // Reads the three area ids and their names from the bundle; a null bundle does
                // nothing. The ids go into the request, and the names are saved only when the
                // server accepts it.
                if (data != null) {
                    String puuid = data.getString("puuid");
                    String cuuid = data.getString("cuuid");
                    String quuid = data.getString("quuid");
                    name = data.getString("name");
                    province = data.getString("province");
                    city = data.getString("city");
                    disctict = data.getString(Qu);
                    modifyArea(puuid, cuuid, quuid);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The gallery opens only from the callback that runs after the storage permission step.
     */
    private void requsetPemisson() {
        PermissionUtils.requestExternalPermission(this, rxPermissions, o -> openBulm());
    }

    private void openBulm() {
        // Single-image gallery pick with a 1:1 crop. The result comes back under request code 188,
        // which onActivityResult handles.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(1)// 多选 or 单选
                .previewImage(true)// 是否可预览图片
                .compressGrade(3)// luban压缩档次
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .setOutputCameraPath(Global.imgPath)// 自定义拍照保存路径
                .setOutputVideoPath(Global.VIDEOPATH)
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .compressMode(1)// 压缩模式
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .isGif(false)// 是否显示gif图片
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .setStyle(Global.loginType)
                .forResult(188);
    }

    /**
     * Sends the chosen province, city and area ids to the server as a JSON body like
     * {"provinceId":p,"cityId":c,"areaId":q}.
     */
    private void modifyArea(String puuid, String cuuid, String quuid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("provinceId", puuid);
        jsonObject.put("cityId", cuuid);
        jsonObject.put("areaId", quuid);
        String json = jsonObject.toJSONString();
        CompApiService.Personal.modifyArea(this, json)
                .observeOn(Schedulers.io())
                .map(response -> {
                    // Only a "200" status saves the names and ids into preferences. Any other
                    // status throws, passing the server's errorMsg or, when that is empty, the
                    // generic failure text to the error callback.
                    if ("200".equals(response.status)) {
                        userPreference.storeProvinceName(province);
                        userPreference.storeCityName(city);
                        userPreference.storeAreaName(disctict);

                        userPreference.storeProvinceId(puuid);
                        userPreference.storeCityId(cuuid);
                        userPreference.storeAreaId(quuid);
                        return name;
                    } else {
                        throw new Exception(StringUtils.isEmpty(response.errorMsg) ? getString(R.string.fail_to_request) : response.errorMsg);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(name -> {
                    // On success it shows the new area text and a toast, then broadcasts the
                    // address-changed action locally so other listeners can refresh.
                    viewDelegate.setAreaText(name);
                    ToastUtils.showSuccessToast("地区修改成功");
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent("com.daltaria.exue.action_modify_address"));
                }, throwable -> {
                    // Errors are checked in order: no network, then a timeout or refused
                    // connection (weak network), otherwise the exception message, which for a
                    // rejected request is the text thrown above.
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        ToastUtils.showToast(R.string.useless_network);
                    } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                        ToastUtils.showToast(com.daltaria.library.R.string.common_network_weak);
                    } else {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                }, () -> DialogManager.getInstance().cancelDialog());
    }

    /**
     * The camera opens only from the permission callback.
     */
    private void requsetCameraPermisson() {
        PermissionUtils.requestPhotoPermission(this, rxPermissions, o -> openCamera());
    }

    /**
     * Takes a photo with the same 1:1 crop settings and the same request code 188 as the gallery,
     * so both share one result path.
     */
    private void openCamera() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .minSelectNum(1)
                .selectionMode(1)
                .previewImage(true)
                .compressGrade(3)// luban压缩档次
                .isCamera(false)// 是否显示拍照按钮
                .setOutputCameraPath(Global.imgPath)// 自定义拍照保存路径
                .setOutputVideoPath(Global.VIDEOPATH)
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .compressMode(1)// 压缩模式
                .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .showCropFrame(false)// 是否显示裁剪矩形边框
                .showCropGrid(false)// 是否显示裁剪矩形网格
                .previewEggs(false)  // 预览图片时 是否增强左右滑动图片体验
                .setStyle(Global.loginType)
                .forResult(188);
    }


    /**
     * The RESULT_OK branch is chosen by request code, while the name, pay and password branches
     * are chosen by the child's result code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    String url = selectList.get(0).getCutPath();
                    if (!TextUtils.isEmpty(url)) {
                        upLoadImage(url);
                    }
                    break;
            }
        } else if (resultCode == RESULT_NAME) {
            // Updates the cached name, the view and preferences, then sets this activity's own
            // result so the screen that opened it also gets the new name.
            if (data != null) {
                String name = data.getStringExtra(NAME);
                userName = name;
                viewDelegate.setTextName(name);
                userPreference.storeUserName(name);
                Intent intent = new Intent();
                intent.putExtra(NAME, name);
                setResult(RESULT_NAME, intent);
            }
        } else if (resultCode == RESULT_PAY) {
            if (data != null) {
                // Stored only when the child returned a non-empty pay password.
                String payPassword = data.getStringExtra(PAYPASSWORD);
                if (!TextUtils.isEmpty(payPassword)) {
                    userPreference.storePayPassword(payPassword);
                }
            }
        } else if (resultCode == RESULT_PASSWORD) {
            if (data != null) {
                // A non-empty password is saved to preferences and copied into the remembered-user
                // record for the login account, if that record exists.
                String passWord = data.getStringExtra(PASSWORD);
                if (!TextUtils.isEmpty(passWord)) {
                    userPreference.storePassword(passWord);
                    RememberUser allRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, userPreference.getLoginAccount());
                    if (allRememberUser != null) {
                        allRememberUser.passWord = passWord;
                        RememberUserManager.updateRememberUser(daoSession, allRememberUser);
                    }
                }
            }
        }
    }

    /**
     * Two steps: first the file is uploaded to get its accessUrl, then that URL is posted as
     * {"headPicture": url}. Nothing local changes until the second call succeeds.
     */
    private void upLoadImage(String url) {
        ApiService.UpLoad.upLoad(this, url).subscribe(new NetworkSubscriber<UpLoadData>() {
            @Override
            protected void onSuccess(UpLoadData upLoadData) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("headPicture", upLoadData.accessUrl);
                String json = jsonObject.toJSONString();
                CompApiService.Personal
                        .postHead(PersonalProfileActivitiy.this,json,false)
                        .subscribe(new NetworkSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                // After the server accepts the picture, the same URL is written to
                                // preferences, the remembered-user record and the view.
                                final String pic = upLoadData.accessUrl;
                                PersonalProfileActivitiy.this.userPreference.storeAvatar(pic);
                                RememberUser oneAllRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, userPreference.getLoginAccount());
                                if (oneAllRememberUser!=null){
                                    oneAllRememberUser.headPic = pic;
                                    RememberUserManager.updateRememberUser(daoSession,oneAllRememberUser);
                                }
                                viewDelegate.setHead(pic);
                                // The same intent is set as this activity's result (code 100) and
                                // sent as a local broadcast, so both the caller and any registered
                                // listeners get the new picture URL.
                                Intent intent = new Intent();
                                intent.setAction("extra_modify_head_pic");
                                intent.putExtra("picture",pic);
                                PersonalProfileActivitiy.this.setResult(100, intent);
                                LocalBroadcastManager.getInstance(PersonalProfileActivitiy.this).sendBroadcast(intent);
                                ToastUtils.showSuccessToast("上传成功");
                            }
                        });
            }
        });
    }

    /**
     * Fetches the profile from the server with an empty body. When the data is non-null it
     * refreshes the province and city fields and rebuilds the view from it.
     */
    private void getInfor() {
        CompApiService.Personal.getPersonalInfor(this, "")
                .subscribe(new NetworkSubscriber<PersonalData>() {
                    @Override
                    protected void onSuccess(PersonalData personalData) {
                        if (personalData != null) {
                            PersonalProfileActivitiy.this.province = personalData.sProvinceName;
                            PersonalProfileActivitiy.this.city = personalData.sCityName;
                            viewDelegate.initView(personalData);
                        }
                    }
                });
    }
}
