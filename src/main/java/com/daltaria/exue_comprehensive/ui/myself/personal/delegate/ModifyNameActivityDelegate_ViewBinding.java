/*
 * Binds the name input, a DeletableEditText, and the confirm control to the delegate at
 * construction, and nulls both in unbind; unbinding twice throws IllegalStateException.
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

public class ModifyNameActivityDelegate_ViewBinding implements Unbinder {
  private ModifyNameActivityDelegate target;

  @UiThread
  public ModifyNameActivityDelegate_ViewBinding(ModifyNameActivityDelegate target, View source) {
    this.target = target;

    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", DeletableEditText.class);
    // Named tvConfirm yet cast to Button, so the view under tv_confirm must be a Button or binding
    // throws.
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyNameActivityDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first is what makes a repeat unbind fail at the check.
    this.target = null;

    target.etName = null;
    target.tvConfirm = null;
  }
}
