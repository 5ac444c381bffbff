/*
 * Runs the login screen: it fills the form from the last session, logs in against the server and
 * stores the new session before opening the main screen. On start, a one-shot Flowable reads the
 * saved account, password and avatar into fields. Its subscriber fills the form and reacts to the
 * intent's type extras: offline, phone change, crash and password reset. A global layout listener
 * tracks the soft keyboard, and a version request can force an update. The login chain works in
 * order: request permissions, post the credentials, store the session and the remembered user,
 * fetch schools and classes through insertTeaClass, then open MainActivity. The allRememberUser
 * list is shared between the dropdown actions and the delete event.
 */
package com.daltaria.exue_comprehensive.ui.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.DES;
import com.daltaria.commonlibrary.utils.DeviceUtils;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.FileUtils;
import com.daltaria.commonlibrary.utils.NetworkUtils;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ThreadExecutorManager;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.commonlibrary.utils.VersionUtils;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.SchoolData;
import com.daltaria.exue_comprehensive.ui.login.delegate.LoginDelegate;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.GetVerificationCodeActivity;
import com.daltaria.exue_comprehensive.utils.push.PushTools;
import com.daltaria.library.R;
import com.daltaria.modellibrary.model.TeachLoginData;
import com.daltaria.modellibrary.ui.activity.ServerMaintainActivity;
import com.daltaria.uilibrary.dialog.SingleDialog;
import com.daltaria.uilibrary.dialog.UpdateDialog;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.VersionData;
import com.orhanobut.logger.Logger;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Description:登录页
 */

public class LoginActivity extends MainBaseActivity<LoginDelegate> {

    /**
     * Bundle and intent key for the account, read by login(); a reset-password intent also carries
     * it so the form can be filled and submitted automatically.
     */
    public static final String EXTRA_PHONE = "extra_phone";

    /**
     * Bundle and intent key for the password, read together with EXTRA_PHONE by login() and by the
     * reset-password path in initEventAndData.
     */
    public static final String EXTRA_PASSWORD = "extra_password";

    /**
     * Last keyboard state seen by the layout listener. Only a change of state calls broadOpen or
     * broadClose, so repeated layout passes while the keyboard stays open fire once.
     */
    boolean preState = false;//点击输入框之前键盘的状态


    /**
     * Action strings compared against the action argument in onInteractive; DELETEUSER is matched
     * in dealWithRxEvent instead.
     */
    public static final String CLICKXIALA = "LoginActivity_click_xiala";
    public static String LOGIN = "LoginActivity_login";

    public static String FIND = "LoginActivity_find";
    public static final String DELETEPASSWORD = "LoginActivity_deletepassword";

    public static final String DELETEUSER = "LoginActivity_deleteuser";

    /**
     * Filled by getActivityComponent().inject in injectActivity; it holds the remembered-user and
     * class tables used throughout this screen.
     */
    @Inject
    DaoSession daoSession;

    @Inject
    PublicPreference publicPreference;


    @Inject
    UserPreference userPreference;


    /**
     * Written inside the Flowable in initEventAndData and read in its subscriber; they stay empty
     * when there is no stored uid.
     */
    private String loginAccount = "";
    private String password = "";
    private String avatar = "";

    /**
     * Copied from the login response in storeLoginData; only the value "1" makes the success
     * handler tell MainActivity this is a first login.
     */
    private String isFirstLogin = "";

    /**
     * The soft input mode is set before super.onCreate. The keyboard always starts hidden, and
     * above API 19 the window also resizes when the keyboard opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        if (Build.VERSION.SDK_INT > 19) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent extras, loads the previous session off the UI path, registers the keyboard
     * listener, starts the version check and decides whether the remembered-user dropdown is
     * shown.
     */
    @Override
    protected void initEventAndData() {
        // message is the dialog or crash text, and type picks one of the special entry cases
        // handled in the subscriber below.
        final String message = getIntent().getStringExtra("extra_message");

        final String type = getIntent().getStringExtra("extra_type");
        // The emitter emits exactly once, so the subscriber runs a single time.
        // bindUntilEvent(DESTROY) ends the stream with the activity, so the delegate is not
        // touched after destruction.
        Flowable.create((FlowableOnSubscribe<String>) e -> {
            // Only a stored uid, the inherited field from an earlier session, restores data. The
            // password is shown only when a remembered entry exists and still has a non-empty
            // password; if no entry is found the password stays "".
            if (!StringUtils.isEmpty(uid)) {
                userPreference.setUserid(getApplicationContext(),uid);
                loginAccount = userPreference.getLoginAccount();
                RememberUser oneAllRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, loginAccount);
                if (oneAllRememberUser != null){
                    if (StringUtils.isEmpty(oneAllRememberUser.passWord)){
                        password="";
                    }else {
                        password = userPreference.getPassword();
                    }
                }
                avatar = userPreference.getAvatar();
            }

            e.onNext("");
        }, BackpressureStrategy.BUFFER).compose(RxUtils.rxSchedulerHelper(null))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(s -> {
                    // After a phone change the account and password fields are cleared, but the
                    // avatar is still shown.
                    if ("type_modify_phone".equals(type)) {
                        viewDelegate.showPhoneAndPwd("", "", avatar);
                    } else {
                        viewDelegate.showPhoneAndPwd(loginAccount, password, avatar);
                    }

                    // Offline and phone-change entries both clear the push registration id, stop
                    // push and show the message in a dialog that only dismisses itself.
                    if ("type_offline".equals(type) || "type_modify_phone".equals(type)) {
                        PushTools.getInstance(getApplicationContext()).updateRegistrationIdToNull();
                        PushTools.getInstance(getApplicationContext()).stopPush();
                        SingleDialog.getInstance().createDialog(LoginActivity.this, getString(R.string.common_offline_tips),
                                message, getString(R.string.common_makesure),
                                v -> SingleDialog.getInstance().dismiss()).show();
                    }
                    // A crash entry also clears push, logs the message and writes a crash file
                    // with the account and the password loaded above.
                    if ("type_crash".equals(type)) {
                        PushTools.getInstance(getApplicationContext()).updateRegistrationIdToNull();
                        PushTools.getInstance(getApplicationContext()).stopPush();
                        Logger.e(message);
                        createCrashFile(message, loginAccount, password);
                        ToastUtils.showToast(com.daltaria.im.R.string.system_crash);
                    }
                    // Password reset fills the form from the extras and logs in at once through
                    // login(getIntent().getExtras()). This path skips the permission request that
                    // onInteractive makes, and login reads the same EXTRA_PHONE and EXTRA_PASSWORD
                    // keys.
                    if (getIntent().getBooleanExtra("extra_reset_password", false)) {
                        viewDelegate.showPhoneAndPwd(getIntent().getStringExtra(EXTRA_PHONE),
                                getIntent().getStringExtra(EXTRA_PASSWORD), avatar);
                        login(getIntent().getExtras());
                    }
                });

        // The keyboard counts as open when more than a quarter of the root height is hidden.
        // Example: root 1920 and visible bottom 1000 hides 920, which is over 480, so it is open.
        // A bottom of 1800 hides only 120, which counts as closed.
        final View decorView = getWindow().getDecorView();
        decorView
                .getViewTreeObserver()
                .addOnGlobalLayoutListener(
                        () -> {
                            Rect r = new Rect();
                            // r will be populated with the coordinates of your view that area still visible.
                            decorView.getWindowVisibleDisplayFrame(r);

                            int mainInvisibleHeight = decorView.getRootView().getHeight() - r.bottom;
                            int screenHeight = decorView.getRootView().getHeight();
                            if (mainInvisibleHeight > screenHeight / 4) {
                                if (!preState) {
                                    //广播senderMenuKeyboard
                                    viewDelegate.broadOpen();
                                }
                                preState = true;
                            } else {
                                if (preState) {
                                    //广播senderMenuNormal
                                    viewDelegate.broadClose();
                                }
                                preState = false;
                            }
                        });

        // The dropdown toggle is shown only when the database holds at least one remembered user.
        getVersionInfo();
        List<RememberUser> allRememberUser = RememberUserManager.getAllRememberUser(daoSession);
        if (allRememberUser != null && allRememberUser.size() > 0){
            viewDelegate.setXiaLaVisiable(true);
        }else {
            viewDelegate.setXiaLaVisiable(false);
        }


    }

    /**
     * Writes the crash report on a thread pool so file I/O stays off the caller's thread. The file
     * sits under Global.logPath and is named timestamp_account.txt. It holds the message, the
     * account, the DES-encrypted password and the OS version with the model.
     */
    private void createCrashFile(String message, String finalLoginAccount, String finalPassword) {
        ThreadExecutorManager.getInstance().runInThreadPool(() -> {
            String time = TimeUtils.YYYYMMDDHHMMSS_SSS.get().format(new Date());
            File file = new File(Global.logPath, String.format(Locale.getDefault(), "%s_%s.txt", time, finalLoginAccount));
            String device = String.format("Android%s;%s", DeviceUtils.getSystemVersion(), DeviceUtils.getModel());
            String sb = message +
                    "\n\n" +
                    "loginAccount:" +
                    "\n" +
                    finalLoginAccount +
                    "\n" +
                    "password:" +
                    "\n" +
                    DES.encryptDES(finalPassword) +
                    "\n" +
                    "device:" +
                    "\n" +
                    device;
            FileUtils.writeFile(sb, file);
        });
    }

    /**
     * Asks the server for version data. The NetworkSubscriber acts only on success, and
     * dealHttpException returns true for every HTTP error, so no error handling happens here.
     */
    @SuppressLint("CheckResult")
    public void getVersionInfo() {
        JSONObject object = new JSONObject();
        object.put("source", "104");
        MainApiService.Setting.getVersion(this, object.toString(), false)
                .subscribe(new NetworkSubscriber<VersionData>() {
                    @Override
                    protected void onSuccess(VersionData versionData) {
                        // Only a lowercase leading "v" is removed, so "v2.3.0" becomes "2.3.0"
                        // before comparison.
                        if (versionData.sMinVersion.startsWith("v")) {
                            versionData.sMinVersion = versionData.sMinVersion.substring(1);//如果后台返回的MinVersion包含V，那么去除V.
                        }
                        if (versionData.sVersion.startsWith("v")) {
                            versionData.sVersion = versionData.sVersion.substring(1);//如果后台返回的Version包含V，那么去除V.
                        }
                        String localVersion = VersionUtils.getVersionName();
                        // Only a result of -1, meaning the installed version is below sMinVersion,
                        // forces the update. Example: local 1.0.0 against minimum 1.2.0 opens the
                        // dialog, whose action downloads from the trimmed sUrl.
                        if (VersionUtils.compareVersion(localVersion, versionData.sMinVersion) == -1) {//强制更新.
                            UpdateDialog.showForceUpdateDialog(LoginActivity.this, "发现新版本" + versionData.sVersion + ",请更新！", o -> {
                                VersionUtils.download(getString(com.daltaria.im.R.string.app_name), versionData.sUrl.trim());
                            });
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    protected boolean dealHttpException(String code, String errorMsg, Throwable throwable) {
                        return true;
                    }
                });
    }

    /**
     * Dispatches the screen's actions by string. Unknown actions do nothing.
     */
    @SuppressLint("CheckResult")
    @Override
    public void onInteractive(String action, Bundle data) {
        if (action.equals(LOGIN)) {//登录
            // The request emits one boolean that is true only when every listed permission is
            // granted. On denial a reminder dialog with no click handler is shown, and login is
            // not attempted.
            rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_NETWORK_STATE,
                    Manifest.permission.ACCESS_WIFI_STATE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                    .subscribe(requestSuccess -> {
                        if (requestSuccess) {
                            login(data);
                        } else {
                            SingleDialog.getInstance().createDialog(LoginActivity.this, getString(com.daltaria.xiaoxin.R.string.kindly_reminder),
                                    getString(com.daltaria.xiaoxin.R.string.open_external_storage), getString(R.string.common_makesure),
                                    null);
                        }
                    });
        } else if (action.equals(FIND)) {//忘记密码
            // Forgot-password opens the verification-code screen with no extras.
            openActivity(GetVerificationCodeActivity.class, null);
        } else if (action.equals(CLICKXIALA)) {//点击下拉键后执行
            // The list is refilled in place rather than replaced, so the instance given to the
            // delegate stays the same one that dealWithRxEvent removes from by position.
            allRememberUser.clear();
            allRememberUser.addAll(RememberUserManager.getAllRememberUser(daoSession));
            viewDelegate.showRememberUser(allRememberUser);
        } else if (action.equals(DELETEPASSWORD)){
            // Clears only the stored password of the remembered entry matching the typed account.
            // The entry itself stays, and nothing happens when no entry matches.
            RememberUser oneAllRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, viewDelegate.getInputNumnber());
            if (oneAllRememberUser != null){
                oneAllRememberUser.passWord = "";
                RememberUserManager.updateRememberUser(daoSession, oneAllRememberUser);
            }
        }
    }



    /**
     * Runs the two-step login chain. data must hold EXTRA_PHONE and EXTRA_PASSWORD, and the
     * loading dialog shown here is cancelled in both the success and error handlers.
     */
    private void login(Bundle data) {
        final JSONObject jsonObject = new JSONObject();
        String phone = data.getString(EXTRA_PHONE);
        String password = data.getString(EXTRA_PASSWORD);

        jsonObject.put("username", phone);
        jsonObject.put("password", password);
        jsonObject.put("deviceType", String.format("Android%s;%s",
                DeviceUtils.getSystemVersion(), DeviceUtils.getModel()));

        DialogManager.getInstance().createLoadingDialog(this, getString(com.daltaria.xiaoxin.R.string.onloading)).show();

        // The network calls and the preference and database writes run on io threads. Only the
        // final subscriber is moved to the main thread for the dialog, toasts and navigation.
        CompApiService.Login.login(null,
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(response -> {
                    // storeLoginData must run first because it sets the inherited uid. The class
                    // fetch and insertTeaClass below depend on it. Any other status, or null
                    // content, throws the server's errorMsg, which the error handler shows as a
                    // toast.
                    if ("200".equals(response.status) && response.content != null) {
                        storeLoginData(response.content,password);
                        userPreference.storeLoginAccount(phone);
                        addRememberUser(response.content.sPic,phone,password);
                        return CompApiService.MyInfo.getSchoolWithClassInfo(this);
                    } else {
                        throw new Exception(response.errorMsg);
                    }
                }).observeOn(Schedulers.io())
                .map(response -> {
                    // The second response must also be "200"; otherwise its errorMsg is thrown
                    // into the same error handler.
                    if ("200".equals(response.status)) {

                        List<SchoolData> schoolDatas = (List<SchoolData>) response.content;

                        // With no schools, the current school id and name are cleared and every
                        // class stored for this uid is deleted.
                        if (null == schoolDatas || schoolDatas.isEmpty()) {
                            userPreference.storeCurrentSchoolId("");
                            userPreference.storeCurrentSchoolName("");
                            ClazzManager.deleteAllClass(daoSession, uid);
                        } else {
                            insertTeaClass(schoolDatas, userPreference, uid, daoSession);
                        }
                    } else {
                        throw new Exception(response.errorMsg);
                    }
                    return "";
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(s -> {
                    // MainActivity receives the first-login flag, and finish() removes the login
                    // screen so back does not return to it.
                    DialogManager.getInstance().cancelDialog();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("extra_is_first_login", "1".equals(isFirstLogin));
                    openActivity(MainActivity.class, bundle);
                    finish();
                }, throwable -> {
                    // Errors are checked in order: no network, then timeout or refused connection,
                    // then the throwable's own message. A throwable with an empty message shows no
                    // toast.
                    DialogManager.getInstance().cancelDialog();
                    if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {//网络不可用
                        ToastUtils.showToast(R.string.common_useless_network);
                    } else if (throwable instanceof SocketTimeoutException
                            || throwable instanceof ConnectException) {
                        ToastUtils.showToast(R.string.common_network_weak);
                    } else if (throwable != null && !StringUtils.isEmpty(throwable.getMessage())) {
                        ToastUtils.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Inserts or updates the remembered user found by the text in the input field, but stores the
     * account passed in from the login bundle. The password is kept only when
     * viewDelegate.isSelect() is true; otherwise it is saved as "".
     */
    private void addRememberUser(String heardPic, String account, String password) {
        if (viewDelegate.isSelect()){
            RememberUser oneAllRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, viewDelegate.getInputNumnber());
            if (oneAllRememberUser == null){
                RememberUser rememberUser = new RememberUser();
                rememberUser.account = account;
                rememberUser.passWord = password;
                rememberUser.headPic = heardPic;
                RememberUserManager.insertRememberUser(daoSession, rememberUser);
            }else {
                oneAllRememberUser.account = account;
                oneAllRememberUser.passWord = password;
                oneAllRememberUser.headPic = heardPic;
                RememberUserManager.updateRememberUser(daoSession, oneAllRememberUser);
            }
        }else {
            RememberUser oneAllRememberUser = RememberUserManager.getOneAllRememberUser(daoSession, viewDelegate.getInputNumnber());
            if (oneAllRememberUser == null){
                RememberUser rememberUser = new RememberUser();
                rememberUser.account = account;
                rememberUser.headPic = heardPic;
                rememberUser.passWord = "";
                RememberUserManager.insertRememberUser(daoSession, rememberUser);
            }else {
                oneAllRememberUser.account = account;
                oneAllRememberUser.headPic = heardPic;
                oneAllRememberUser.passWord = "";
                RememberUserManager.updateRememberUser(daoSession, oneAllRememberUser);
            }
        }
    }

    /**
     * Flattens the school list into Clazz rows for uid and picks the current school before saving
     * all rows. A school without classes still gets one row carrying only the school fields.
     * Example: stored id "B" with schools A and B keeps B and refreshes its name. Stored id "C"
     * falls back to the first row after sorting, school A.
     */
    public static void insertTeaClass(List<SchoolData> schoolDatas, UserPreference userPreference, String uid, DaoSession daoSession) {
        List<Clazz> clazzs = new ArrayList<>();

        String currentSchoolId = userPreference.getCurrentSchoolId();

        String currentSchoolName = userPreference.getCurrentSchoolName();

        boolean isHasOldSchool = false;

        for (SchoolData schoolData : schoolDatas) {
            if (schoolData.classList == null || schoolData.classList.isEmpty()) {
                Clazz clazz = new Clazz();
                clazz.schoolName = schoolData.schoolName;
                clazz.schoolId = schoolData.schoolId;
                clazz.schoolType = schoolData.schoolType;
                clazz.storeUid = uid;
                clazzs.add(clazz);
            } else {
                for (SchoolData.classList classList1 : schoolData.classList) {
                    Clazz clazz = new Clazz();
                    clazz.className = classList1.className;
                    clazz.classId = classList1.classId;
                    clazz.role = classList1.type;
                    clazz.classNo = classList1.classCode;
                    // Status "0" marks the class as blocked ("true"); any other value, null
                    // included, gives "false".
                    clazz.classBlocked = "0".equals(classList1.status) ? "true" : "false";
                    clazz.schoolName = schoolData.schoolName;
                    clazz.schoolId = schoolData.schoolId;
                    clazz.schoolType = schoolData.schoolType;
                    clazz.storeUid = uid;
                    clazzs.add(clazz);
                }
            }

            if (!StringUtils.isEmpty(currentSchoolId) &&
                    currentSchoolId.equals(schoolData.schoolId)) {
                isHasOldSchool = true;
                currentSchoolName = schoolData.schoolName;
            }
        }
        // The sort orders rows by schoolId so the fallback below takes the lowest id.
        // Collections.sort is stable, so classes keep their order within a school. With one school
        // the order is left as received.
        if (schoolDatas.size() > 1) {
            Collections.sort(clazzs, (o1, o2) -> o1.schoolId.compareTo(o2.schoolId));
        }

        if (isHasOldSchool) {
            userPreference.storeCurrentSchoolName(currentSchoolName);
        } else if (!clazzs.isEmpty()) {
            userPreference.storeCurrentSchoolId(clazzs.get(0).schoolId);
            userPreference.storeCurrentSchoolName(clazzs.get(0).schoolName);
            userPreference.storeCurrentSchoolType(clazzs.get(0).schoolType);
        }
        // Runs after the preferences are updated, so the current-school preferences are already
        // stored when the classes are saved.
        ClazzManager.insertAllClass(daoSession, clazzs, uid);
    }

    /**
     * On a server-maintenance broadcast it cancels all notifications and reports the process kill
     * to analytics. It then exits the app and opens ServerMaintainActivity, passing extra_url
     * along.
     */
    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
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

    /**
     * The only local broadcast action registered; it must equal the string checked in
     * dealWithBroadcastAction.
     */
    @Override
    public List<String> getLocalBroadcastAction() {
        return Arrays.asList("com.daltaria.exue.action_server_maintain");
    }

    @Override
    protected Class<LoginDelegate> getDelegateClass() {
        return LoginDelegate.class;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    /**
     * The custom top bar is white and has no bottom line.
     */
    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setBackgroundColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.white));
        isSetEndLine(false);
    }

    /**
     * A transparent status bar is applied only above API 19, the same threshold used for the soft
     * input mode in onCreate.
     */
    @Override
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarUtil.setTransparentForWindow(this);
        }
    }


    /**
     * Saves the session. The inherited uid and token are set first, then the public preferences,
     * then the user profile. Auto-login is stored as 1 when the same isSelect checkbox that keeps
     * the remembered password is checked, else 0. The password is stored as given.
     */
    private void storeLoginData(TeachLoginData teachLoginData, String password) {
        uid = teachLoginData.userId;
        token = teachLoginData.accessToken;

        publicPreference.storeUid(teachLoginData.userId);
        publicPreference.storeToken(teachLoginData.accessToken);
        if (viewDelegate.isSelect()){
            publicPreference.storeAutoLogin(1);
        }else {
            publicPreference.storeAutoLogin(0);
        }

        isFirstLogin = teachLoginData.isFirstLogin;

        userPreference.setUserid(getApplicationContext(),teachLoginData.userId);
        userPreference.storeExueNo(teachLoginData.sExueCode);

        userPreference.storePhoneNo(teachLoginData.sPhone);
        userPreference.storePassword(password);

        userPreference.storeUserName(teachLoginData.sName);
        userPreference.storeCertificateType(teachLoginData.sCertificateType);
        userPreference.storeCertificateNumber(teachLoginData.sCertificateNumber);
        userPreference.storeBirth(teachLoginData.sBirth);
        userPreference.storeMaritalStatus(teachLoginData.sMaritalStatus);
        userPreference.storeProvinceName(teachLoginData.sProvinceName);
        userPreference.storeProvinceId(teachLoginData.provinceId);
        userPreference.storeCityName(teachLoginData.sCityName);
        userPreference.storeCityId(teachLoginData.cityId);
        userPreference.storeAreaName(teachLoginData.sAreaName);
        userPreference.storeAreaId(teachLoginData.areaId);
        userPreference.storeAvatar(teachLoginData.sPic);
        userPreference.storeQrCode(teachLoginData.sQrCode);
        userPreference.storeLoginTime(teachLoginData.loginTime);
        userPreference.storeSex(teachLoginData.ssex);
    }

    /**
     * super runs first. On DELETEUSER the user is deleted from the database, and the item at
     * event.position is removed from allRememberUser before the adapter is refreshed. The position
     * must match the list the delegate shows.
     */
    @Override
    public void dealWithRxEvent(String action, Event event) {
        super.dealWithRxEvent(action, event);
        if (action.equals(DELETEUSER)) {
            RememberUser user = (RememberUser) event.getObject();
            RememberUserManager.deleteRememberUser(daoSession, user);
            allRememberUser.remove(event.position);
            viewDelegate.updateAdapter(allRememberUser);
        }
    }

    /**
     * Backing list for the remembered-user dropdown. It is refilled on CLICKXIALA, trimmed on
     * DELETEUSER and shared with the delegate by reference.
     */
    List<RememberUser> allRememberUser = new ArrayList<>();

}
