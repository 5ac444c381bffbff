/*
 * Connects a SettingDelegate to the views inside a given root view. The constructor looks up each
 * id, checks that the view has the declared type, and stores it in the matching delegate field.
 * unbind clears those fields and the stored target, so each instance can unbind only once.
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

public class SettingDelegate_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private SettingDelegate target;

  /**
   * View lookups must happen on the UI thread, and source must be the inflated root that holds
   * every id below.
   */
  @UiThread
  public SettingDelegate_ViewBinding(SettingDelegate target, View source) {
    this.target = target;

    // If an id is missing or the view has the wrong class, this throws, and the quoted description
    // names the field in the error message.
    target.rlAbout = Utils.findRequiredViewAsType(source, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    target.rlFunction = Utils.findRequiredViewAsType(source, R.id.rl_function, "field 'rlFunction'", RelativeLayout.class);
    target.rlGuide = Utils.findRequiredViewAsType(source, R.id.rl_guide, "field 'rlGuide'", RelativeLayout.class);
    target.rlHelp = Utils.findRequiredViewAsType(source, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    target.rlNewMessage = Utils.findRequiredViewAsType(source, R.id.rl_new_message, "field 'rlNewMessage'", RelativeLayout.class);
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.rlCache = Utils.findRequiredViewAsType(source, R.id.rl_cache, "field 'rlCache'", RelativeLayout.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", TextView.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tvCache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tvVersion, "field 'tvVersion'", TextView.class);
    target.redPoint = Utils.findRequiredViewAsType(source, R.id.red_point, "field 'redPoint'", ImageView.class);
    target.rlToParent = Utils.findRequiredViewAsType(source, R.id.rl_to_parent, "field 'rlToParent'", RelativeLayout.class);
    target.rlAccountSafe = Utils.findRequiredViewAsType(source, R.id.rl_account_safe, "field 'rlAccountSafe'", RelativeLayout.class);
    target.rlPersonal = Utils.findRequiredViewAsType(source, R.id.rl_personal, "field 'rlPersonal'", RelativeLayout.class);
    target.rlMessageNotice = Utils.findRequiredViewAsType(source, R.id.rl_message_notice, "field 'rlMessageNotice'", RelativeLayout.class);
    target.rlCommon = Utils.findRequiredViewAsType(source, R.id.rl_common, "field 'rlCommon'", RelativeLayout.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    target.rlToParentNew = Utils.findRequiredViewAsType(source, R.id.rl_to_parent_new, "field 'rlToParentNew'", RelativeLayout.class);
    target.arrowCache = Utils.findRequiredViewAsType(source, R.id.arrow_cache, "field 'arrowCache'", ImageView.class);
    target.arrowVersion = Utils.findRequiredViewAsType(source, R.id.arrow_version, "field 'arrowVersion'", ImageView.class);
    // Each @BindView field in SettingDelegate has one line here and one in unbind, so a new field
    // needs both.
    target.icon3 = Utils.findRequiredViewAsType(source, R.id.icon3, "field 'icon3'", ImageView.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local so the guard and the clearing act on the same object even
    // after the field is set to null.
    SettingDelegate target = this.target;
    // A second call finds target null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing drops the delegate's references to the views so it does not keep the hierarchy
    // alive; after this, the delegate's setters would meet null fields.
    target.rlAbout = null;
    target.rlFunction = null;
    target.rlGuide = null;
    target.rlHelp = null;
    target.rlNewMessage = null;
    target.rlVersion = null;
    target.rlCache = null;
    target.exit = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.redPoint = null;
    target.rlToParent = null;
    target.rlAccountSafe = null;
    target.rlPersonal = null;
    target.rlMessageNotice = null;
    target.rlCommon = null;
    target.icon2 = null;
    target.rlToParentNew = null;
    target.arrowCache = null;
    target.arrowVersion = null;
    target.icon3 = null;
  }
}
