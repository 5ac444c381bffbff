/*
 * Lets the user set or change a payment password, using a verification code tied to the phone
 * number stored in user preferences. initEventAndData reads the phone once and hands it to the
 * delegate, and the delegate's button actions come back through onInteractive as one of three
 * action strings. An SMS or voice code request stores the server's sCaptcha in eCode. The confirm
 * path passes eCode to the delegate check and sends it with the new password. On success the new
 * password goes back to the caller with result code 102 and the screen closes.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.SetUpdatePayPasswordsActivityDelegate;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.api.MainApiService;
import com.daltaria.xiaoxin.model.IdentifyingCodeData;
import com.orhanobut.logger.Logger;

import javax.inject.Inject;

public class SetUpdatePayPasswordsActivity extends MainBaseActivity<SetUpdatePayPasswordsActivityDelegate> {
    /**
     * Action strings that the delegate passes into onInteractive; a value that matches none of
     * them falls to default and does nothing.
     */
    public static final String CODE = "qcode";
    public static final String CONFIRM = "Confirm";
    public static final String YUYIN = "yuyin";
    @Inject
    UserPreference userPreference;
    private String phone = "";
    /**
     * Holds the code from the most recent successful SMS or voice request, so a later request
     * overwrites an earlier one; it stays empty until one succeeds.
     */
    private String eCode = "";

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black).setLeftClickListener(v -> finish());
        topBarBuilder.setTitle("支付密码").setTitleColorResId(R.color.black);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // The phone is read only here, so both code requests and the modify request send this
        // value even if the preference changes later.
        phone = userPreference.getPhoneNo();
        viewDelegate.setPhone(phone);
    }

    @Override
    protected Class<SetUpdatePayPasswordsActivityDelegate> getDelegateClass() {
        return SetUpdatePayPasswordsActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        //支持深色状态栏字体时使用白色背景，否则使用黑色背景
        if (StatusBarUtil.setStatusBarDarkMode(this.getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case CODE:
                // The SMS request goes out only when the delegate's isEmpty returns false;
                // otherwise a toast reports an empty phone number.
                if (viewDelegate.isEmpty()) {
                    ToastUtils.showToast("手机号码为空");
                } else {
                    getqCode();
                }
                break;
            case CONFIRM:
                // The modify request is sent only when the delegate's isModify accepts the current
                // eCode; that validation lives in the delegate.
                if (viewDelegate.isModify(eCode)) {
                    modifyPayCode();
                }
                break;
            case YUYIN:

                // getYuYin is called from the subscriber of the CALL_PHONE permission request,
                // once for each result it emits.
                rxPermissions.requestEach(Manifest.permission.CALL_PHONE).subscribe(v -> {
                    getYuYin();
                });


                break;
            default:
        }
    }

    private void getYuYin() {
        JSONObject json = new JSONObject();
        // Both code requests send the same flag and phone, and they differ only in the endpoint
        // called.
        json.put("flag", "1");
        json.put("phone", phone);

        MainApiService.TeachYuYin.getAudioCaptcha(this, json.toString())
                .subscribe(new NetworkSubscriber<IdentifyingCodeData>() {
                    @Override
                    protected void onSuccess(IdentifyingCodeData catchaData) {
                        // The voice path shows a toast only, while the SMS path also calls
                        // refreshVerifyCode on the delegate.
                        eCode = catchaData.sCaptcha;
                        ToastUtils.showToast("语音验证码获取成功");
                    }

                });
    }

    private void getqCode() {
        JSONObject json = new JSONObject();
        json.put("flag", "1");
        json.put("phone", phone);
        MainApiService.TeachYuYin.sendIdentifyingCode(this, json.toString())
                .subscribe(new NetworkSubscriber<IdentifyingCodeData>() {
                    @Override
                    protected void onSuccess(IdentifyingCodeData qcodeData) {
                        eCode = qcodeData.sCaptcha;
                        Logger.e("eCode received");
                        viewDelegate.refreshVerifyCode();
                    }

                });
    }

    //发送修改支付密码
    private void modifyPayCode() {
        // The new password is captured before the request, so the success callback returns exactly
        // the value that was sent.
        String newPayword = viewDelegate.getNewPw();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phone", phone);
        jsonObject.put("payPassword", newPayword);
        jsonObject.put("code", eCode);
        String json = jsonObject.toJSONString();
        CompApiService.Personal.modifyPass(this, json).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                ToastUtils.showSuccessToast("支付密码修改成功");
                Intent intent = new Intent();
                intent.putExtra("paypassword", newPayword);
                // The caller must read result code 102 and the "paypassword" extra with these same
                // values.
                setResult(102, intent);
                finish();
            }

        });
    }
}
