/*
 * Sets a new password in one of two modes chosen from the intent in initEventAndData. When
 * extra_type is "first_login_modify_pwd", it changes the signed-in account's password and sends
 * the stored old password if there is one. Otherwise it resets the password for the phone passed
 * in from GetVerificationCodeActivity. The delegate fires CONFIRM with the password under
 * EXTRA_PASSWORD, and onInteractive routes it by the mode flag. On first-login success the
 * remembered user and UserPreference are updated and the screen closes; on reset success the app
 * exits and LoginActivity starts with the phone and new password.
 */
package com.daltaria.exue_comprehensive.ui.register.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.CommonTools;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.ResetPasswordData;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.register.delegate.PwdDelegate;
import com.daltaria.im.R;

import javax.inject.Inject;

/**
 * 注册 设置 密码「密码修改」修改密码
 */

public class PwdActivity extends MainBaseActivity<PwdDelegate> {


    /**
     * Key for the password, both in the CONFIRM bundle and in the bundle handed to LoginActivity.
     */
    public static final String EXTRA_PASSWORD = "extra_password";
    /**
     * Must stay a compile-time constant to serve as the switch case label in onInteractive.
     */
    public static final String CONFIRM = "ParentPWDActivity_CONFIRM";

    /**
     * getStringExtra returns null when the extra is absent, so this can become null after
     * initEventAndData.
     */
    private String phone = "";

    @Inject
    DaoSession daoSession;
    @Inject
    UserPreference userPreference;

    /**
     * 首次登录修改密码
     */
    private boolean isFirstLoginModifyPwd = false;

    @Override
    protected void initEventAndData() {

        phone = getIntent().getStringExtra(GetVerificationCodeActivity.EXTRA_PHONE);

        // Calling equals on the literal avoids a NullPointerException when extra_type is missing;
        // any other value selects reset mode.
        if ("first_login_modify_pwd".equals(getIntent().getStringExtra("extra_type"))) {
            isFirstLoginModifyPwd = true;
            viewDelegate.setMessageText("为了您的账号安全，请重置密码");
            // Only the icon changes; the left click still calls onBackPressed.
            topBarBuilder.setLeftImageRes(R.mipmap.icon_close_black);
        }
    }

    @Override
    public void onInteractive(String eventAction, Bundle bundle) {
        // The base handling runs before CONFIRM is checked.
        super.onInteractive(eventAction, bundle);

        // A switch on a null String throws NullPointerException, and other actions fall through
        // untouched.
        switch (eventAction) {
            case CONFIRM:
                // A missing key gives null, which is sent on as the new password.
                String password = bundle.getString(EXTRA_PASSWORD);
                if (isFirstLoginModifyPwd) {
                    firstLoginModifyPwd(password);
                } else {
                    passwordConfirm(password);
                }
                break;
        }

    }

    /**
     * Example: stored old password "a1" and new "b2" produce
     * {"oldAccountPassword":"a1","accountPassword":"b2"}; with nothing stored, only
     * accountPassword is sent.
     */
    private void firstLoginModifyPwd(String password) {
        JSONObject params = new JSONObject();

        if (!TextUtils.isEmpty(userPreference.getPassword())) {
            //已保存旧密码时一并提交
            params.put("oldAccountPassword", userPreference.getPassword());
        }
        params.put("accountPassword", password);

        String json = params.toJSONString();


        CompApiService.Personal.moidfyAcountPwd(PwdActivity.this, json)
                .subscribe(new NetworkSubscriber<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.showSuccessToast("密码重置成功");

                        // Looks up the remembered-user record for the current login account in the
                        // database.
                        RememberUser rememberUser = RememberUserManager.getOneAllRememberUser(daoSession,userPreference.getLoginAccount());
                        //存在并且保存过密码
                        if (rememberUser != null && !StringUtils.isEmpty(rememberUser.passWord)) {
                            // Only a record that already holds a password is updated, so an entry
                            // saved without one stays without one.
                            rememberUser.setPassWord(password);
                            RememberUserManager.updateRememberUser(daoSession, rememberUser);
                        }

                        // Always stored, so a later change in this mode sends it as
                        // oldAccountPassword.
                        userPreference.storePassword(password);

                        onBackPressed();
                    }
                });
    }

    /**
     * Sends the same value as password and confirmPassword, keyed to the phone read from the
     * intent.
     */
    private void passwordConfirm(final String password) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("confirmPassword", password);
        jsonObject.put("password", password);
        CompApiService.Login.resetPassword(this, jsonObject.toString())
                .subscribe(new NetworkSubscriber<ResetPasswordData>() {
                    @Override
                    protected void onSuccess(ResetPasswordData resetPasswordData) {
                        ToastUtils.showSuccessToast("密码重置成功");

                        //退出应用
                        AppManager.getInstance().AppExit(getApplicationContext());
                        //跳转到登陆界面
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("extra_reset_password", true);
                        bundle.putString("extra_phone", phone);
                        bundle.putString(EXTRA_PASSWORD, password);
                        // Started with the application context after AppExit; LoginActivity gets
                        // extra_reset_password true plus the phone and password.
                        CommonTools.startActivity(Global.application, LoginActivity.class, bundle);
                    }
                });
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.
                setRightTextSize(15)
                .setBackgroundColor(Color.WHITE)
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(R.mipmap.icon_back_black);
        isSetEndLine(false);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<PwdDelegate> getDelegateClass() {
        return PwdDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // When the dark-mode call reports false, the bar is set black with 255 instead of white
        // with 0.
        boolean setStatusBarDarkMode = StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        if (setStatusBarDarkMode){
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }
}
