/*
 * Lets the user change their account password. A confirm interaction from the view delegate calls
 * doModifyPwd. If the delegate's isModify check passes with the user preferences, it sends the new
 * password to the server, plus the stored old password when one exists. On success the new
 * password is returned to the caller under result code 989 and the screen closes.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.SetUpdatePasswordsActivityDelegate;
import com.daltaria.xiaoxin.R;

import javax.inject.Inject;

/**
 * 修改密码界面
 */
public class SetUpdatePasswordsActivity extends MainBaseActivity<SetUpdatePasswordsActivityDelegate> {

    /**
     * Must equal the tag the delegate sends; note it differs in case from ModifyNameActivity's
     * "confirm".
     */
    public static final String CONFIRM = "Confirm";

    @Inject
    UserPreference userPreference;

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setTitle("密码修改").setTitleColorResId(R.color.black);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black)
                .setLeftClickListener(v -> finish());
    }


    @Override
    protected void injectActivity() {
        // Sets userPreference, which doModifyPwd and isModify both read.
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected Class<SetUpdatePasswordsActivityDelegate> getDelegateClass() {
        return SetUpdatePasswordsActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 0xff);
        }
    }

    @Override
    public void onInteractive(String uniqueTag, Bundle bundle) {
        switch (uniqueTag) {
            case CONFIRM:
                doModifyPwd();
                break;
        }
    }


    /**
     * 修改密码提交
     */

    public void doModifyPwd() {
        // When isModify returns false nothing is sent, and this method shows no message of its
        // own.
        if (viewDelegate.isModify(userPreference)) {
            JSONObject jsonObject = new JSONObject();
            // When no password is stored, the old-password field is left out of the body instead
            // of being sent empty.
            if (!TextUtils.isEmpty(userPreference.getPassword())) {
                jsonObject.put("oldAccountPassword", userPreference.getPassword());
            }
            jsonObject.put("accountPassword", viewDelegate.getNewPwd());

            String jsonString = jsonObject.toJSONString();
            CompApiService.Personal.moidfyAcountPwd(this, jsonString).subscribe(new NetworkSubscriber<String>() {

                @Override
                protected void onSuccess(String s) {
                    ToastUtils.showSuccessToast("账号密码修改成功");

                    Intent data = new Intent();

                    // The new password is read from the delegate again when the reply arrives,
                    // instead of being taken from the request body.
                    String newPwd = viewDelegate.getNewPwd();
                    data.putExtra("password",newPwd);
                    // The caller receives result code 989 with a "password" extra; setResult has
                    // to come before finish for the result to be delivered.
                    setResult(989,data);

                    finish();
                }
            });
        }
    }
}
