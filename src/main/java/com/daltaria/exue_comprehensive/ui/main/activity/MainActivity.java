/*
 * Runs the app's main tabbed screen. During setup it builds five tab fragments, hands them to the
 * view delegate's bottom navigation, and starts background work: push registration, a per-user
 * link fetch, a version check and an upload of saved log files. Tab changes reach onInteractive
 * and dealWithRxEvent, which share defaultSelectFragment to decide whether the publish control is
 * shown. Local broadcasts named in getLocalBroadcastAction are routed through
 * dealWithBroadcastAction to refresh class data, open screens or shut the app down for server
 * maintenance. A location fix is requested in onCreate and sent to the server when a province is
 * known.
 */
package com.daltaria.exue_comprehensive.ui.main.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.base.BaseActivityInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.FileUtils;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.commonlibrary.utils.VersionUtils;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.delegate.MainDelegate;
import com.daltaria.exue_comprehensive.ui.main.fragment.MyselfFragment;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.exue_comprehensive.utils.push.PushTools;
import com.daltaria.im.R;
import com.daltaria.library.map.AmapLocationService;
import com.daltaria.modellibrary.api.ApiService;
import com.daltaria.modellibrary.model.UpLoadData;
import com.daltaria.modellibrary.ui.activity.ServerMaintainActivity;
import com.daltaria.uilibrary.dialog.UpdateDialog;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.buryingpoint.Share;
import com.daltaria.xiaoxin.model.SanJieHeData;
import com.daltaria.xiaoxin.model.VersionData;
import com.daltaria.xiaoxin.ui.main.fragment.HomeworkContainerFragment;
import com.daltaria.xiaoxin.ui.main.fragment.HomeworkFragment;
import com.daltaria.xiaoxin.ui.main.fragment.TeachFragment;
import com.daltaria.xiaoxin.ui.myspace.fragment.MySpaceFragment;
import com.orhanobut.logger.Logger;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.chat.activity.NewFriendActivity;
import com.tencent.qcloud.chat.fragment.MsgFragment;
import com.tencent.qcloud.interfaces.OnActivityShowMsgCountListener;
import com.tencent.qcloud.presentation.business.LoginBusiness;
import com.tencent.qcloud.service.MessageService;
import com.tencent.qcloud.utils.MediaUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends MainBaseActivity<MainDelegate> implements OnActivityShowMsgCountListener, BaseActivityInterface {

    /**
     * Read back in onCreate and written in onSaveInstanceState under the key "currentFragment",
     * defaulting to 0 when absent.
     */
    private int currentFragment = 0;
    /**
     * The order of this list fixes the tab indexes: 0 homework container, 1 teach, 2 my space, 3
     * messages, 4 myself. showMsgCount badges index 3 and the update badge uses index 4, so
     * reordering the list moves those badges.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Interaction id that onInteractive compares against; any other id is ignored there.
     */
    public static final String TABSELECT =  "PersonalScoreActivity.tabselect";
    /**
     * Last page index reported by an "action_pageselect" event. onInteractive shows the publish
     * control on tab 0 only while this is 0; for example, after an event with page 1, selecting
     * tab 0 hides the control.
     */
    int defaultSelectFragment = 0;
    /**
     * Used when the class list changes, to delete all class rows for the user or to insert the
     * fetched ones.
     */
    @Inject
    DaoSession daoSession;
    @Inject
    PublicPreference publicPreference;
    @Inject
    UserPreference userPreference;


    /**
     * The fragments must be in the list before initBottomNacigationView receives it, because the
     * delegate builds the navigation from that list.
     */
    @Override
    protected void initEventAndData() {

        PushTools.getInstance(this).initPush();

        fragments.add(new HomeworkContainerFragment());
        fragments.add(new TeachFragment());
        fragments.add(new MySpaceFragment());
        fragments.add(new MsgFragment());
        fragments.add(new MyselfFragment());

        viewDelegate.initBottomNacigationView(getSupportFragmentManager(), fragments);

        // 首次登录时跳转修改密码
        boolean isFirstLogin = getIntent().getBooleanExtra("extra_is_first_login", false);
        // The extra defaults to false, so only a caller that sets it opens the password screen,
        // which is told through "extra_type" that this is the first-login change.
        if (isFirstLogin) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_type", "first_login_modify_pwd");
            openActivity(PwdActivity.class, bundle);
        }

        // Passes null where a callback could be given, so the result of uploading the registration
        // id and tags is not observed here.
        PushTools.getInstance(this).uploadRegistrationIDAndSetTagsTogether(null);

        getSanJieHeInfo();

        getVersionInfo(); // 获取版本更新信息

        // Runs last and returns early when there are no logs, so it adds no work on a clean
        // install.
        uploadCrashLog();
    }


    //上传log日志
    private void uploadCrashLog() {
        // Returns before any network call when the log directory is missing.
        File dir = new File(Global.logPath);
        if (!dir.exists()) {
            return;
        }

        // listFiles returns null if the path is not a readable directory, so both null and an
        // empty array skip the upload.
        File[] files = dir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        // Sends every listed file in one request. The directory is cleared only in onSuccess, so
        // after a failed upload the files stay and are sent again the next time setup runs.
        ApiService.UpLoad.upCrashFileLoad(MainActivity.this, files).subscribe(new NetworkSubscriber<List<UpLoadData>>() {
            @Override
            protected void onSuccess(List<UpLoadData> list) {
                FileUtils.deleteFilesInDir(dir);
            }

            @Override
            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Removes every tab fragment before the state is saved, so they are not written into the
        // saved fragment state. commitAllowingStateLoss avoids the exception a normal commit can
        // throw once state saving has begun.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.remove(fragment);
        }
        ft.commitAllowingStateLoss();
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * 与fragment交互
     * 主页选择处理
     */
    @Override
    public void onInteractive(String id, Bundle args) {
        // Tabs 0 to 3 get a white status bar with dark icons when dark mode can be switched on,
        // and an opaque black bar when it cannot. Any other position, here tab 4, turns dark mode
        // off with color_0094e7 and makes the window transparent.
        if (TABSELECT.equals(id)) {
            int position = args.getInt("position");
            if (position == 0 || position == 1 || position == 3 || position == 2) {
                StatusBarUtil.setColor(this, Color.WHITE, 0);
                boolean switchSuccess = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
                if (switchSuccess) {
                    StatusBarUtil.setColor(this, Color.WHITE, 0);
                } else {
                    StatusBarUtil.setColor(this, Color.BLACK, 255);
                }

            } else {
                StatusBarUtil.setStatusBarDarkMode(getWindow(), false,
                        ContextCompat.getColor(this, R.color.color_0094e7));
                StatusBarUtil.setTransparentForWindow(this);
            }
            // Stops any playing media clip on every tab change.
            MediaUtil.getInstance().stop();
            // Publish visibility follows HomeworkFragment.isHasPublishHomework only when tab 0 is
            // chosen and defaultSelectFragment is 0. Every other case hides it.
            if (position == 0) {
                if (defaultSelectFragment == 0) {
                    viewDelegate.setPublishVisible(HomeworkFragment.isHasPublishHomework);
                } else {
                    viewDelegate.setPublishVisible(false);
                }
            } else {
                viewDelegate.setPublishVisible(false);
            }
        }
    }

    private void getSanJieHeInfo() {
        // observeOn(Schedulers.io()) delivers the callbacks on an IO thread, so the handlers below
        // must not touch views.
        MainApiService.SanJieHe.getParentUrl(MainActivity.this, "").observeOn(Schedulers.io()).subscribe(new NetworkSubscriber<List<SanJieHeData>>() {
            @Override
            protected void onSuccess(List<SanJieHeData> sanJieHeData) {

                // A null or empty list stores an empty string. Otherwise only the url of the first
                // element is kept and the rest are ignored.
                if (sanJieHeData == null || sanJieHeData.isEmpty()) {
                    userPreference.storeSanJieHe("");
                } else {
                    SanJieHeData flagData = sanJieHeData.get(0);
                    userPreference.storeSanJieHe(flagData.url);
                }
                // Sent after every store, whether the fetch succeeded or hit an HTTP error, so
                // listeners can reread the stored value.
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                        new Intent("com.daltaria.exue.action_modify_sanjiehe"));
            }

            @Override
            public void onComplete() {

            }

            @Override
            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                // On an HTTP error the stored value is reset to empty rather than left stale, and
                // the same broadcast follows.
                userPreference.storeSanJieHe("");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                        new Intent("com.daltaria.exue.action_modify_sanjiehe"));
                return true;
            }

        });
    }

    private void getVersionInfo() {
        JSONObject jsonObject = new JSONObject();
        // The request body is a JSON object whose only field is "source" set to "104".
        jsonObject.put("source", "104");

        MainApiService.Setting.getVersion(MainActivity.this, jsonObject.toString(), false).subscribe(new NetworkSubscriber<VersionData>() {
            @Override
            protected void onSuccess(VersionData version) {

                // Strips a single leading "v" from both version strings before comparing, so
                // "v2.3.0" becomes "2.3.0".
                if (version.sMinVersion.startsWith("v")) {
                    version.sMinVersion = version.sMinVersion.substring(1);
                }

                if (version.sVersion.startsWith("v")) {
                    version.sVersion = version.sVersion.substring(1);
                }

                String localVersion = VersionUtils.getVersionName();

                int minResult = VersionUtils.compareVersion(localVersion, version.sMinVersion);
                // When the comparison with the minimum version returns -1, a forced update dialog
                // is shown whose action downloads from the trimmed sUrl. The comparison with the
                // latest version is only made when this branch is not taken.
                if (minResult == -1) {
                    UpdateDialog.showForceUpdateDialog(MainActivity.this, "发现新版本" + version.sVersion + ",请更新！",
                            (__)->VersionUtils.download(getString(R.string.app_name), version.sUrl.trim()));
                } else {
                    int result = VersionUtils.compareVersion(localVersion, version.sVersion);
                    if (result == -1) {
                        // The flag is also read in onResume, so the tab 4 badge is drawn again
                        // each time the screen returns.
                        Global.isHasUpdate = true;
                        if (viewDelegate != null) {
                            viewDelegate.showNum(4, 0, true);
                        }
                        // Alongside the tab badge, a broadcast tells other listeners to show a
                        // settings red point, and an optional dialog offers cancel or update.
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                                new Intent("com.daltaria.exue.action_show_setting_redpoint"));
                        CommonDialog.getInstance().createDialog(MainActivity.this, MainActivity.this.getString(com.daltaria.library.R.string.common_kindly_reminder),
                                "发现新版本" + version.sVersion + ",请更新！", getString(com.daltaria.xiaoxin.R.string.cancel), null, "更新", view -> VersionUtils.download(getString(R.string.app_name), version.sUrl.trim())).show();
                    }
                }
            }

            @Override
            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                return true;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected Class<MainDelegate> getDelegateClass() {
        return MainDelegate.class;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    public void clearAliasAndTagsExit(OnFinishListener onFinishListener) {
        // The listener is finished on both success and failure, so exiting never waits on whether
        // clearing the push alias worked. A null listener is allowed.
        PushTools.getInstance(this).clearAliasAndTags(new PushTools.OnTagsAliasSetupStatusListener() {
            @Override
            public void onSuccess() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }

            @Override
            public void onFailure() {
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        });
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored only when the system recreates the activity; a fresh start keeps the
            // field's initial 0.
            currentFragment = savedInstanceState.getInt("currentFragment", 0);
        }

        //地图
        AmapLocationService amapLocationService = new AmapLocationService(this);
        amapLocationService.startLocation();
        // The listener stops and destroys the location service after its first callback, so each
        // creation sends at most one report, and only when the province is non-empty.
        amapLocationService.registerListener(aMapLocation -> {
            String sProvinceName = aMapLocation.getProvince();
            String sCityName = aMapLocation.getCity();
            String sAreaName = aMapLocation.getDistrict();
            // Coordinates become strings by concatenation, using Java's default double text,
            // before they go into the JSON.
            String slng = aMapLocation.getLongitude() + "";
            String slat = aMapLocation.getLatitude() + "";
            if (!StringUtils.isEmpty(sProvinceName)) {
                saveLoginInfo(sProvinceName, sCityName, sAreaName, slng, slat);
            }
            amapLocationService.stopLocation();
            amapLocationService.destoryLoaction();
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The base state is saved first, then the tab index is added to the same bundle.
        super.onSaveInstanceState(outState);
        outState.putInt("currentFragment", currentFragment);
    }

    /**
     * Sends province, city, district, longitude and latitude as one JSON string. The response and
     * HTTP errors are not acted on.
     */
    private void saveLoginInfo(String sProvinceName, String sCityName, String sAreaName, String slng, String slat) {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("sProvinceName", sProvinceName);
        jsonObject.put("sCityName", sCityName);
        jsonObject.put("sAreaName", sAreaName);
        jsonObject.put("sLng", slng);
        jsonObject.put("sLat", slat);

        String json = jsonObject.toJSONString();

        MainApiService.Login.saveLoginInfo(MainActivity.this, json).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {

            }

            @Override
            protected boolean dealHttpException(String code, String errorMsg, Throwable e) {
                return true;
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the following getIntent return this new intent instead of the one that
        // first started the activity.
        setIntent(intent);
        int anInt = getIntent().getIntExtra("position", -1);
        // A "position" extra of -1 or an absent one changes nothing. Any other value selects that
        // tab and opens the new-friend screen, but only once the delegate exists.
        if (anInt != -1) {
            if (viewDelegate != null) {
                viewDelegate.setFragments(anInt);
                openActivity(NewFriendActivity.class);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the message service only when the IM login user is an empty string,
        // Global.loginStatus is 0 and the network is available. Stopping before starting makes the
        // service start anew, and exceptions from either call are only printed.
        if ("".equals(TIMManager.getInstance().getLoginUser()) && Global.loginStatus == 0 && NetworkUtils.isNetworkAvailable(this)) {
            try {
                stopService(MessageService.getMessageServiceIntent());
                startService(MessageService.getMessageServiceIntent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (viewDelegate != null) {
            // Redraws the tab 4 update badge from the shared flag set by the version check.
            viewDelegate.showNum(4, 0, Global.isHasUpdate);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops media playback whenever the activity is no longer visible.
        MediaUtil.getInstance().stop();
    }

    @Override
    protected void setStatusBar() {
        // Uses the same dark-icon choice as tabs 0 to 3 in onInteractive, on top of a transparent
        // window.
        StatusBarUtil.setTransparentForWindow(this);
        boolean isSwitchSuccess = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        if (isSwitchSuccess) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    public void showMsgCount(int msgUnRead, boolean isHasGlaringNews) {
        if (viewDelegate != null) {
            // Unread message counts go to tab 3, which is the message fragment's index in the
            // list.
            viewDelegate.showNum(3, msgUnRead, isHasGlaringNews);
        }
    }

    @Override
    public void setSystemInteractiveMsgCount(int systemMsgSize, int interactiveMsgSize) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                // Back and home send the whole task to the background instead of finishing the
                // activity. Returning true consumes the key, so the default back handling never
                // runs.
                moveTaskToBack(true);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        if ("action_pageselect".equals(action)) {
            // The event object must be an Integer page index; the cast fails for any other type.
            // The index is stored only when the delegate exists.
            int currentPage = (int) event.getObject();
            if (viewDelegate != null) {
                if (currentPage == 0) {
                    viewDelegate.setPublishVisible(HomeworkFragment.isHasPublishHomework);
                } else {
                    viewDelegate.setPublishVisible(false);
                }
                defaultSelectFragment = currentPage;
            }
        }
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {

        String action = intent.getAction();
        // After a class is added or deleted, the school and class list is fetched again. An empty
        // result clears the current school id and name and deletes all class rows for the
        // inherited uid; otherwise the rows are rebuilt through LoginActivity.insertTeaClass. Two
        // broadcasts then tell other screens to refresh.
        if ("clazzdel_action".equals(action) || "clazzadd_action".equals(action)) {

            CompApiService.MyInfo.getSchoolWithClassInfo(MainActivity.this).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new NetworkSubscriber<List<SchoolData>>() {
                @Override
                protected void onSuccess(List<SchoolData> schoolDatas) {
                    if (schoolDatas == null || schoolDatas.isEmpty()) {
                        userPreference.storeCurrentSchoolId("");
                        userPreference.storeCurrentSchoolName("");
                        ClazzManager.deleteAllClass(daoSession, uid);
                    } else {
                        LoginActivity.insertTeaClass(schoolDatas, userPreference, uid, daoSession);
                    }
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                            new Intent("com.daltaria.exue_comprehensive.updateallschoolinfo_after_switch_class"));
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(
                            new Intent("com.daltaria.updata.learnstatue"));
                }

                @Override
                protected boolean dealHttpException(String code, String errorMsg, Throwable e) {

                    return true;
                }

                @Override
                public void onComplete() {

                }
            });

        } else if ("com.daltaria.exue.switch_class_or_child".equals(action)) {
            openActivity(SwitchClassActivity.class);
        } else if ("com.daltaria.exue.action_modify_address".equals(action)) {
            getSanJieHeInfo();
        } else if ("action_share_goverinfor".equals(action)) {
            dealWithClickShare(intent);
        } else if ("com.daltaria.exue.action_server_maintain".equals(action)) {
            // Server maintenance logs out of IM, clears notifications and stops the message
            // service. It then clears push alias and tags before the app exits.
            LoginBusiness.logout(new TIMCallBack() {//登出操作
                @Override
                public void onError(int code, String desc) {
                    Logger.e("TIM logout onError");
                }

                @Override
                public void onSuccess() {
                    Logger.e("TIM logout onSuccess");
                    MessageService.logout();
                }
            });
            // Global.application is used for the system service and for later calls because this
            // activity is closed by the app exit that follows.
            NotificationManager mgr = (NotificationManager)
                    Global.application.getSystemService(Context.NOTIFICATION_SERVICE);
            mgr.cancelAll();
            stopService(MessageService.getMessageServiceIntent());
            PushTools.getInstance(getApplicationContext()).clearAliasAndTags(new PushTools.OnTagsAliasSetupStatusListener() {
                @Override
                public void onSuccess() {
                    PushTools.getInstance(Global.application).stopPush();
                    MobclickAgent.onKillProcess(Global.application);
                    AppManager.getInstance().AppExit(Global.application);
                    Bundle data = new Bundle();
                    // The maintenance page URL is copied from the broadcast intent's "extra_url"
                    // extra.
                    data.putString("extra_url", intent.getStringExtra("extra_url"));
                    CommonTools.startActivity(Global.application, ServerMaintainActivity.class, data);
                }

                @Override
                public void onFailure() {
                    // Failure reuses the success path, so the maintenance screen opens even if
                    // clearing the tags fails.
                    onSuccess();
                }
            });
        }
    }

    private void dealWithClickShare(Intent intent) {
        // Fills a Share record from the intent's "contentID" and "contentTitle" extras, with a
        // fixed content type and module name.
        Share share = new Share();
        share.contentID = intent.getStringExtra("contentID");
        share.contentType = "官方活动";
        share.contentTitle = intent.getStringExtra("contentTitle");
        share.moduleName = "空间";

    }

    @Override
    public List<String> getLocalBroadcastAction() {
        // Lists each action string that dealWithBroadcastAction branches on. A new branch there
        // needs its action added here as well.
        return Arrays.asList("clazzdel_action", "clazzadd_action",
                "com.daltaria.exue.switch_class_or_child",
                "com.daltaria.exue.action_modify_address",
                "action_share_goverinfor",
                "com.daltaria.exue.action_server_maintain");
    }
}
