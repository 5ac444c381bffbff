/*
 * Fills the view fields of a PwdDelegate from a root view, and clears them again on unbind. A
 * lookup fails if a view id is absent or the view is of another type. A second unbind throws.
 */
package com.daltaria.exue_comprehensive.ui.register.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

public class PwdDelegate_ViewBinding implements Unbinder {
  private PwdDelegate target;

  @UiThread
  public PwdDelegate_ViewBinding(PwdDelegate target, View source) {
    this.target = target;

    // The string names the field in the error raised when the view cannot be found or cast.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'tvConfirm'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", DeletableEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", DeletableEditText.class);
    target.message = Utils.findRequiredViewAsType(source, com.daltaria.library.R.id.message, "field 'message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PwdDelegate target = this.target;
    // Clearing target first makes any later unbind call fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the view references so the delegate no longer holds the views.
    target.tvConfirm = null;
    target.password = null;
    target.confirmPassword = null;
    target.message = null;
  }
}
