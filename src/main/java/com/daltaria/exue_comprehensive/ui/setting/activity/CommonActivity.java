/*
 * Settings screen for general options. It shows the installed version name, an update red point
 * driven by the shared Global.isHasUpdate flag, and the total size of the image and video cache
 * folders. The delegate reports taps to onInteractive as action strings. Two actions open help
 * pages in OpenHtmlActivity, one clears the cache after a confirm dialog and a storage permission
 * grant, and one asks the server for version data. Cache sizing and clearing both run in Flowables
 * over the shared paths array, and clearing ends by re-running the size scan so the shown figure
 * refreshes. The version check compares against localVersion, which is filled only by
 * getLocalVersion during initEventAndData.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.FileUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.commonlibrary.utils.VersionUtils;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.setting.delegate.CommonActivityDelegate;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.dialog.SingleDialog;
import com.daltaria.uilibrary.dialog.UpdateDialog;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.VersionData;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;

import java.io.File;

import javax.inject.Inject;

public class CommonActivity extends MainBaseActivity<CommonActivityDelegate>{

    /**
     * Action ids the delegate passes to onInteractive as viewId. Each one must match a case in its
     * switch, or the tap is silently ignored.
     */
    public static final String ACTION_FUNCTION_INTRODUCTION = "action_Function_introduction";
    public static final String ACTION_CLEAR_CACHE = "action_clear_cache";
    public static final String ACTION_CURRENT_VERISON = "action_current_version_number";
    public static final String ACTION_ABOUT_E = "action_about_e_cloud";
    @Inject
    UserPreference userPreference;
    /**
     * Installed version name. It stays empty until getLocalVersion runs, and getVersionInfo
     * compares it with both server versions.
     */
    String localVersion = "";

    /**
     * Cache folders that getCache measures and clearCache empties. A folder added here becomes
     * part of both operations.
     */
    private String[] paths = new String[]{Global.imgPath, Global.VIDEOPATH};

    /**
     * Shows the installed version name, and shows the red point only while the global update flag
     * is set.
     */
    private void getLocalVersion() {
        localVersion = VersionUtils.getVersionName();
        viewDelegate.setVersionText(localVersion);
        viewDelegate.setVersionRedPointVisible(Global.isHasUpdate);
    }

    @Override
    protected void initEventAndData() {
        getLocalVersion();
        getCache();
    }

    @Override
    public void onInteractive(String viewId, Bundle bundle) {
        switch (viewId) {
            case ACTION_FUNCTION_INTRODUCTION:
                OpenHtmlActivity.navToOpenHtml(this,getString(R.string.setting_function),"","","https://static.schoolapp.example/function/teach/teacher.html", "");
                break;
            case ACTION_CLEAR_CACHE:
                showClearCacheDialog();
                break;
            case ACTION_CURRENT_VERISON:
                // The flag is cleared and the red point hidden before the request is sent. The
                // point therefore stays hidden whatever the check returns.
                Global.isHasUpdate =false;
                viewDelegate.setVersionRedPointVisible(Global.isHasUpdate);
                getVersionInfo();
                break;
            case ACTION_ABOUT_E:
                OpenHtmlActivity.navToOpenHtml(this, getString(R.string.setting_about),  "", "","https://static.schoolapp.example/abouteCloud/teach.html", "");
                break;
        }
    }

    private void showClearCacheDialog() {
        // Confirm dialog whose positive button requests write storage permission. The cache is
        // cleared only when permission is granted; otherwise a toast asks the user to enable it.
        // The cancel button has no listener.
        CommonDialog.getInstance().createDialog(this,
                getString(R.string.kindly_reminder),
                getString(R.string.are_you_sure_clear_cache),
                getString(R.string.cancel),
                null,
                getString(com.daltaria.library.R.string.common_makesure),
                v -> rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                clearCache();
                            } else {
                                ToastUtils.showToast(R.string.open_external_storage);
                            }
                        })).show();
    }

    private void clearCache() {
        // Deletes the contents of each folder in paths, then emits one item so the subscriber can
        // call getCache and show the new size.
        Flowable.create((FlowableOnSubscribe<Integer>) e -> {
            for (String path : paths) {
                FileUtils.deleteFilesInDir(path);
            }
            // Exactly one item is emitted after all deletions, and its value is ignored. The chain
            // is bound to DESTROY, so the callback never reaches a destroyed activity.
            e.onNext(0);
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtils.rxSchedulerHelper(null))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((Integer integer) -> {
                    getCache();
                });
    }

    /**
     * Sums the byte length of the cache folders and hands the delegate a readable size string.
     */
    private void getCache() {
        Flowable.create((FlowableOnSubscribe<String>) emitter -> {
            long cacheSize = 0;
            for (String path : paths) {
                File file = new File(path);
                // A missing folder is created and counts as zero, so later scans and deletes find
                // it in place.
                if (!file.exists()) {
                    file.mkdirs();
                } else {
                    cacheSize += FileUtils.getDirLength(file);
                }
            }
            // A zero total is shown as the literal "0 B" rather than being passed to Formatter.
            // Any other total, such as 2048 bytes, is formatted by the platform's locale-aware
            // unit rules.
            if (cacheSize == 0) {
                emitter.onNext("0 B");
            } else {
                String formatSize = Formatter.formatFileSize(getApplicationContext(), cacheSize);
                emitter.onNext(formatSize);
            }
        }, BackpressureStrategy.BUFFER)
                .compose(RxUtils.rxSchedulerHelper(null))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe((String str) -> {
                    viewDelegate.setCacheSize(str);
                });
    }

    @Override
    protected Class<CommonActivityDelegate> getDelegateClass() {
        return CommonActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // Uses white when setStatusBarDarkMode reports success and black otherwise.
        boolean darkMode = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        if (darkMode) {
            StatusBarUtil.setColor(this, 0xffffffff, 0);
        } else {
            StatusBarUtil.setColor(this, 0xFF000000, 255);
        }
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initCustomTopbar() {
        // The back arrow calls onBackPressed. The title is a literal string rather than a
        // resource.
        topBarBuilder.setTitle("通用")
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(v->onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    /**
     * Requests version data from the server and shows one of three dialogs: a forced update, an
     * optional update, or an already-latest notice. The choice comes from comparing localVersion
     * with the minimum version and then with the latest version.
     */
    public void getVersionInfo() {
        JSONObject jsonObject = new JSONObject();
        // The request body is a JSON object with a single source field, sent as a string.
        jsonObject.put("source", "104");
        MainApiService.Setting.getVersion(this, jsonObject.toString(), true)
                .subscribe(new NetworkSubscriber<VersionData>() {
                    @Override
                    protected void onSuccess(VersionData entity) {
                        // A leading "v" is stripped from both server versions before they are
                        // compared with the plain local name. For example, "v2.4.1" becomes
                        // "2.4.1".
                        if (entity.sMinVersion.startsWith("v")) {
                            entity.sMinVersion = entity.sMinVersion.substring(1);
                        }
                        if (entity.sVersion.startsWith("v")) {
                            entity.sVersion = entity.sVersion.substring(1);
                        }
                        int i = VersionUtils.compareVersion(localVersion, entity.sMinVersion);
                        // A result of -1 against the minimum version selects the force-update
                        // dialog. Its button downloads from the trimmed URL, labelled with the app
                        // name.
                        if (i == -1) {
                            UpdateDialog.showForceUpdateDialog(CommonActivity.this, "发现新版本" + entity.sVersion + ",请更新！", v -> {
                                VersionUtils.download(getString(com.daltaria.im.R.string.app_name), entity.sUrl.trim());
                            });
                        } else {
                            // Otherwise the latest version is compared. A result of -1 offers an
                            // optional update with cancel and update buttons; any other result
                            // shows the already-latest notice.
                            int i2 = VersionUtils.compareVersion(localVersion, entity.sVersion);
                            if (i2 == -1) {
                                // The shared CommonDialog instance is cancelled before a new
                                // dialog is built on it.
                                CommonDialog.getInstance().cancel();
                                CommonDialog.getInstance().createDialog(CommonActivity.this,
                                        getString(com.daltaria.library.R.string.common_kindly_reminder),
                                        "发现新版本" + entity.sVersion + ",请更新！",
                                        getString(R.string.cancel),
                                        null,
                                        "更新",
                                        v -> {
                                            VersionUtils.download(getString(com.daltaria.im.R.string.app_name), entity.sUrl.trim());
                                        }).show();
                            } else {
                                // The shared SingleDialog follows the same pattern: the previous
                                // dialog is dismissed before the notice is created.
                                SingleDialog.getInstance().dismiss();
                                SingleDialog.getInstance().createDialog(CommonActivity.this,
                                        getString(com.daltaria.library.R.string.common_kindly_reminder),
                                        "亲，已经是最新版本哦",
                                        getString(com.daltaria.library.R.string.common_makesure),
                                        null).show();
                            }
                        }
                    }
                });
    }
}
