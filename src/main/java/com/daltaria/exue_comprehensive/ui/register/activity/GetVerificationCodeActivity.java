/*
 * Runs the registration step that gets a verification code for a phone number and then moves on to
 * password setup. On start it asks for READ_SMS; only if that is granted does it register an
 * SmsObserver on the SMS content provider, which passes each reported message to the delegate to
 * fill in the code. onDestroy unregisters that observer. The delegate drives everything else
 * through onInteractive: VERIFY requests a text code, YUYIN_YANZHENG requests a voice code, and
 * NEXT opens PwdActivity. Both requests post JSON with flag "1" and the phone, and copy the
 * returned captcha and phone back into the delegate.
 */
package com.daltaria.exue_comprehensive.ui.register.activity;

import android.Manifest;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.register.delegate.GetVerificationCodeDelegate;
import com.daltaria.im.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.IdentifyingCodeData;
import com.daltaria.xiaoxin.utils.SmsObserver;

/**
 * 注册-获取验证码
 */

public class GetVerificationCodeActivity extends MainBaseActivity<GetVerificationCodeDelegate> {
    /**
     * PwdActivity reads the phone from its intent extras under this key.
     */
    public static final String EXTRA_PHONE = "extra_phone";

    //语音验证码
    public static String YUYIN_YANZHENG = GetVerificationCodeActivity.class.getSimpleName() + "_yuyin_yanzheng";
    /**
     * Like YUYIN_YANZHENG above, NEXT and VERIFY are the simple class name plus a suffix, e.g.
     * "GetVerificationCodeActivity_next", and onInteractive matches them with equals. They are not
     * final, so reassigning one changes which action onInteractive recognises.
     */
    public static String NEXT = GetVerificationCodeActivity.class.getSimpleName() + "_next";
    public static String VERIFY = GetVerificationCodeActivity.class.getSimpleName() + "_verify";

    /**
     * Stays null when READ_SMS is denied, which is why onDestroy checks it before unregistering.
     */
    private SmsObserver smsObserver = null;

    @Override
    protected void initEventAndData() {

        //请求读取短信权限
        rxPermissions.request(Manifest.permission.READ_SMS
        ).subscribe(aBoolean -> {
            // On denial no observer is created or registered.
            if (aBoolean) {
                smsObserver = new SmsObserver(GetVerificationCodeActivity.this, new Handler(), smsContent -> {
                    // The callback can arrive while the delegate is absent, so it is skipped then
                    // rather than throwing.
                    if (viewDelegate != null) {
                        viewDelegate.setAutoVerificationCode(smsContent);
                    }
                });

                getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, smsObserver);
            }
        });
    }

    @Override
    public void onInteractive(String eventAction, Bundle bundle) {
        // A null eventAction throws NullPointerException here, and an unknown action is ignored.
        if (eventAction.equals(YUYIN_YANZHENG)) {
            // The "phone" value is cast to String, so a non-String value under that key throws
            // ClassCastException.
            voice(((String) bundle.get("phone")));
        } else if (eventAction.equals(NEXT)) {
            // The delegate's bundle is forwarded unchanged.
            openActivity(PwdActivity.class, bundle);
        } else if (eventAction.equals(VERIFY)) {
            //获取验证码
            verify(bundle);
        }
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.
                setRightTextSize(15)
                .setBackgroundColor(ContextCompat.getColor(GetVerificationCodeActivity.this, com.daltaria.xiaoxin.R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(R.mipmap.icon_back_black);
        isSetEndLine(false);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        StatusBarUtil.setColor(this, Color.WHITE, 0);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<GetVerificationCodeDelegate> getDelegateClass() {
        return GetVerificationCodeDelegate.class;
    }

    private void verify(final Bundle bundle) {

        // A missing "phone" key yields null, which is still put into the request.
        final String usrename = bundle.getString("phone");

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("flag", "1");
        jsonObject.put("phone", usrename);


        MainApiService.TeachYuYin
                .sendIdentifyingCode(GetVerificationCodeActivity.this, jsonObject.toString())
                .subscribe(new NetworkSubscriber<IdentifyingCodeData>() {
                    @Override
                    protected void onSuccess(IdentifyingCodeData catchaData) {
                        // The code and phone are stored on the delegate before refreshVerifyCode
                        // runs.
                        viewDelegate.setVerificationCode(catchaData.sCaptcha);
                        viewDelegate.setPhone(catchaData.sUserPhone);
                        viewDelegate.refreshVerifyCode();
                    }

                    @Override
                    protected boolean dealHttpException(String errorCode, String errorType, Throwable e) {
                        // On an HTTP error the voice-code button is re-enabled, then the default
                        // handling decides the return value.
                        viewDelegate.setCanYuyinClick(true);
                        return super.dealHttpException(errorCode, errorType, e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The observer is unregistered after the base teardown, and only if permission was
        // granted.
        super.onDestroy();

        if (smsObserver != null) {
            getContentResolver().unregisterContentObserver(smsObserver);
        }
    }

    /**
     * 语音验证
     */
    private void voice(String phone) {
        // A null or empty phone sends nothing and gives no feedback.
        if (!TextUtils.isEmpty(phone)) {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("flag", "1");
            jsonObject.put("phone", phone);

            MainApiService.TeachYuYin
                    .getAudioCaptcha(GetVerificationCodeActivity.this, jsonObject.toString())
                    .subscribe(new NetworkSubscriber<IdentifyingCodeData>() {
                        @Override
                        protected void onSuccess(IdentifyingCodeData catchaData) {
                            viewDelegate.setPhone(catchaData.sUserPhone);
                            viewDelegate.setVerificationCode(catchaData.sCaptcha);
                            // Unlike verify, success here does not call refreshVerifyCode, and
                            // errors go to NetworkSubscriber's default handling.
                            ToastUtils.showToast("语音验证码获取成功");
                        }
                    });
        }
    }
}
