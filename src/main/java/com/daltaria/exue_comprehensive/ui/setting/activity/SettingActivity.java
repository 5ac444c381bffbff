/*
 * Builds the settings screen: a delegate view reports taps as string keys to onInteractive, which
 * opens sub-screens, web pages, confirmation dialogs or flows for checking versions, clearing
 * cache and logging out. On start it shows the local version name and computes the cache size with
 * RxJava over the two directories in paths. Clearing deletes files in those same directories and
 * then recomputes the size. Logging out tears down IM, notifications, the message service and push
 * state, then finishes all activities and starts the login screen. Global.isHasUpdate drives the
 * update red point and is read again on each resume.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.FileUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.commonlibrary.utils.VersionUtils;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.setting.delegate.SettingDelegate;
import com.daltaria.exue_comprehensive.utils.push.PushTools;
import com.daltaria.im.R;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.uilibrary.dialog.SingleDialog;
import com.daltaria.uilibrary.dialog.UpdateDialog;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.VersionData;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.service.MessageService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import javax.inject.Inject;

/**
 * 设置页面
 */
public class SettingActivity extends MainBaseActivity<SettingDelegate> {

    /**
     * Local version name set by getLocalVersion; getVersionInfo compares it against the server's
     * minimum and latest versions, so it must be set before a version check runs.
     */
    String localVersion;


    @Inject
    PublicPreference publicPreference;
    @Inject
    UserPreference userPreference;


    /**
     * Cache directories that getCache measures and clearCache empties; adding a path here changes
     * both the shown size and what gets deleted.
     */
    private String[] paths = {Global.imgPath, Global.VIDEOPATH};
    /**
     * Keys sent by the delegate to onInteractive; each value must match a case in the switch
     * there.
     */
    public static final String FUNCTION = "SettingActivity_FUNCTION";
    public static final String TOPARENT = "SettingActivity_TOPARENT";
    public static final String NEW_MESSAGE = "SettingActivity_NEW_MESSAGE";
    public static final String GUIDE = "SettingActivity_GUIDE";
    public static final String HELP = "SettingActivity_HELP";
    public static final String ABOUT = "SettingActivity_ABOUT";
    public static final String VERSION = "SettingActivity_VERSION";
    public static final String CACHE = "SettingActivity_CACHE";
    public static final String EXIT = "SettingActivity_EXIT";




    /**
     * Second group of interaction keys; NEWS_NOTICE opens the same screen as NEW_MESSAGE, and
     * E_PARENT shares gotoParent with TOPARENT.
     */
    public static final String NEWS_NOTICE = "Setting_News_Notice";
    public static final String COMMON = "Setting_Common";
    public static final String E_PARENT = "Setting_e_parent";
    public static final String ACCOUNT_SAFTY = "Setting_Acctount_Safety";
    public static final String PEROSNAL = "Setting_Personsal";


    /**
     * 修改状态栏
     */
    @Override
    protected void setStatusBar() {
        // If dark status-bar icons can be set, a fully transparent white bar is used; otherwise it
        // falls back to an opaque black bar.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    protected Class<SettingDelegate> getDelegateClass() {
        return SettingDelegate.class;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder
                .setTitle(getString(com.daltaria.xiaoxin.R.string.main_setting))
                .setTitleColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.white))
                .setLeftClickListener(aVoid -> onBackPressed())
                .setLeftImageRes(R.mipmap.icon_back_black)
        ;
    }

    @Override
    protected void initEventAndData() {
        // The version text is set synchronously, while the cache size arrives later from a
        // Flowable, so the cache label is filled in after the screen shows.
        getLocalVersion();
        getCache();
    }

    @Override
    public void onInteractive(String key, Bundle data) {
        super.onInteractive(key, data);
        // A key with no matching case does nothing beyond the super call; GUIDE and HELP only
        // toast their own key name.
        switch (key) {
            case COMMON:
                openActivity(CommonActivity.class);
                break;
            case FUNCTION:
                OpenHtmlActivity.navToOpenHtml(this, getString(com.daltaria.xiaoxin.R.string.setting_function), "", "", "https://static.example/function/teach/teacher.html", "");
                break;
            case TOPARENT:
                gotoParent();
                break;
            case NEW_MESSAGE:
                openActivity(NewMessageActivity.class);
                break;
            case GUIDE:
                Toast.makeText(this, "GUIDE", Toast.LENGTH_SHORT).show();
                break;
            case HELP:
                Toast.makeText(this, "HELP", Toast.LENGTH_SHORT).show();
                break;
            case ABOUT:
                OpenHtmlActivity.navToOpenHtml(this, getString(com.daltaria.xiaoxin.R.string.setting_about), "", "", "https://static.example/about/teach.html", "");
                break;
            case VERSION:
                //每次进入检测版本时，设置版本更新提示消失
                Global.isHasUpdate = false;
                // The flag is cleared before the request starts, so the red point hides even if
                // the request fails or no newer version exists.
                viewDelegate.setRedPointVisible(Global.isHasUpdate);
                getVersionInfo();
                break;
            case CACHE:
                CommonDialog.getInstance().createDialog(this, getString(com.daltaria.xiaoxin.R.string.kindly_reminder), getString(com.daltaria.xiaoxin.R.string.are_you_sure_clear_cache), getString(com.daltaria.xiaoxin.R.string.cancel),
                        null, getString(com.daltaria.library.R.string.common_makesure),
                        v -> {
                            // Files are deleted only after both the dialog is confirmed and the
                            // storage permission is granted; a denial shows a hint toast and
                            // deletes nothing.
                            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(aBoolean -> {
                                        if (aBoolean) {
                                            clearCache();
                                        } else {
                                            ToastUtils.showToast(com.daltaria.xiaoxin.R.string.open_external_storage);
                                        }
                                    });
                        }).show();
                break;

            case NEWS_NOTICE:
                openActivity(NewMessageActivity.class);
                break;

            case ACCOUNT_SAFTY:
                openActivity(AccountAndSafeActivity.class);
                break;

            case PEROSNAL:
                openActivity(PersonalProfileActivitiy.class);
                break;




            case EXIT:
                CommonDialog.getInstance().createDialog(this, getString(com.daltaria.xiaoxin.R.string.kindly_reminder), getString(com.daltaria.xiaoxin.R.string.are_you_sure_exit), getString(com.daltaria.xiaoxin.R.string.cancel),
                        null, getString(com.daltaria.library.R.string.common_makesure),
                        v -> {
                            // IM logout is asynchronous, and its callbacks only log or stop the
                            // message service, so the steps below run without waiting for it.
                            LoginBusiness.logout(new TIMCallBack() {
                                @Override
                                public void onError(int i, String s) {
                                    Logger.e("TIM logout onError");
                                }

                                @Override
                                public void onSuccess() {
                                    Logger.e("TIM logout onSuccess");

                                    MessageService.logout();
                                }
                            });
                            NotificationManager mgr = (NotificationManager)SettingActivity.this.getSystemService(Activity.NOTIFICATION_SERVICE);
                            mgr.cancelAll();


                            // Notifications are cancelled and the service stopped so nothing from
                            // the old session stays visible after logout.
                            stopService(MessageService.getMessageServiceIntent());

                            // Writing 0 turns auto-login off, so the next launch asks for
                            // credentials.
                            publicPreference.storeAutoLogin(0);
                            DialogManager.getInstance().createLoadingDialog(SettingActivity.this, getString(com.daltaria.xiaoxin.R.string.onloading)).show();
                            // Both success and failure call exitApplication, so the loading dialog
                            // shown above is closed and logout finishes even if clearing push
                            // aliases and tags fails.
                            PushTools.getInstance(getApplicationContext()).clearAliasAndTags(new PushTools.OnTagsAliasSetupStatusListener() {
                                @Override
                                public void onSuccess() {
                                    exitApplication();
                                }

                                @Override
                                public void onFailure() {
                                    exitApplication();
                                }
                            });
                        }).show();
                break;
            case E_PARENT:
                gotoParent();
                break;
        }
    }

    private void gotoParent() {
        CommonDialog.getInstance().createDialog(SettingActivity.this, getString(com.daltaria.library.R.string.common_kindly_reminder), "是否切换app到e学云", getString(com.daltaria.xiaoxin.R.string.cancel),
                null, getString(com.daltaria.library.R.string.common_makesure),
                v -> {
                    // A null launch intent means no app with that package name is installed, which
                    // sends the user to the download prompt instead.
                    Intent intent = getPackageManager().getLaunchIntentForPackage("com.daltaria.exuecloud.parent");
                    if (intent != null) {
                        startActivity(intent);
                    } else {
                        showDownloadHint();
                    }
                }).show();

    }


    /**
     * Runs as the last step of logout: it closes the loading dialog and drops the push
     * registration before stopping push, then ends the analytics session and finishes activities
     * through AppManager. LoginActivity is started from the application context because this
     * activity is being finished by that point.
     */
    final void exitApplication() {
        DialogManager.getInstance().cancelDialog();
        PushTools.getInstance(getApplicationContext()).updateRegistrationIdToNull();
        PushTools.getInstance(getApplicationContext()).stopPush();


        MobclickAgent.onKillProcess(this);
        AppManager.getInstance().AppExit(SettingActivity.this);
        CommonTools.startActivity(Global.application, LoginActivity.class);
    }

    /**
     * 获取本地应用版本
     */
    private void getLocalVersion() {
        // Stored in a field as well as shown, because getVersionInfo compares against it later.
        localVersion = VersionUtils.getVersionName();
        viewDelegate.setVersionText(localVersion);
    }


    /**
     * 清除缓存
     */
    private void clearCache() {
        // Deletes the contents of each cache directory inside the emitter, then emits a dummy 0
        // whose only job is to trigger a fresh size calculation. bindUntilEvent(DESTROY) drops the
        // subscriber if the screen is destroyed first.
        Flowable.create((FlowableOnSubscribe<Integer>) emitter -> {
            for (String url : paths) {
                FileUtils.deleteFilesInDir(url);
            }
            emitter.onNext(0);
        }, BackpressureStrategy.BUFFER).compose(RxUtils.rxSchedulerHelper(null)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(list -> {
            // Recomputes the size from disk rather than setting zero, so files that could not be
            // deleted still appear in the total.
            getCache();
        });

    }

    private void getCache() {

        Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            long filesTotalSize = 0;
            for (String path : paths) {
                File file = new File(path);
                // A missing directory is created and adds nothing to the total, so a fresh install
                // reports an empty cache instead of failing.
                if (!file.exists()) {
                    file.mkdirs();
                } else
                    filesTotalSize += FileUtils.getDirLength(file);
            }

            // A zero total is shown as the literal "0 B". Otherwise the system formatter builds
            // the text: for directories of 1,000,000 and 500,000 bytes the total is 1,500,000,
            // which is formatted as megabytes and passed to setCacheSize.
            if (filesTotalSize == 0) {
                emitter.onNext("0 B");
            } else {
                String formatetotalSize = Formatter.formatFileSize(getApplicationContext(), filesTotalSize);
                emitter.onNext(formatetotalSize);
            }

        }, BackpressureStrategy.BUFFER).compose(RxUtils.rxSchedulerHelper(null)).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(totalSize -> {
            viewDelegate.setCacheSize(totalSize);

        });

    }


    /**
     * 获取服务器的最新版本
     */
    public void getVersionInfo() {
        JSONObject object = new JSONObject();
        // The request body is a JSON object carrying a fixed source value, serialised with
        // fastjson before it is sent.
        object.put("source", "104");

        MainApiService.Setting.getVersion(this, object.toString(), false).subscribe(new NetworkSubscriber<VersionData>() {
            @Override
            protected void onSuccess(VersionData versionData) {
                // A leading "v" is stripped from both server versions so compareVersion gets bare
                // numbers like the local name: "v2.3.0" becomes "2.3.0".
                if (versionData.sMinVersion.startsWith("v")) {
                    versionData.sMinVersion = versionData.sMinVersion.substring(1);
                }
                if (versionData.sVersion.startsWith("v")) {
                    versionData.sVersion = versionData.sVersion.substring(1);
                }
                // A result of -1 means the local version is lower. Being below the minimum
                // triggers the forced-update dialog, and the latest version is not checked in that
                // case.
                int compareV1 = VersionUtils.compareVersion(localVersion, versionData.sMinVersion);
                // 当前版本值比发布的最低版本要低
                if (compareV1 == -1) {
                    UpdateDialog.showForceUpdateDialog(SettingActivity.this,
                            "发现新版本" + versionData.sVersion + ",请更新！", o -> {

                                //强制更新
                                VersionUtils.download(getString(R.string.app_name), versionData.sUrl.trim());
                            }
                    );
                } else {
                    // Only reached when the local version meets the minimum. Being below the
                    // latest gives an optional dialog with Cancel and Update; anything else shows
                    // the already-latest notice.
                    int compareV2 = VersionUtils.compareVersion(localVersion, versionData.sVersion);
                    // 当前版本值比发布的最新版本要低
                    if (compareV2 == -1) {
                        // The shared CommonDialog instance is cancelled before a new dialog is
                        // created on it, and SingleDialog is dismissed likewise before its notice
                        // is shown.
                        CommonDialog.getInstance().cancel();
                        CommonDialog.getInstance().createDialog(SettingActivity.this, getString(com.daltaria.library.R.string.common_kindly_reminder), "发现新版本" + versionData.sVersion + ",请更新！", getString(com.daltaria.xiaoxin.R.string.cancel),
                                null, "更新",
                                v -> {
                                    // The URL is trimmed because the download uses the server
                                    // string as given.
                                    VersionUtils.download(getString(R.string.app_name), versionData.sUrl.trim());

                                }).show();
                    } else {
                        SingleDialog.getInstance().dismiss();
                        SingleDialog.getInstance().createDialog(SettingActivity.this, getString(com.daltaria.library.R.string.common_kindly_reminder), "亲，已经是最新版本哦", "确定", null).show();
                    }
                }
            }
        });
    }

    private void showDownloadHint() {
        // Asks for confirmation before downloading the companion app's package; only confirming
        // starts downloadFile.
        CommonDialog.getInstance().createDialog(SettingActivity.this, getString(com.daltaria.library.R.string.common_kindly_reminder), "未安装e学云家庭版，是否下载", getString(com.daltaria.xiaoxin.R.string.cancel), null, getString(com.daltaria.library.R.string.common_makesure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadFile();
            }
        }).show();
    }

    private void downloadFile() {
        String url = "https://res.example/apppackage/app_family.apk";

        if (StringUtils.isEmpty(url)) {
            ToastUtils.showToast("下载链接暂时不存在");
            return;
        }

        // The local file path is derived from the user id and the URL; any earlier file at that
        // path is deleted so the download writes a fresh copy.
        String localUrl = FileUtils.getLocalPathByUrl(uid, url);
        File file = new File(localUrl);
        if (file.exists()) {
            file.delete();
        }
        if (!file.exists()) {
            ToastUtils.showToast("正在下载中，请稍等...");
            // OkGo downloads with the shared HTTP client and writes to the parent directory and
            // file name of the target file; on success the downloaded file is passed to the APK
            // installer.
            OkGo.<File>get(url).client(ApiService.getOkHttpClient(false))
                    .execute(new FileCallback(file.getParent(), file.getName()) {

                        @Override
                        public void onSuccess(Response<File> response) {
                            FileUtils.installApk(SettingActivity.this, response.body());
                        }

                        @Override
                        public void onError(Response<File> response) {
                            // Shows a network hint toast, then still calls the base error
                            // handling.
                            ToastUtils.showToast("下载失败，请检查网络");
                            super.onError(response);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
        }
    }

    //页面可见时，刷新版本更新提示
    @Override
    protected void onResume() {
        // Re-reads the global update flag each time the screen becomes visible, so a flag changed
        // elsewhere shows up here; the null check skips the update while no delegate is attached.
        super.onResume();
        if (viewDelegate != null)
            viewDelegate.setRedPointVisible(Global.isHasUpdate);
    }
}
