/*
 * Hosts the payment management screen. It fills a list with ten placeholder strings and hands it
 * to its delegate for display, then reacts to two kinds of signal. Flags passed to onInteractive
 * open PublishPayActivity for PUBLISH or finish the screen for BACK. Events from the RxBus reach
 * dealWithRxEvent, where PAYINFO opens PaymentInformationActivity and the two urge flags only log
 * the payload. The flag constants are public so senders such as PaymentManagerAdapter, which posts
 * PAYINFO, use the same strings.
 */
package com.daltaria.exue_comprehensive.ui.payment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.payment.activity.PaymentInformationActivity;
import com.daltaria.exue_comprehensive.ui.payment.activity.PublishPayActivity;
import com.daltaria.exue_comprehensive.ui.payment.delegate.PaymentManagerActivityDelegate;
import com.daltaria.uilibrary.dialog.XXDialog;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class PaymentManagerActivity extends MainBaseActivity<PaymentManagerActivityDelegate> {

    private List<String> list = new ArrayList<>();
    private XXDialog xxDialog;
    /**
     * Switch cases compare with equals, so a sender must pass exactly this string, trailing space
     * included, for the PUBLISH branch to run.
     */
    public static final String PUBLISH = "gotopublish ";
    public static final String PAYINFO = "gotopayinfo";
    public static final String URGENF = "notfirsturge";
    public static final String URGEFIRST = "firsturge";
    public static final String BACK = "gotoback";

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected void injectActivity() {

    }

    @Override
    protected void initEventAndData() {
        // Appends ten placeholder strings, haha0 through haha9, before the list is handed to the
        // delegate.
        for (int i = 0; i < 10; i++) {
            list.add("haha" + i);
        }
        viewDelegate.setReyclerViewData(list);
    }

    @Override
    public void onInteractive(String flag, Bundle boundle) {
        // A switch on a String calls equals on the flag, so a null flag throws
        // NullPointerException; unmatched flags are ignored.
        switch (flag) {
            case PUBLISH:
                Intent intent = new Intent(PaymentManagerActivity.this, PublishPayActivity.class);
                startActivity(intent);
                break;

            case BACK:
                finish();
                break;
        }
    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

    @Override
    protected Class<PaymentManagerActivityDelegate> getDelegateClass() {
        return PaymentManagerActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // The bar gets a white background; on API 23 and later, the light-status-bar flag turns
        // the icons dark so they stay visible on white, and LAYOUT_FULLSCREEN lets content draw
        // under the status bar.
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    @Override
    public void dealWithRxEvent(String flag, Event event) {
        // Each branch casts event.getObject() to String, so a non-String payload throws
        // ClassCastException before the branch acts; a null payload casts without error.
        switch (flag) {
            case URGEFIRST:
                // The urge branches only log the posted id.
                String id = (String) event.getObject();

                Log.e("PaymentManagerActivity", "id===" + id);
                break;

            case URGENF:
                String ids = (String) event.getObject();

                Log.e("PaymentManagerActivity", "ids===" + ids);
                break;

            // Starts PaymentInformationActivity with no extras; the details screen builds its own
            // list.
            case PAYINFO:
                String str = (String) event.getObject();
                Intent intent = new Intent(PaymentManagerActivity.this, PaymentInformationActivity.class);

                startActivity(intent);
                break;
        }
    }
}
