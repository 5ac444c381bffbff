/*
 * Checks a password-change form before the host acts on it. A reactive check enables the confirm
 * button only while the old, new and confirm fields each hold at least six characters, and a click
 * is reported to the interactive listener as "Confirm". The host then calls isModify with the
 * stored preferences to validate the input, showing one toast for the first rule that fails, and
 * reads the result through getNewPwd. initWidget must run first, because it binds the views that
 * every other method reads.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

public class SetUpdatePasswordsActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.et_old)
    DeletableEditText etOld;
    @BindView(R.id.et_new)
    DeletableEditText etNew;
    @BindView(R.id.et_confirm)
    DeletableEditText etConfirm;
    @BindView(R.id.tv_confirm)
    Button btConfirm;
    /**
     * Inclusive bounds on the trimmed new password, applied only in isModify; the button check
     * uses its own "more than 5" rule on untrimmed text.
     */
    private static final int MIN_LENGHT = 6;
    private static final int MAX_LENGHT = 16;
    @Override
    public int getRootLayoutId() {
        return R.layout.activity_updatepassword;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());

        initView();
    }

    private void initView() {

        // Each field's text must be longer than 5 characters, so "abcde" keeps the button disabled
        // and "abcdef" in all three fields enables it. Whitespace counts here, although isModify
        // trims.
        RxUtils.meetMultiConditionDo(objects -> objects[0] != null && objects[0].toString() != null && objects[0].toString().length() > 5
                && objects[1] != null && objects[1].toString() != null && objects[1].toString().length() > 5
                && objects[2] != null && objects[2].toString() != null && objects[2].toString().length() > 5,
                etOld,etNew,etConfirm).subscribe(aBoolean -> {
            btConfirm.setEnabled(aBoolean);
            btConfirm.setClickable(aBoolean);
        });

        click(btConfirm, o -> interactiveListener.onInteractive("Confirm",null));
    }

    public boolean isModify(UserPreference mUserPreference){
        String pwd = mUserPreference.getPassword();

        // All five rules must hold together: the old text matches the saved password, no field is
        // empty after trimming, new equals confirm, and new differs from old. Only then is the
        // length checked.
        if (pwd.equals(etOld.getText().toString().trim()) && !TextUtils.isEmpty(etOld.getText().toString().trim()) &&
                !TextUtils.isEmpty(etNew.getText().toString().trim()) &&
                !TextUtils.isEmpty(etConfirm.getText().toString().trim())	 &&
                etNew.getText().toString().trim().equals(etConfirm.getText().toString().trim()) &&
                !etNew.getText().toString().trim().equals(etOld.getText().toString().trim())) {
            // With the bounds 6 and 16, a 17-character password lands in the else branch. That
            // branch clears both new-password fields and moves focus back to the new field.
            if(etNew.getText().toString().trim().length()>=MIN_LENGHT&&etNew.getText().toString().trim().length()<=MAX_LENGHT){
                return true;
            }else{
                ToastUtils.showToast(getActivity().getString(R.string.limitpasslength));
                etNew.setText("");
                etConfirm.setText("");
                etNew.requestFocus();
                return false;
            }
        } else {
            // The branches are ordered, so only the first failing rule is reported. For example,
            // with a correct old password, new "abc123" and confirm "abc124", every earlier test
            // is false and the last branch shows the mismatch toast.
            if (TextUtils.isEmpty(etOld.getText().toString().trim())) {
                ToastUtils.showToast(getActivity().getString(R.string.inputoldpass));
            } else if(!etOld.getText().toString().trim().equals(pwd)){
                ToastUtils.showToast(getActivity().getString(R.string.wrongoldpass));
            } else if (TextUtils.isEmpty(etNew.getText().toString().trim()) && TextUtils.isEmpty(etConfirm.getText().toString())) {
                ToastUtils.showToast(getActivity().getString(R.string.inputnewpass));
            }  else if (etNew.getText().toString().trim().equals(etOld.getText().toString().trim())){
                ToastUtils.showToast(getActivity().getString(R.string.newpwdnotequaloldpwd));
            } else if (TextUtils.isEmpty(etConfirm.getText().toString().trim()) && !TextUtils.isEmpty(etNew.getText().toString().trim())) {
                ToastUtils.showToast(getActivity().getString(R.string.confirmpass));
            } else if (!TextUtils.isEmpty(etConfirm.getText().toString().trim()) && TextUtils.isEmpty(etNew.getText().toString().trim())) {
                ToastUtils.showToast(getActivity().getString(R.string.inputnewpass));
            } else {
                ToastUtils.showToast(getActivity().getString(R.string.different));
            }
            return false;
        }
    }

    /**
     * Returns the same trimmed text that isModify validated, so call it only after isModify
     * returns true.
     */
    public String getNewPwd(){
        return etNew.getText().toString().trim();
    }
}
