/*
 * Notification settings screen. On start it loads the stored audio setting from UserPreference
 * into the delegate. When the delegate reports ACTION_CHANGE_STATE, it saves the new value carried
 * under EXTRA_AUDIO and then calls PushTools.setNotificationStyle.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.setting.delegate.NewMessageDelegate;
import com.daltaria.exue_comprehensive.utils.push.PushTools;
import com.daltaria.im.R;

import javax.inject.Inject;

/**
 * 消息通知
 */
public class NewMessageActivity extends MainBaseActivity<NewMessageDelegate> {

    /**
     * Action id and bundle key shared with the delegate. A change event's bundle must carry the
     * chosen value under EXTRA_AUDIO.
     */
    public static final String ACTION_CHANGE_STATE = "action_change_state";

    public static final String EXTRA_AUDIO = "extra_audio";

    @Inject
    UserPreference userPreference;

    @Override
    protected Class<NewMessageDelegate> getDelegateClass() {
        return NewMessageDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // Unlike CommonActivity, this does not check the result of setStatusBarDarkMode, so the
        // bar is set to white in every case.
        StatusBarUtil.setStatusBarDarkMode(getWindow(), true);
        StatusBarUtil.setColor(this, 0xffffffff,0);
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle(getString(com.daltaria.xiaoxin.R.string.setting_new_message))
                .setTitleColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, com.daltaria.xiaoxin.R.color.white))
                .setLeftClickListener(v -> onBackPressed())
                .setLeftImageRes(R.mipmap.icon_back_black);
    }

    @Override
    public void onInteractive(String viewId, Bundle bundle) {
        if (ACTION_CHANGE_STATE.equals(viewId)) {
            // If the key is missing, getString returns null and that null is passed to storeAudio.
            // A null bundle would throw here.
            String audio = bundle.getString(EXTRA_AUDIO);
            userPreference.storeAudio(audio);
            // The new value is stored before the notification style is reapplied.
            PushTools.setNotificationStyle(this);
        }
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(NewMessageActivity.this);
    }

    @Override
    protected void initEventAndData() {
        String audio = userPreference.getAudio();
        viewDelegate.setData(audio);
    }
}
