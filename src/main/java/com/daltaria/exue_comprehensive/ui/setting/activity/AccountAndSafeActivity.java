/*
 * Runs the account-and-security settings screen. On start, it shows a loading dialog and runs a
 * background pipeline that loads provinces; a map step ignores that result and builds a
 * PersonalData from the stored exue number and phone. The delegate receives that data on the main
 * thread, and the dialog is then dismissed. Delegate events reach onInteractive, which opens the
 * phone screen directly or opens a password screen for a result. onActivityResult saves any
 * returned password, and a "modifyPhone" broadcast updates the phone shown by the delegate.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.RememberUser;
import com.daltaria.commonlibrary.utils.DialogManager;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.model.PersonalData;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePayPasswordsActivity;
import com.daltaria.exue_comprehensive.ui.setting.delegate.AccountAndSafeActivityDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.manager.ProvinceManager;
import com.daltaria.xiaoxin.ui.myself.personal.phone.activity.MyPhoneNumberActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AccountAndSafeActivity extends MainBaseActivity<AccountAndSafeActivityDelegate>{

    /**
     * Event names the delegate passes to onInteractive.
     */
    public static final String ACCOUNT_PASSWORD = "AccountAndSafeActivity_account_password";
    public static final String PAY_PASSWORD = "AccountAndSafeActivity_Pay_Password";
    public static final String PHONE = "AccountAndSafeActivity_Phone";
    /**
     * Used both as request codes and as the result codes onActivityResult checks, so the password
     * screens must finish with these values as their resultCode.
     */
    public static final int RESULT_PASSWORD = 989;
    public static final int RESULT_PAY_PASSWORD = 102;
    private String userType = "",exCode = "",userName = "";

    @Inject
    DaoSession daoSession;
    @Inject
    UserPreference userPreference;

    @Override
    protected void initEventAndData() {
        exCode = userPreference.getExueNo();
        userName = userPreference.getUserName();
        // The dialog is cancelled only in the subscriber's callback, after the delegate has been
        // given its data.
        DialogManager.getInstance().createLoadingDialog(this, getString(R.string.onloading)).show();
        // The source emits one province list, and the work runs on the IO scheduler.
        RxUtils.getActivityObservable(this, Flowable.create(emitter -> {
            emitter.onNext(ProvinceManager.getProvinces(daoSession));
        }, BackpressureStrategy.BUFFER), false).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).map(o -> {
            PersonalData inforData = new PersonalData();
            inforData.sExueCode = exCode;
            inforData.sPhone = userPreference.getPhoneNo();
            return inforData;
        }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(o -> {
            viewDelegate.initViews(o);
            DialogManager.getInstance().cancelDialog();
        });
    }

    @Override
    public List<String> getBroadcastAction() {
        // Subscribes this screen to the "modifyPhone" broadcast, which dealWithBroadcastAction
        // handles.
        List<String> list = new ArrayList<>();
        list.add("modifyPhone");
        return list;
    }

    @Override
    public void dealWithBroadcastAction(Context context, Intent intent) {
        String action = intent.getAction();
        switch (action) {
            case "modifyPhone":
                // The new phone arrives as the "phone" extra and is passed to the delegate
                // unchanged.
                String phone = intent.getStringExtra("phone");
                viewDelegate.setPhoneNumber(phone);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode, not requestCode; a null intent or an empty password leaves
        // everything unchanged.
        if(resultCode == RESULT_PASSWORD){
            if(data != null){
                String password = data.getStringExtra("password");
                if(!StringUtils.isEmpty(password)){
                    // The new password goes into preferences and, if a remembered-user record
                    // exists for the current login account, into that stored record too.
                    userPreference.storePassword(password);
                    RememberUser rememberUser = RememberUserManager.getOneAllRememberUser(daoSession, userPreference.getLoginAccount());
                    if(rememberUser != null){
                        rememberUser.passWord = password;
                        RememberUserManager.updateRememberUser(daoSession, rememberUser);
                    }
                }
            }
        } else if(resultCode == RESULT_PAY_PASSWORD){
            if(data != null){
                String password = data.getStringExtra("paypassword");
                if(!StringUtils.isEmpty(password)){
                    // The pay password is kept only in preferences.
                    userPreference.storePayPassword(password);
                }
            }
        }
    }

    @Override
    public void onInteractive(String event, Bundle bundle) {
        switch (event) {
            case PHONE:
                // Started without a result; a phone change comes back through the "modifyPhone"
                // broadcast instead.
                openActivity(MyPhoneNumberActivity.class);
                break;
            case ACCOUNT_PASSWORD:
                Intent intent = new Intent(AccountAndSafeActivity.this, SetUpdatePasswordsActivity.class);
                startActivityForResult(intent, RESULT_PASSWORD);
                break;
            case PAY_PASSWORD:
                Intent intent2 = new Intent(AccountAndSafeActivity.this, SetUpdatePayPasswordsActivity.class);
                String phone = userPreference.getPhoneNo();
                // The pay-password screen receives the stored phone number as its "phone" extra.
                intent2.putExtra("phone", phone);
                startActivityForResult(intent2, RESULT_PAY_PASSWORD);
                break;

        }
    }
    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTitle(getString(R.string.setting_new_account_safty))
                .setTitleColor(ContextCompat.getColor(this, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                .setLeftClickListener(o -> onBackPressed())
                .setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black);
    }

    @Override
    protected void injectActivity() {
        // Fills daoSession and userPreference, which initEventAndData and the result handling
        // read.
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<AccountAndSafeActivityDelegate> getDelegateClass() {
        return AccountAndSafeActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        // If dark status-bar icons can be set, the bar is made white; otherwise it falls back to
        // black.
        if(StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
        }else {
            StatusBarUtil.setColor(this, 0xff000000, 255);
        }
    }
}
