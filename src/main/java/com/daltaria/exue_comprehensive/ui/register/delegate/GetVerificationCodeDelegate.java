/*
 * Runs a sign-up step where the user enters a phone number, asks for a text or voice code, types
 * the code and moves on. Button taps are passed to the host as a key and a Bundle through
 * interactiveListener. The host then reports back through setPhone, setVerificationCode and
 * refreshVerifyCode. The Next check compares the typed code with the code stored by
 * setVerificationCode and the phone with the number stored by setPhone, so Next works only after
 * the host has called both.
 */
package com.daltaria.exue_comprehensive.ui.register.delegate;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.exue_comprehensive.ui.register.activity.GetVerificationCodeActivity;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.utils.CommonDialog;
import com.daltaria.xiaoxin.R;

import java.util.Locale;

/**
 * 获取验证码
 */

public class GetVerificationCodeDelegate extends BaseAppDelegate {
    @BindView(R.id.et_phone)
    DeletableEditText etPhone;
    @BindView(R.id.btn_verfitycode)
    TextView btnVerfitycode;
    @BindView(R.id.tvVoiceVerify)
    TextView tvVoiceVerify;
    @BindView(R.id.et_verfitycode)
    EditText etVerfitycode;
    @BindView(R.id.btn_next)
    TextView btnNext;

    /**
     * Text colours for the code button: dark when it can be tapped, grey when it is disabled.
     */
    private int color_333;
    private int color_ccc;

    /**
     * Holds the last non-empty code given by setVerificationCode. The Next check compares the
     * typed code against it.
     */
    private String verfityCode;
    private String mPhone;
    /**
     * Set to false when a text code is requested, and set back to true only when the
     * refreshVerifyCode countdown reaches zero. While it is false, taps on the voice link do
     * nothing.
     */
    private boolean canYuyinClick = true;
    /**
     * Set to true only by setPhone, even when the phone passed in is empty.
     */
    private boolean isGetCode = false;

    @Override
    public void initWidget() {
        // Binds the annotated view fields. It must run before any listener below touches them.
        ButterKnife.bind(this, getRootView());

        color_333 = ContextCompat.getColor(getActivity(), R.color.common_333333);
        color_ccc = ContextCompat.getColor(getActivity(), com.daltaria.im.R.color.common_grey_cccccc);

        //语音验证
        RxUtils.click(tvVoiceVerify, aVoid -> {
            // When a countdown is running, the tap is dropped with no toast.
            if(canYuyinClick){
                //检测有效手机号
                if (!StringUtils.isMobileRight(etPhone.getText().toString())) {
                    ToastUtils.showToast(R.string.please_input_right_phone);
                } else {
                    // The confirm callback checks the number again, because the field can be
                    // edited while the dialog is open.
                    CommonDialog.getInstance().createDialog(getActivity(),
                            getActivity().getString(com.daltaria.library.R.string.common_kindly_reminder),
                            getActivity().getString(R.string.yuyin),
                            null,
                            null,
                            null,
                            view -> {

                                //检测有效手机号
                                if (!StringUtils.isMobileRight(etPhone.getText().toString())) {
                                    ToastUtils.showToast(getActivity().getString(R.string.please_input_right_phone));
                                } else {
                                    //请求语音验证码
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", etPhone.getText().toString());
                                    interactiveListener.onInteractive(GetVerificationCodeActivity.YUYIN_YANZHENG, bundle);

                                }

                            }).show();
                }
            }

        });

        //手机号有效性验证
        RxUtils.meetMultiConditionDo(objects -> {
            // Counts only the length. For example, any 11-character text enables the button, and
            // the format check runs only when it is tapped.
            return objects[0] != null && objects[0].toString().length() == 11;
        }, etPhone).subscribe(aBoolean -> {
            btnVerfitycode.setEnabled(aBoolean);
            btnVerfitycode.setClickable(aBoolean);
            btnVerfitycode.setTextColor(aBoolean ? color_333 : color_ccc);
        });

        //下一步按钮有效性
        RxUtils.meetMultiConditionDo(objects -> {
            // For example, an 11-character phone and a 6-character code enable Next, while a
            // 5-character code keeps it disabled.
            return objects[0] != null && objects[0].toString().length() == 11
                    && objects[1] != null && objects[1].toString().length() == 6;
        }, etPhone, etVerfitycode).subscribe(aBoolean -> {
            btnNext.setEnabled(aBoolean);
            btnNext.setClickable(aBoolean);
        });

        //获取验证码
        RxUtils.click(btnVerfitycode, o -> {
            if (!StringUtils.isMobileRight(etPhone.getText().toString())) {
                //检测有效手机号
                ToastUtils.showToast(getActivity().getString(R.string.please_input_right_phone));
            } else {
                //获取验证码
                setCanYuyinClick(false);
                // The voice link is locked before the request is sent, so a voice request cannot
                // run at the same time.
                Bundle bundle = new Bundle();
                bundle.putString("phone", etPhone.getText().toString());
                interactiveListener.onInteractive(GetVerificationCodeActivity.VERIFY, bundle);
            }
        });

        RxUtils.click(btnNext, aVoid -> {
            // The checks run in order: a code must have been requested, the phone must be
            // unchanged since then, and the typed code must match.
            if (!isGetCode) {
                ToastUtils.showToast(getActivity().getString(R.string.please_get_code_first));
            } else {
                // If the number is edited after the request, it no longer equals mPhone and Next
                // is refused.
                if (!StringUtils.isMobileRight(etPhone.getText().toString()) || !etPhone.getText().toString().equals(mPhone)) {
                    ToastUtils.showToast(getActivity().getString(R.string.please_input_right_phone));
                } else {
                    if (!TextUtils.isEmpty(etVerfitycode.getText().toString()) && etVerfitycode.getText().toString().equals(verfityCode)) {
                        Bundle data = new Bundle();
                        data.putString("extra_phone", mPhone);
                        interactiveListener.onInteractive(GetVerificationCodeActivity.NEXT, data);
                    } else {
                        ToastUtils.showToast(getActivity().getString(R.string.please_input_right_code));
                    }

                }
            }
        });

    }

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_getverificationcode;
    }


    /**
     * 刷新验证码
     */
    public void refreshVerifyCode() {
        // Shows 60 at once, before the first countdown value arrives.
        btnVerfitycode.setText(String.format(Locale.getDefault(), "%d秒后重新获取", 60));
        btnVerfitycode.setEnabled(false);
        btnVerfitycode.setClickable(false);
        btnVerfitycode.setTextColor(color_ccc);
        RxUtils.getActivityObservable(getActivity(), RxUtils.countDown(59), false).subscribe(integer -> {
            if (integer == 0) {
                // The button is enabled again only if the field still holds 11 characters.
                // Otherwise the length listener in initWidget re-enables it once the number is
                // complete.
                if (etPhone.getText().toString().length() == 11) {
                    btnVerfitycode.setEnabled(true);
                    btnVerfitycode.setClickable(true);
                    btnVerfitycode.setTextColor(color_333);
                }
                btnVerfitycode.setText("再次获取");
                setCanYuyinClick(true);
            } else {
                btnVerfitycode.setText(String.format(Locale.getDefault(), "%d秒后重新获取", integer));
            }
        });
    }

    /**
     * An empty or null code is ignored, and any earlier code is kept.
     */
    public void setVerificationCode(String code) {
        if (!TextUtils.isEmpty(code)) {
            this.verfityCode = code;
        }
    }

    /**
     * isGetCode turns true even when the phone is empty. In that case mPhone keeps its old value,
     * which may be null, and the Next phone check then fails.
     */
    public void setPhone(String phone) {
        isGetCode = true;
        if (!TextUtils.isEmpty(phone)) {
            this.mPhone = phone;
        }
    }

    public void setAutoVerificationCode(String verificationCode) {
        // Changing this field also updates the Next button state through the two-field listener.
        etVerfitycode.setText(verificationCode);
    }

    public void setCanYuyinClick(boolean canYuyinClick) {
        this.canYuyinClick = canYuyinClick;
    }
}
