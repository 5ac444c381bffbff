/*
 * Binds sixteen view fields of a LoginDelegate to views looked up by id under a given root view,
 * and later releases them. The constructor writes each found view straight into the target's
 * fields, and unbind nulls the same sixteen fields and drops the target. Calls must come in that
 * order, and unbind works only once: a second call finds no target and throws.
 */
package com.daltaria.exue_comprehensive.ui.login.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.edittext.DeletableEditText;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.kymjs.themvp.R;

/**
 * Implementing butterknife's Unbinder lets the owner release these views through that interface
 * alone.
 */
public class LoginDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  private LoginDelegate target;

  /**
   * Touches views, so it must run on the UI thread; source must be the root that holds every id
   * looked up below.
   */
  @UiThread
  public LoginDelegate_ViewBinding(LoginDelegate target, View source) {
    this.target = target;

    // Every lookup throws if the view is missing from source or has another type; the quoted field
    // name appears in that error. This one id comes from com.kymjs.themvp.R, the rest from
    // com.daltaria.xiaoxin.R.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RectImageView.class);
    target.phone = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.phone, "field 'phone'", DeletableEditText.class);
    target.password = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.password, "field 'password'", DeletableEditText.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.btn_login, "field 'btnLogin'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.container, "field 'container'", RelativeLayout.class);
    target.childContainer = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.child_container, "field 'childContainer'", RelativeLayout.class);
    target.btnFindPWD = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.btn_findpwd, "field 'btnFindPWD'", TextView.class);
    target.rlDialog = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.rl_dialog, "field 'rlDialog'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvFwxy = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.tv_fwxy, "field 'tvFwxy'", TextView.class);
    target.ivXiala = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.iv_xiala, "field 'ivXiala'", ImageView.class);
    target.llRememberPassword = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.ll_remember_password, "field 'llRememberPassword'", LinearLayout.class);
    // Checked only for presence, not type, so this field may be any View; the same holds for
    // passwordLine below.
    target.acountLine = Utils.findRequiredView(source, com.daltaria.xiaoxin.R.id.acountLine, "field 'acountLine'");
    target.ivShowPasswordNumber = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.iv_showPasswordNumber, "field 'ivShowPasswordNumber'", ImageView.class);
    target.ivPasswordIcon = Utils.findRequiredViewAsType(source, com.daltaria.xiaoxin.R.id.iv_password_icon, "field 'ivPasswordIcon'", ImageView.class);
    target.passwordLine = Utils.findRequiredView(source, com.daltaria.xiaoxin.R.id.password_line, "field 'passwordLine'");
  }

  /**
   * Subclasses that override this must call it, so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    LoginDelegate target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later call fails fast at the check above.
    this.target = null;

    // Dropping these references lets the views be collected; code that reads the fields afterwards
    // gets null.
    target.icon = null;
    target.phone = null;
    target.password = null;
    target.btnLogin = null;
    target.container = null;
    target.childContainer = null;
    target.btnFindPWD = null;
    target.rlDialog = null;
    target.ivCheck = null;
    target.tvFwxy = null;
    target.ivXiala = null;
    target.llRememberPassword = null;
    target.acountLine = null;
    target.ivShowPasswordNumber = null;
    target.ivPasswordIcon = null;
    target.passwordLine = null;
  }
}
