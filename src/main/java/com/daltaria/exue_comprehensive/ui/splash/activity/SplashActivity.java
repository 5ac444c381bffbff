/*
 * Decides at launch whether the user goes to the guide, the login screen, or the main screen after
 * an automatic login. After permissions are granted, initEventAndData loads province data into the
 * database once, then initData checks the stored uid and auto-login flag. login() replays saved
 * credentials, stores the returned profile and refreshes school and class data, and only after
 * that does getAds fetch an advert. Ad clicks, activity results and delegate actions all route
 * through onInteractive, and a server-maintain local broadcast closes the app and opens the
 * maintenance page.
 */
package com.daltaria.exue_comprehensive.ui.splash.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.model.Province;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.ResponseData;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.DeviceUtils;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.DaggerActivityComponent;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.splash.delegate.SplashDelegate;
import com.daltaria.modellibrary.SplashBaseActivity;
import com.daltaria.modellibrary.model.TeachLoginData;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.modellibrary.ui.activity.ServerMaintainActivity;
import com.daltaria.uilibrary.dialog.SingleDialog;
import com.daltaria.uilibrary.tools.SharedPreferencesUtils;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.config.App;
import com.daltaria.xiaoxin.manager.ProvinceManager;
import com.daltaria.xiaoxin.model.AdInfo;
import com.tencent.imsdk.TIMManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Publisher;

/**
 * 程序启动页
 */
public class SplashActivity extends SplashBaseActivity<SplashDelegate> {


    @Override
    protected void injectActivity() {

        // Builds this component from the application-wide one and fills the three @Inject fields
        // below; they stay null until this runs, and initEventAndData, initData and login all read
        // them.
        DaggerActivityComponent.builder()
                .applicationComponent(((App) Global.application).getmApplicationComponent())
                .build()
                .inject(this);
    }

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected Class<SplashDelegate> getDelegateClass() {
        return SplashDelegate.class;
    }

    @Inject
    PublicPreference publicPreference;
    @Inject
    UserPreference userPreference;

    @Inject
    DaoSession daoSession;

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        viewDelegate.stop();
        super.onDestroy();
    }

    @Override
    protected void initEventAndData() {
        // Asks for storage and phone-state access together; the callback gets one boolean, and
        // false leads to the reminder dialog instead of any login attempt.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE).subscribe(aBoolean -> {
            if (aBoolean) {
                // 初始化省份信息
                Flowable.create((FlowableEmitter<Integer> emitter) -> {
                    // The flag is stored only after the insert returns, so if opening or parsing
                    // the asset throws, it stays false and the import is tried again on the next
                    // launch.
                    boolean isInsertProvinceInfo = publicPreference.getIsInsertProvinceInfo();
                    if (!isInsertProvinceInfo) {
                        try (InputStream open = getAssets().open("fullareajson.txt");
                             InputStreamReader reader = new InputStreamReader(open)) {
                            Gson gson = new Gson();
                            // Gson reads the whole asset as a JSON array of Province objects in
                            // one pass, and ProvinceManager writes them through the injected
                            // DaoSession.
                            List<Province> provinces = gson.fromJson(reader, new TypeToken<List<Province>>() {
                            }.getType());
                            ProvinceManager.insertIntoDb(provinces, daoSession);
                            publicPreference.storeIsInsertProvinceInfo(true);
                        }
                    }
                    // One item is emitted whether or not the import ran, so an install that
                    // already holds the data goes straight to initData; no onComplete follows.
                    emitter.onNext(0);
                }, BackpressureStrategy.BUFFER).compose(RxUtils.rxSchedulerHelper(null)).
                        compose(bindUntilEvent(ActivityEvent.DESTROY)).
                        subscribe(integer -> {

                            // Reached only if the activity has not been destroyed, because
                            // bindUntilEvent ends the stream at DESTROY.
                            initData();
                        });
            } else {
                SingleDialog.getInstance().createDialog(SplashActivity.this, getString(com.daltaria.xiaoxin.R.string.kindly_reminder),
                        getString(com.daltaria.xiaoxin.R.string.open_external_storage)
                        , getString(com.daltaria.library.R.string.common_makesure), v -> {
                            // Whatever the first-launch check returns, the splash finishes, so
                            // denying permissions never reaches auto-login.
                            if (checkFirst()) {
                                openActivity(GuideActivity.class);
                            } else {
                                openActivity(LoginActivity.class);
                            }
                            finish();
                        });
            }
        });


    }

    private void initData() {
        int autoLogin = publicPreference.getAutoLogin();
        // Example: uid "42" with autoLogin 0 goes to the guide or login screen, while uid "42"
        // with autoLogin 1 continues to the IM check; storeLoginData is what sets autoLogin to 1.
        if (StringUtils.isEmpty(uid) || autoLogin == 0) {
            if (checkFirst()) {
                openActivity(GuideActivity.class);
            } else {
                openActivity(LoginActivity.class);
            }
            finish();
        } else {
            userPreference.setUserid(getApplicationContext(), uid);
            // When TIMManager still reports a login user, the network login is skipped and
            // MainActivity opens directly.
            if (!StringUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
                openActivity(MainActivity.class);
                finish();
            } else {
                login();
            }
        }
    }

    /**
     * 自动登陆
     */
    private void login() {
        JSONObject jsonObject = new JSONObject();
        String loginAccount = userPreference.getLoginAccount();
        String password = userPreference.getPassword();
        // Both the saved account and password are needed; if either is empty, the user goes to the
        // manual login screen.
        if (StringUtils.isEmpty(password) || StringUtils.isEmpty(loginAccount)) {
            openActivity(LoginActivity.class);
            finish();
        } else {
            jsonObject.put("username", loginAccount);
            jsonObject.put("password", password);
            // deviceType takes the form "Android<system version>;<model>", built from the two
            // DeviceUtils values.
            jsonObject.put("deviceType", String.format("Android%s;%s", DeviceUtils.getSystemVersion(), DeviceUtils.getModel()));
            CompApiService.Login.login(null, jsonObject.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .flatMap(new Function<ResponseData<TeachLoginData>, Publisher<ResponseData<List<SchoolData>>>>() {
                        @Override
                        public Publisher<ResponseData<List<SchoolData>>> apply(@NonNull ResponseData<TeachLoginData> data) throws Exception {
                            // Status "200" stores the profile and chains into the
                            // school-with-class request; "5050" throws with that status as its
                            // message so the error handler can recognise it; any other status
                            // throws the server's errorMsg.
                            if ("200".equals(data.status)) {
                                // storeLoginData updates uid here, before the map step below reads
                                // uid to delete or insert classes.
                                storeLoginData(data.content, password);
                                userPreference.storeLoginAccount(loginAccount);
                                return CompApiService.MyInfo.getSchoolWithClassInfo(SplashActivity.this);
                            } else if ("5050".equals(data.status)) {
                                throw new Exception(data.status);
                            } else {
                                throw new Exception(data.errorMsg);
                            }
                        }
                    })
                    .observeOn(Schedulers.io())
                    .map(listResponseData -> {
                        if ("200".equals(listResponseData.status)) {
                            List<SchoolData> schoolDatas = listResponseData.content;
                            // With no schools, the current school id and name are cleared and
                            // every stored class for this uid is deleted; otherwise
                            // LoginActivity.insertTeaClass saves them.
                            if (schoolDatas == null || schoolDatas.isEmpty()) {
                                userPreference.storeCurrentSchoolId("");
                                userPreference.storeCurrentSchoolName("");
                                ClazzManager.deleteAllClass(daoSession, uid);
                            } else {
                                LoginActivity.insertTeaClass(schoolDatas, userPreference, uid, daoSession);
                            }
                            // The empty string only signals success to the subscriber; any status
                            // other than "200" becomes an error instead.
                            return "";
                        }
                        throw new Exception(listResponseData.errorMsg);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(s -> {
                        // Ads are fetched only after both the login and the class sync succeed.
                        getAds();

                    }, throwable -> {
                        // Checked in order: no network, then a timeout or refused connection, then
                        // any non-empty message. A 5050 error returns here with no toast and no
                        // navigation; every other error, including one with an empty message, ends
                        // on LoginActivity.
                        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                            ToastUtils.showToast(com.daltaria.library.R.string.common_useless_network);
                        } else if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                            ToastUtils.showToast(com.daltaria.library.R.string.common_network_weak);
                        } else if (throwable != null && !StringUtils.isEmpty(throwable.getMessage())) {
                            if ("5050".equals(throwable.getMessage())) {
                                return;
                            }
                            ToastUtils.showToast(throwable.getMessage());
                        }
                        openActivity(LoginActivity.class);
                        finish();
                    });
        }
    }

    // 获取广告图
    private void getAds() {
        // On success the advert goes to the delegate; on an HTTP failure the launch moves on to
        // MainActivity instead of waiting for an advert.
        CompApiService.Login.getAdsData(this, "").subscribe(new NetworkSubscriber<AdInfo>() {
            @Override
            protected void onSuccess(AdInfo adInfo) {
                viewDelegate.setAdInfo(adInfo);
            }

            @Override
            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                onInteractive(ACTION_GOTOMAINACTIVITY, null);
                return true;
            }
        });
    }

    /**
     * Called on an io thread from the flatMap. Sets the in-memory uid and token, stores them with
     * autoLogin 1 so the next launch takes the auto-login branch of initData, and copies the
     * profile fields and the password into userPreference.
     */
    private void storeLoginData(TeachLoginData data, String password) {
        this.uid = data.userId;
        this.token = data.accessToken;
        publicPreference.storeUid(data.userId);
        publicPreference.storeToken(data.accessToken);
        publicPreference.storeAutoLogin(1);
        userPreference.setUserid(getApplicationContext(), data.userId);
        userPreference.storeExueNo(data.sExueCode);
        userPreference.storePhoneNo(data.sPhone);
        userPreference.storePassword(password);
        userPreference.storeUserName(data.sName);
        userPreference.storeCertificateType(data.sCertificateType);
        userPreference.storeCertificateNumber(data.sCertificateNumber);
        userPreference.storeBirth(data.sBirth);
        userPreference.storeMaritalStatus(data.sMaritalStatus);
        userPreference.storeProvinceName(data.sProvinceName);
        userPreference.storeProvinceId(data.provinceId);
        userPreference.storeCityName(data.sCityName);
        userPreference.storeCityId(data.cityId);
        userPreference.storeAreaName(data.sAreaName);
        userPreference.storeAreaId(data.areaId);
        userPreference.storeAvatar(data.sPic);
        userPreference.storeQrCode(data.sQrCode);
        userPreference.storeLoginTime(data.loginTime);
        userPreference.storeSex(data.ssex);
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case ACTION_GOTOMAINACTIVITY:
                openActivity(MainActivity.class);
                finish();
                break;
            case ACTION_TIYAN:
                openActivity(LoginActivity.class);
                finish();
                break;
            case ACTION_OPENHTML:
                // This action needs a non-null Bundle that carries the advert under EXTRA_ADINFO;
                // the click is reported first, then the page opens with the advert URL and
                // picture, and the splash stays open.
                AdInfo info = data.getParcelable(EXTRA_ADINFO);
                if (info != null) {
                    // 同步服务器广告点击
                    dealWithAdClick(info);
                    OpenHtmlActivity.navToOpenHtml(SplashActivity.this, "广告详情", "", "", info.advertUrl, info.androidAdvertPic);
                }
                break;
        }
    }

    private void dealWithAdClick(AdInfo adInfo) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("advertId", adInfo.advertId);
        // Reports the click without waiting; both callbacks are empty, so the result and any error
        // are ignored.
        MainApiService.IntegralShop.spalshClick(this, jsonObject.toJSONString()).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 987 with RESULT_OK moves on to MainActivity; every other result goes
        // to the base class.
        if (requestCode == 987 && resultCode == RESULT_OK) {
            onInteractive(ACTION_GOTOMAINACTIVITY, null);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Bundle key for the AdInfo read in the ACTION_OPENHTML case.
     */
    public static final String EXTRA_ADINFO = "adinfo";

    /**
     * Action strings matched by onInteractive; getAds and onActivityResult also send
     * ACTION_GOTOMAINACTIVITY.
     */
    public static final String ACTION_GOTOMAINACTIVITY = "action_gotomainactivity";

    public static final String ACTION_TIYAN = "action_tiyan";

    public static final String ACTION_OPENHTML = "action_openhtml";

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        // Notifications are cleared, analytics is told the process is ending, and the app exits
        // before the maintenance page starts from the application context with extra_url passed
        // on.
        if ("com.daltaria.exue.action_server_maintain".equals(intent.getAction())) {
            NotificationManager mgr = (NotificationManager) Global.application.getSystemService(NOTIFICATION_SERVICE);
            mgr.cancelAll();
            MobclickAgent.onKillProcess(Global.application);
            AppManager.getInstance().AppExit(Global.application);
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", intent.getStringExtra("extra_url"));
            CommonTools.startActivity(Global.application, ServerMaintainActivity.class, bundle);
        }
    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // Returns the one action that dealWithBroadcastAction reacts to.
        return Arrays.asList("com.daltaria.exue.action_server_maintain");
    }

    // 首次启动app
    private boolean checkFirst() {
        // Reads isFirst in FIRST_LOGIN with a default of true, and writes false on the first call.
        // Each call uses up the flag, so only the first call after a fresh install returns true,
        // and a second call in the same path would return false.
        if (SharedPreferencesUtils.getBooleanContent(this, "FIRST_LOGIN", "isFirst", true)) {
            SharedPreferencesUtils.setBooleanContent(this, "FIRST_LOGIN", "isFirst", false);
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the video only on return from a stopped state, pairing with stopVideo in
        // onStop.
        viewDelegate.startVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        viewDelegate.stopVideo();

    }
}
