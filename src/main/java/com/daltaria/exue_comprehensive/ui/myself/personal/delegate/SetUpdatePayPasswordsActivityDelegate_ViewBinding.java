/*
 * Connects the pay-password delegate's view fields to views in an inflated layout and later clears
 * them. The constructor looks up each required view by id under source and assigns it, cast to the
 * field's type, straight onto the target's package-visible fields. unbind nulls the same seven
 * fields so the delegate no longer holds the views. Construction must come first, and unbind can
 * succeed only once.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

public class SetUpdatePayPasswordsActivityDelegate_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private SetUpdatePayPasswordsActivityDelegate target;

  @UiThread
  public SetUpdatePayPasswordsActivityDelegate_ViewBinding(
      SetUpdatePayPasswordsActivityDelegate target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", DeletableEditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", DeletableEditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvQcode = Utils.findRequiredViewAsType(source, R.id.tv_qcode, "field 'tvQcode'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", DeletableEditText.class);
    // tvConfirm is bound as a Button, so the layout view with this id must be a Button.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
    target.tvSpeech = Utils.findRequiredViewAsType(source, R.id.tv_speech, "field 'tvSpeech'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpdatePayPasswordsActivityDelegate target = this.target;
    // Because this.target is nulled just below, a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNew = null;
    target.etConfirm = null;
    target.tvPhone = null;
    target.tvQcode = null;
    target.etCode = null;
    target.tvConfirm = null;
    target.tvSpeech = null;
  }
}
