/*
 * Drives the screen for publishing a payment request. injectActivity fetches the input method
 * service and passes ten placeholder Check items to the delegate. The delegate reports taps
 * through onInteractive: SELECT hides the soft keyboard and then opens the class selection popup,
 * and PUBLISH starts PaymentManagerActivity. Activity results go to the delegate's multi-pick
 * handler. Touch-downs that reach the activity itself also hide the keyboard.
 */
package com.daltaria.exue_comprehensive.ui.payment.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.Check;
import com.daltaria.exue_comprehensive.ui.payment.PaymentManagerActivity;
import com.daltaria.exue_comprehensive.ui.payment.delegate.PublishPayActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

public class PublishPayActivity extends MainBaseActivity<PublishPayActivityDelegate> {
    public static final String BACK = "back";
    public static final String PUBLISH = "publish";
    public static final String SELECT = "select";
    /**
     * Assigned in injectActivity; onInteractive and onTouchEvent dereference it, so both rely on
     * injectActivity having run first.
     */
    private InputMethodManager methodManager;
    public List<Check> checkList = new ArrayList<>();

    @Override
    protected void initCustomTopbar() {

    }

    @Override
    protected void injectActivity() {
        // viewDelegate is used a few lines below, so the base class must create the delegate
        // before calling injectActivity.
        methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        for (int i = 0; i < 10; i++) {
            Check check = new Check("haha", i);
            checkList.add(check);
        }
        viewDelegate.setDataList(checkList);
    }

    @Override
    protected void initEventAndData() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }


    @Override
    public void onInteractive(String flag, Bundle boundle) {
        switch (flag) {
            case BACK:
                finish();
                break;
            // Starts PaymentManagerActivity without finishing this one, so Back from there returns
            // here.
            case PUBLISH:
                Intent intent = new Intent(PublishPayActivity.this, PaymentManagerActivity.class);
                startActivity(intent);
                break;

            case SELECT:
                // getCurrentFocus is null when no view has focus, and a view not attached to a
                // window has no token; in either case the hide call is skipped.
                if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                    methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
               // The keyboard is hidden first so it does not stay open over the popup.
               viewDelegate.showSelectClassPoup();
                break;
        }
    }

    @Override
    protected Class<PublishPayActivityDelegate> getDelegateClass() {
        return PublishPayActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // On API 23 and later, dark status-bar icons suit the white bar colour set on the next
        // line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.white));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded whatever its requestCode, so matching requestCode and
        // resultCode is left to the delegate.
        viewDelegate.setMultiPickResultViewData(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {  //把操作放在用户点击的时候
            // Activity.onTouchEvent receives only touches that no view consumed, so a tap on empty
            // space dismisses the keyboard; the same null checks as in SELECT apply.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                methodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returns the default handling, so the event is not marked consumed here.
        return super.onTouchEvent(event);

    }


}
