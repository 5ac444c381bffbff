/*
 * Backs a name-editing screen. It binds a text field and a confirm button, limits what can be
 * typed, and reports confirm taps to the interactive listener. The host fills the field with
 * setName, and on confirm can call isEmpty and getInputName, which both work on the trimmed text.
 * The MAX_LENGH limit is applied twice: once while typing and again in isEmpty.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.utils.EditTextFilterUtils;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

public class ModifyNameActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.et_name)
    DeletableEditText etName;
    @BindView(R.id.tv_confirm)
    Button tvConfirm;

    /**
     * Six-character limit used by the typing watcher and by isEmpty. The cut inside isEmpty uses a
     * literal 6, so both places must change together.
     */
    private static int MAX_LENGH = 6;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_modifyname;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Views must be bound before initView runs, because it reads etName and tvConfirm straight
        // away.
        ButterKnife.bind(this, getRootView());
        initView();
    }

    public void setName(String text) {
        etName.setText(text);
        // Puts the cursor after the last character of the new text.
        etName.setSelection(etName.getText().length());
    }

    private void initView() {
        //设置过滤
        EditTextFilterUtils.setEtFilterNoEmoji(etName, 8);

        click(tvConfirm, o -> {
            // The tap carries no data, and the delegate does no checking of its own here.
            interactiveListener.onInteractive("confirm", null);
        });

        //判断编辑框改变的时候去监听相关操作
        RxUtils.meetMultiConditionDo(objects -> objects[0] != null && etName.getText().toString().length() > 0,
                etName).subscribe(aBoolean -> {
            // The button's enabled state follows each emitted result. The condition is false
            // whenever the field is empty.
            tvConfirm.setEnabled(aBoolean);
        });

        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing a seventh character, or pasting "abcdefghij", gives a length above six,
                // so the text is cut to "abcdef" and the cursor is put at 6. The setText call
                // fires this watcher again, but the length is then six, so it stops.
                if (charSequence.length() > MAX_LENGH) {
                    ToastUtils.showToast("输入姓名字数不能超过6个");
                    etName.setText(charSequence.subSequence(0,MAX_LENGH));
                    etName.setSelection(MAX_LENGH);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public boolean isEmpty(){
        boolean flag = false;
        // Returns true only for input that is blank after trimming. For trimmed text longer than
        // six it shows a toast and shortens the field to six characters, but it still returns
        // false.
        if (TextUtils.isEmpty(etName.getText().toString().trim())){
            ToastUtils.showToast("输入姓名不能为空");
            flag = true;
        } else if (!TextUtils.isEmpty(etName.getText().toString().trim()) && etName.getText().toString().trim().length() > MAX_LENGH){
            ToastUtils.showToast("输入姓名字数不能超过6个");
            String substring = etName.getText().toString().trim().subSequence(0, 6).toString();
            etName.setText(substring);
        }
        return flag;
    }

    public String getInputName() {
        // Trimmed, so leading and trailing spaces are never part of the returned name.
        return etName.getText().toString().trim();
    }
}
