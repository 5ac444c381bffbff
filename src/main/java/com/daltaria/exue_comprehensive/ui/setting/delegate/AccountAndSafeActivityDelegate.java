/*
 * Drives the account-and-security screen: once its views are bound, taps on the phone, account
 * password and pay password rows become named actions for the interactive listener. It also offers
 * setters that the caller uses to show the account code and phone number. Views must be bound in
 * initWidget before any setter is called, since the bound fields are null until then.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.model.PersonalData;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

/**
 * 描述：账号与安全界面
 */

public class AccountAndSafeActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rl_id)
    RelativeLayout rlId;
    @BindView(R.id.label_phone)
    TextView labelPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.iv_phone_next)
    ImageView ivPhoneNext;
    @BindView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @BindView(R.id.rl_accountPw)
    RelativeLayout rlAccountPw;
    @BindView(R.id.ll_line)
    LinearLayout llLine;
    @BindView(R.id.rl_payPw)
    RelativeLayout rlPayPw;
    @BindView(R.id.ll_all)
    LinearLayout llAll;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_safe_account_teacher;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Binding must come before initView, because the click registrations read the bound row
        // fields.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        // Each row sends only an action name and a null bundle, so the receiver has to tell the
        // rows apart by the string alone.
        RxUtils.click(rlPhone, o -> interactiveListener.onInteractive("AccountAndSafeActivity_Phone", null));
        RxUtils.click(rlAccountPw, o -> interactiveListener.onInteractive("AccountAndSafeActivity_account_password", null));
        RxUtils.click(rlPayPw, o -> interactiveListener.onInteractive("AccountAndSafeActivity_Pay_Password", null));
    }

    public void initViews(PersonalData data) {
        tvId.setText(data.sExueCode);
        tvPhone.setText(data.sPhone);
    }

    /**
     * Null or empty input is ignored, so the number already shown stays in place.
     */
    public void setPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) tvPhone.setText(phoneNumber);
    }
}
