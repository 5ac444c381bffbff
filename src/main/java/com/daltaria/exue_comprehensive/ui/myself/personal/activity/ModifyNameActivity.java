/*
 * Lets the user edit their display name: the current name arrives as an intent extra and is shown
 * by the view delegate. A confirm interaction checks the input and sends it to the server. On
 * success the new name goes back both as the activity result and as a local broadcast, and then
 * the screen closes.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.ModifyNameActivityDelegate;
import com.daltaria.xiaoxin.R;

/**
 * 姓名修改界面
 */
public class ModifyNameActivity extends MainBaseActivity<ModifyNameActivityDelegate> {

    /**
     * Interaction key the delegate must pass to onInteractive to start a save; the string match is
     * case-sensitive.
     */
    public static final String CONFIRM = "confirm";
    private String name = "";


    @Override
    protected void injectActivity() {

    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back)
                .setLeftClickListener(v -> finish());
        topBarBuilder.setTitle("修改姓名").setTitleColorResId(R.color.black);
    }

    @Override
    protected void initEventAndData() {
        // getStringExtra returns null when the caller sets no "name" extra, and that value is
        // handed to the delegate as is.
        name = getIntent().getStringExtra("name");
        viewDelegate.setName(name);
    }

    @Override
    protected Class<ModifyNameActivityDelegate> getDelegateClass() {
        return ModifyNameActivityDelegate.class;
    }

    @Override
    public void onInteractive(String key, Bundle bundle) {
        // Any key other than CONFIRM falls through and is ignored.
        switch (key) {
            case CONFIRM:
                // An empty field only shows a toast; no request is sent.
                if (viewDelegate.isEmpty()) {
                   ToastUtils.showToast("姓名不能为空");
                } else {
                    doModifyName(viewDelegate.getInputName());
                }

                break;
        }
    }

    private void doModifyName(final String name) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userName", name);
        String requestBody = jsonObject.toJSONString();
        // finish is only called from onSuccess, so the screen stays open until the server accepts
        // the change.
        CompApiService.Personal.modifyUserName(this, requestBody)
                .subscribe(new NetworkSubscriber<String>() {

                    @Override
                    protected void onSuccess(String s) {
                        ToastUtils.showSuccessToast("修改成功");

                        Intent data = new Intent();
                        data.putExtra("name", name);
                        // One intent serves as both the activity result (code 1000, set before
                        // finish so the caller receives it) and the local broadcast, so in-process
                        // receivers registered for this action also get the new name.
                        data.setAction("extra_modify_name");
                        //发送广播
                        setResult(1000, data);
                        LocalBroadcastManager.getInstance(ModifyNameActivity.this).sendBroadcast(data);
                        finish();
                    }

                });
    }



    @Override
    protected void setStatusBar() {
        if(StatusBarUtil.setStatusBarDarkMode(getWindow(),true)){
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }else{
            StatusBarUtil.setColor(this, Color.BLACK, 0xff);
        }
    }
}
