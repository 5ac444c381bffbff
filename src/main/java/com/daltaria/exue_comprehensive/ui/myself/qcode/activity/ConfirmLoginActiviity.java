/*
 * Confirms a login started by scanning a code on another device. initEventAndData stores the "key"
 * extra from the launching intent. The delegate turns its cancel and confirm taps into the CANCLE
 * and CONFIRM event strings, which arrive at onInteractive. Cancel simply goes back. Confirm posts
 * the inherited uid as teacherId, together with the stored key, as JSON. On success it shows a
 * toast and goes back.
 */
package com.daltaria.exue_comprehensive.ui.myself.qcode.activity;

import android.graphics.Color;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.qcode.delegate.ConfirmLoginActivityDelegate;
import com.daltaria.xiaoxin.R;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class ConfirmLoginActiviity extends MainBaseActivity<ConfirmLoginActivityDelegate> {
    @Inject
    UserPreference userPreference;

    /**
     * Starts empty, but initEventAndData overwrites it with the intent extra, which is null when
     * the launcher sent no "key".
     */
    private String key = "";

    /**
     * The delegate sends these exact strings, and the switch in onInteractive compares by content,
     * so a changed value must be changed on both sides.
     */
    public static final String CONFIRM = "confirm";
    public static final String CANCLE = "quxiao";

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setTitle("确认登录").setTitleColorResId(R.color.black);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_close_black).setLeftClickListener(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // This has to run before any confirm tap, because confirmLogin reads key and does not
        // fetch it again.
        key = getIntent().getStringExtra("key");
    }

    @Override
    public void onInteractive(String event, Bundle data) {
        // Events other than the two constants are ignored, while a null event would throw from the
        // String switch.
        switch (event) {
            case CANCLE: {
                onBackPressed();
                break;
            }
            case CONFIRM: {
                confirmLogin();
                break;
            }
        }
    }

    /**
     * 扫一扫后确认登录
     */
    private void confirmLogin() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("teacherId", uid);
        jsonObject.put("key", key);
        String json = jsonObject.toJSONString();
        // Only success is overridden here, so a failed request leaves the screen open and is
        // handled by NetworkSubscriber itself.
        CompApiService.QCode.confirmLogin(this, json).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String t) {
                ToastUtils.showSuccessToast("登录成功");
                onBackPressed();
            }
        });
    }

    @Override
    protected Class<ConfirmLoginActivityDelegate> getDelegateClass() {
        return ConfirmLoginActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // A white bar is used only when dark status-bar text was accepted, since light text on
        // white would be unreadable.
        if (StatusBarUtil.setStatusBarDarkMode(this.getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            //不支持深色状态栏文字时，改用黑色状态栏背景以保证内容可见
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }
}
