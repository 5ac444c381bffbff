/*
 * Connects an AccountAndSafeActivityDelegate to its inflated layout: the constructor looks up each
 * view by resource id, checks its type and stores it in the matching delegate field, and unbind
 * later clears those fields. ButterKnife.bind creates it, so that call must run before the
 * delegate touches any bound view.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class AccountAndSafeActivityDelegate_ViewBinding implements Unbinder {
  private AccountAndSafeActivityDelegate target;

  @UiThread
  public AccountAndSafeActivityDelegate_ViewBinding(AccountAndSafeActivityDelegate target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the source view or
    // the view has another class, so the layout and the declared fields must stay in step.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.rlId = Utils.findRequiredViewAsType(source, R.id.rl_id, "field 'rlId'", RelativeLayout.class);
    target.labelPhone = Utils.findRequiredViewAsType(source, R.id.label_phone, "field 'labelPhone'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.ivPhoneNext = Utils.findRequiredViewAsType(source, R.id.iv_phone_next, "field 'ivPhoneNext'", ImageView.class);
    target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", RelativeLayout.class);
    target.rlAccountPw = Utils.findRequiredViewAsType(source, R.id.rl_accountPw, "field 'rlAccountPw'", RelativeLayout.class);
    target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
    target.rlPayPw = Utils.findRequiredViewAsType(source, R.id.rl_payPw, "field 'rlPayPw'", RelativeLayout.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAndSafeActivityDelegate target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the delegate's references to the views, so they can be released
    // together with the layout.
    target.tvId = null;
    target.rlId = null;
    target.labelPhone = null;
    target.tvPhone = null;
    target.ivPhoneNext = null;
    target.rlPhone = null;
    target.rlAccountPw = null;
    target.llLine = null;
    target.rlPayPw = null;
    target.llAll = null;
  }
}
