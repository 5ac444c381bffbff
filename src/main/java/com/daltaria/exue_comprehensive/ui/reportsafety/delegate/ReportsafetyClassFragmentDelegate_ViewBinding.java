/*
 * Connects ReportsafetyClassFragmentDelegate's @BindView fields to views found under a root view
 * and releases them again. The constructor, meant for the UI thread, looks up each view by id and
 * assigns it to the target's field. unbind nulls the same fields, so the delegate no longer
 * references the view tree. The two calls pair up: construct once, then unbind exactly once.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.exue_comprehensive.ui.reportsafety.view.VerticalProgressView;
import com.daltaria.xiaoxin.R;

public class ReportsafetyClassFragmentDelegate_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  private ReportsafetyClassFragmentDelegate target;

  @UiThread
  public ReportsafetyClassFragmentDelegate_ViewBinding(ReportsafetyClassFragmentDelegate target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent under source or
    // the view is not of the given class; the quoted field name appears in that message.
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
    target.rlChange = Utils.findRequiredViewAsType(source, R.id.rl_change, "field 'rlChange'", RelativeLayout.class);
    // line is declared as a plain View, so only its presence is checked, not its type.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", VerticalProgressView.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.ivLate = Utils.findRequiredViewAsType(source, R.id.iv_late, "field 'ivLate'", ImageView.class);
    target.llLate = Utils.findRequiredViewAsType(source, R.id.ll_late, "field 'llLate'", LinearLayout.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.ivNormal = Utils.findRequiredViewAsType(source, R.id.iv_normal, "field 'ivNormal'", ImageView.class);
    target.llNormal = Utils.findRequiredViewAsType(source, R.id.ll_normal, "field 'llNormal'", LinearLayout.class);
    target.tvUncard = Utils.findRequiredViewAsType(source, R.id.tv_uncard, "field 'tvUncard'", TextView.class);
    target.ivUncard = Utils.findRequiredViewAsType(source, R.id.iv_uncard, "field 'ivUncard'", ImageView.class);
    target.llUncard = Utils.findRequiredViewAsType(source, R.id.ll_uncard, "field 'llUncard'", LinearLayout.class);
    target.tvUntotal = Utils.findRequiredViewAsType(source, R.id.tv_untotal, "field 'tvUntotal'", TextView.class);
    target.ivUntotal = Utils.findRequiredViewAsType(source, R.id.iv_untotal, "field 'ivUntotal'", ImageView.class);
    target.llUntotal = Utils.findRequiredViewAsType(source, R.id.ll_untotal, "field 'llUntotal'", LinearLayout.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and clear the field first, so a second unbind throws at once instead of
    // clearing the fields again.
    ReportsafetyClassFragmentDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, in the same set, so no bound view stays
    // referenced by the delegate.
    target.tvType = null;
    target.tvTime = null;
    target.tvChange = null;
    target.rlChange = null;
    target.line = null;
    target.progress = null;
    target.tvLate = null;
    target.ivLate = null;
    target.llLate = null;
    target.tvNormal = null;
    target.ivNormal = null;
    target.llNormal = null;
    target.tvUncard = null;
    target.ivUncard = null;
    target.llUncard = null;
    target.tvUntotal = null;
    target.ivUntotal = null;
    target.llUntotal = null;
    target.recyclerview1 = null;
  }
}
