/*
 * Binds nine views of a ReportsafetyCardActivityDelegate by id with typed casts. No listeners are
 * attached, so unbind only has to null those nine fields, and it may run just once.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

/**
 * Assigns the delegate's annotated view fields from the given root view, and clears them again
 * on unbind.
 */
public class ReportsafetyCardActivityDelegate_ViewBinding implements Unbinder {
  private ReportsafetyCardActivityDelegate target;

  /**
   * Every lookup throws if source lacks the id or the view has another type, so the layout must
   * carry all nine ids. Fields set before a failing lookup stay assigned.
   */
  @UiThread
  public ReportsafetyCardActivityDelegate_ViewBinding(ReportsafetyCardActivityDelegate target, View source) {
    this.target = target;

    target.llMine = Utils.findRequiredViewAsType(source, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llClass = Utils.findRequiredViewAsType(source, R.id.ll_class, "field 'llClass'", LinearLayout.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.ivClass = Utils.findRequiredViewAsType(source, R.id.iv_class, "field 'ivClass'", ImageView.class);
    // The field line is filled from the id view, not from an id named line, and is kept as a plain
    // View.
    target.line = Utils.findRequiredView(source, R.id.view, "field 'line'");
    // flContent's id comes from com.daltaria.im.R, so the layout has to use that id.
    target.flContent = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.fl_content, "field 'flContent'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsafetyCardActivityDelegate target = this.target;
    // Throws on a repeated call, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llMine = null;
    target.tvMine = null;
    target.ivMine = null;
    target.llTitle = null;
    target.llClass = null;
    target.tvClass = null;
    target.ivClass = null;
    target.line = null;
    target.flContent = null;
  }
}
