/*
 * Binds the delegate's four annotated views by id and clears them again. The constructor fetches
 * each required view from the given root and casts it to the field's type. unbind nulls those
 * fields and its own target reference, so a second unbind throws IllegalStateException.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.xiaoxin.R;

public class SetUpdatePasswordsActivityDelegate_ViewBinding implements Unbinder {
  private SetUpdatePasswordsActivityDelegate target;

  @UiThread
  public SetUpdatePasswordsActivityDelegate_ViewBinding(SetUpdatePasswordsActivityDelegate target,
      View source) {
    this.target = target;

    target.etOld = Utils.findRequiredViewAsType(source, R.id.et_old, "field 'etOld'", DeletableEditText.class);
    target.etNew = Utils.findRequiredViewAsType(source, R.id.et_new, "field 'etNew'", DeletableEditText.class);
    target.etConfirm = Utils.findRequiredViewAsType(source, R.id.et_confirm, "field 'etConfirm'", DeletableEditText.class);
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUpdatePasswordsActivityDelegate target = this.target;
    // The null target marks bindings that are already cleared, which makes unbind single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOld = null;
    target.etNew = null;
    target.etConfirm = null;
    target.btConfirm = null;
  }
}
