/*
 * Shows the guide screen full-screen with no toolbar, and leaves it when the delegate reports the
 * Dianji action by opening LoginActivity and finishing itself. GuideDelegate supplies the view
 * through getDelegateClass, and the activity adds status-bar styling, a navigation-hiding helper
 * and action routing.
 */
package com.daltaria.exue_comprehensive.ui.splash.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.splash.delegate.GuideDelegate;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;

public class GuideActivity extends MainBaseActivity<GuideDelegate> {

    public static final String Dianji = "DIANJI";

    /**
     * Left empty, so nothing is injected into this screen.
     */
    @Override
    protected void injectActivity() {

    }

    @Override
    protected Class<GuideDelegate> getDelegateClass() {
        return GuideDelegate.class;
    }

    @Override
    protected void initEventAndData() {

    }


    protected void hideBottomUIMenu() {
        //隐藏虚拟按键，并且全屏
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) { // lower api
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void setStatusBar() {
        // If dark status-bar icons can be set, the bar gets white 0xFFFFFFFF with 0 as the last
        // argument; otherwise it falls back to black with 255.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(GuideActivity.this, 0xFFFFFFFF, 0);
        } else {
            StatusBarUtil.setColor(GuideActivity.this, 0xFF000000, 255);
        }
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        // The base class sees every action first; only Dianji is handled here, and any other
        // action passes through the switch untouched.
        super.onInteractive(action, data);
        switch (action){
            case Dianji:
                openActivity(LoginActivity.class);
                finish();
                break;
        }
    }

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }
}
