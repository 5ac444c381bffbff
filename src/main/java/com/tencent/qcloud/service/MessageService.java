package com.tencent.qcloud.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.presentation.business.LoginBusiness;

/**
 * The IM background service. Besides the service itself it offers the static steps for leaving
 * IM: logout and the forced return to the login screen.
 */
public class MessageService extends Service {

    public static Intent getMessageServiceIntent() {
        return new Intent(Global.application, MessageService.class);
    }

    /**
     * Drops the IM data kept for the user who logged out.
     */
    public static void logout() {
        TIMManager.getInstance().getConversationList().clear();
    }

    /**
     * Signs the user out (auto login off; after a phone change also the stored account and
     * password) and opens the login screen on a new task with the message to show.
     *
     * @param type "type_offline" or "type_modify_phone", read by LoginActivity
     */
    public static void toLogin(Context context, String msg, String type, PublicPreference publicPreference, UserPreference userPreference) {
        publicPreference.storeAutoLogin(0);
        if ("type_modify_phone".equals(type)) {
            userPreference.storeLoginAccount("");
            userPreference.storePassword("");
        }
        LoginBusiness.logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
                logout();
            }
        });
        Context appContext = context.getApplicationContext();
        appContext.stopService(getMessageServiceIntent());

        Intent intent = new Intent(appContext, LoginActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_message", msg);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        appContext.startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
