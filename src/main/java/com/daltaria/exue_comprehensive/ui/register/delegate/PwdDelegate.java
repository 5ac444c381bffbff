/*
 * Collects a new password twice and sends it to the host under the key "extra_password" once both
 * entries match. The confirm button is enabled only while both fields hold at least six
 * characters.
 */
package com.daltaria.exue_comprehensive.ui.register.delegate;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

/**
 * 设置密码
 */

public class PwdDelegate extends BaseAppDelegate {
    @BindView(R.id.btn_confirm)
    TextView tvConfirm;
    @BindView(R.id.password)
    DeletableEditText password;
    @BindView(R.id.confirm_password)
    DeletableEditText confirmPassword;
    @BindView(com.daltaria.library.R.id.message)
    TextView message;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_pwd;
    }

    @Override
    public void initWidget() {
        // Runs the base setup first, then binds the view fields that the listeners below use.
        super.initWidget();
        ButterKnife.bind(this, getRootView());

        RxUtils.meetMultiConditionDo(objects -> {
            // Both fields must have six or more characters. No upper bound is checked here.
            return !TextUtils.isEmpty(objects[0].toString()) && objects[0].toString().length() >= 6
                    && !TextUtils.isEmpty(objects[1].toString()) && objects[1].toString().length() >= 6;
        }, password, confirmPassword)
                .subscribe(aBoolean -> {
                    tvConfirm.setEnabled(aBoolean);
                    tvConfirm.setClickable(aBoolean);
                });

        RxUtils.click(tvConfirm, o -> {
            // The toast shows only when both entries are shorter than six. If only one is short,
            // the match check below rejects it instead.
            if (password.getText().toString().length() < 6 && confirmPassword.getText().toString().length() < 6) {
                ToastUtils.showToast("密码为6～16位字母加数字的组合");
                return;
            }
            // Compares exact text, so a trailing space makes the entries differ.
            if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                ToastUtils.showToast("两次密码输入不一致");
                return;
            }

            Bundle bundle = new Bundle();
            bundle.putString("extra_password", password.getText().toString());
            // The host receives the password under this fixed action key.
            interactiveListener.onInteractive("ParentPWDActivity_CONFIRM", bundle);
        });
    }

    /**
     * Puts host-supplied text into the message view bound from the library layout.
     */
    public void setMessageText(String text) {
        message.setText(text);
    }
}
