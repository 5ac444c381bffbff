/*
 * Connects a CommonActivityDelegate to its inflated layout by finding each view by id, checking
 * its class and assigning it to the matching field; unbind reverses this by clearing the fields,
 * and it can do so only once.
 */
package com.daltaria.exue_comprehensive.ui.setting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class CommonActivityDelegate_ViewBinding implements Unbinder {
  private CommonActivityDelegate target;

  @UiThread
  public CommonActivityDelegate_ViewBinding(CommonActivityDelegate target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws, with the quoted field name in the message,
    // so every id here must exist in the layout the delegate's root view was built from.
    target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
    target.arrowCache = Utils.findRequiredViewAsType(source, R.id.arrow_cache, "field 'arrowCache'", ImageView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    target.rlCache = Utils.findRequiredViewAsType(source, R.id.rl_cache, "field 'rlCache'", RelativeLayout.class);
    target.arrowVersion = Utils.findRequiredViewAsType(source, R.id.arrow_version, "field 'arrowVersion'", ImageView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonActivityDelegate target = this.target;
    // The stored target serves as the bound flag: clearing it first makes any repeat call throw
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is reset to null so the delegate no longer refers to the views.
    target.rlFunction = null;
    target.arrowCache = null;
    target.tvCache = null;
    target.rlCache = null;
    target.arrowVersion = null;
    target.tvVersion = null;
    target.redPoint = null;
    target.rlVersion = null;
    target.rlAbout = null;
  }
}
