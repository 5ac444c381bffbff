/*
 * Connects a verification-code screen delegate to its layout through id lookups and typed casts.
 * No click listeners are bound here, so unbind only has fields to clear.
 */
package com.daltaria.exue_comprehensive.ui.register.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

/**
 * Fills GetVerificationCodeDelegate's five view fields from source and clears them in unbind.
 */
public class GetVerificationCodeDelegate_ViewBinding implements Unbinder {
  private GetVerificationCodeDelegate target;

  /**
   * source must be the inflated root holding all five ids. The fields are set in order, so a
   * failure partway leaves the earlier ones assigned.
   */
  @UiThread
  public GetVerificationCodeDelegate_ViewBinding(GetVerificationCodeDelegate target, View source) {
    this.target = target;

    // Throws if a view is missing from source or has another type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", DeletableEditText.class);
    target.btnVerfitycode = Utils.findRequiredViewAsType(source, R.id.btn_verfitycode, "field 'btnVerfitycode'", TextView.class);
    // Looked up by the camel-case id tvVoiceVerify, unlike the underscore ids around it.
    target.tvVoiceVerify = Utils.findRequiredViewAsType(source, R.id.tvVoiceVerify, "field 'tvVoiceVerify'", TextView.class);
    target.etVerfitycode = Utils.findRequiredViewAsType(source, R.id.et_verfitycode, "field 'etVerfitycode'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetVerificationCodeDelegate target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.btnVerfitycode = null;
    target.tvVoiceVerify = null;
    target.etVerfitycode = null;
    target.btnNext = null;
  }
}
