/*
 * Supplies the delegate with tvCancle, a TextView, and btConfirm, a Button, from the root, and
 * clears both on unbind, which may run once.
 */
package com.daltaria.exue_comprehensive.ui.myself.qcode.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class ConfirmLoginActivityDelegate_ViewBinding implements Unbinder {
  private ConfirmLoginActivityDelegate target;

  @UiThread
  public ConfirmLoginActivityDelegate_ViewBinding(ConfirmLoginActivityDelegate target, View source) {
    this.target = target;

    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    // This id is R.id.btConfirm in camel case, unlike the snake-case tv_cancle above; the layout
    // must use exactly this name.
    target.btConfirm = Utils.findRequiredViewAsType(source, R.id.btConfirm, "field 'btConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmLoginActivityDelegate target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancle = null;
    target.btConfirm = null;
  }
}
