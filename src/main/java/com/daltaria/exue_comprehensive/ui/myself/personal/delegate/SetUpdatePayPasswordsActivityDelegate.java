/*
 * Drives a pay-password reset form that needs a verification code. The confirm button is enabled
 * when any one of the new, confirm or code fields has text. Clicks are forwarded to the
 * interactive listener as "qcode" and "Confirm", and as "yuyin" from a dialog opened by the speech
 * label. The host calls setPhone to show the number and refreshVerifyCode after requesting a code.
 * It then calls isModify with the expected code and, on success, getNewPw.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.R;

import java.util.Locale;

/**
 * 修改密码操作
 */
public class SetUpdatePayPasswordsActivityDelegate extends BaseAppDelegate {
    /**
     * Minimum length of the pay password; isModify rejects only shorter values.
     */
    private static final int NUMBER_LENGH = 6;

    @BindView(R.id.et_new)
    DeletableEditText etNew;
    @BindView(R.id.et_confirm)
    DeletableEditText etConfirm;
    @BindView(R.id.et_code)
    DeletableEditText etCode;
    @BindView(R.id.tv_qcode)
    TextView tvQcode;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_speech)
    TextView tvSpeech;

    private String qCode = "";
    private String phone = "";

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_updatepaypw;
    }

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private void initView() {
        // Because && binds tighter than ||, this is true when at least one field is non-empty. For
        // example, text only in the code field still enables the button.
        RxUtils.meetMultiConditionDo(objects -> (objects[0] != null && !objects[0].toString().equals("") ||
                objects[1] != null && !objects[1].toString().equals("") ||
                objects[2] != null && !objects[2].toString().equals("")),
                etNew,etConfirm,etCode).subscribe(aBoolean -> {
            tvConfirm.setEnabled(aBoolean);
            tvConfirm.setClickable(aBoolean);
        });

        click(tvQcode, o -> interactiveListener.onInteractive("qcode",null));
        click(tvConfirm, o -> interactiveListener.onInteractive("Confirm",null));
        click(tvSpeech,o -> {
            // The speech label does not notify the listener directly. It only shows a dialog, and
            // the listener passed as the last argument sends "yuyin".
            CommonDialog.getInstance().createDialog(getActivity(),"温馨提示",getActivity().getResources().getString(R.string.yuyin),null,
                    null,null,v -> interactiveListener.onInteractive("yuyin",null)).show();
        });
    }

    /**
     * Keeps the number in the field as well as on screen, and isEmpty later checks the label.
     */
    public void setPhone(String phone) {
        this.phone = phone;
        tvPhone.setText(phone);
    }

    //获取新密码
    public String getNewPw(){
        return etNew.getText().toString().trim();
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns false. For
     * example, new "12345" with confirm "12345" passes the match test but fails the length test
     * before the code is examined. The code must equal eCode exactly; when eCode is null, any
     * entered code fails.
     */
    public boolean isModify(String eCode) {
        String newP =  etNew.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        String code = etCode.getText().toString().trim();

        if(TextUtils.isEmpty(newP)){
            ToastUtils.showToast("请输入新密码");
            return false;
        } else if(TextUtils.isEmpty(confirm)){
            ToastUtils.showToast("请输入确认密码");
          return false;
        } else if (!newP.equals(confirm)){
            ToastUtils.showToast("两次密码输入不一样");
            return false;
        } else if(newP.length()<NUMBER_LENGH){
            ToastUtils.showToast("支付密码必须为"+NUMBER_LENGH+"位");
            return false;
        } else if(TextUtils.isEmpty(code)){
            ToastUtils.showToast("请输入验证码");
            return  false;
        } else if(!code.equals(eCode)){
            ToastUtils.showToast("验证码错误");
            return false;
        }
        return true;
    }

    /**
     * Tests whether the phone label is empty, not the input fields.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(tvPhone.getText().toString());
    }

    public void refreshVerifyCode(){
        // Sets the label before subscribing so that 60 shows at once, before the first countdown
        // value arrives.
        tvQcode.setText(String.format(Locale.getDefault(),"再次获取(%d)", 60));
        com.daltaria.modellibrary.utils.RxUtils.getActivityObservable(getActivity(),
                com.daltaria.modellibrary.utils.RxUtils.countDown(60), false)
                .subscribe(integer -> {
                    // While values above zero arrive, both code-request labels stay disabled. Zero
                    // or less re-enables them and restores the request text.
                    if (integer > 0) {
                        tvQcode.setEnabled(false);
                        tvQcode.setClickable(false);
                        tvSpeech.setEnabled(false);
                        tvSpeech.setClickable(false);
                        tvQcode.setText(String.format(Locale.getDefault(),"再次获取(%d)", integer));
                    } else {
                        tvQcode.setEnabled(true);
                        tvQcode.setClickable(true);
                        tvSpeech.setEnabled(true);
                        tvSpeech.setClickable(true);
                        tvQcode.setText("获取验证码");
                    }
                });
    }
}
