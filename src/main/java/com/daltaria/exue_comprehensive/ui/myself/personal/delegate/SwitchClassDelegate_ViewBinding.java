/*
 * Binds the class-switching delegate's five view fields to views found by id under source, and
 * clears them again on unbind. Each lookup fails with an exception naming the field when the id is
 * missing or the view has a different type, so the layout must contain all five views.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class SwitchClassDelegate_ViewBinding implements Unbinder {
  private SwitchClassDelegate target;

  @UiThread
  public SwitchClassDelegate_ViewBinding(SwitchClassDelegate target, View source) {
    this.target = target;

    target.schoolList = Utils.findRequiredViewAsType(source, R.id.schoolList, "field 'schoolList'", RecyclerView.class);
    target.tvSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_school_name, "field 'tvSchoolName'", TextView.class);
    target.tvSwitchSchool = Utils.findRequiredViewAsType(source, R.id.tv_switch_school, "field 'tvSwitchSchool'", TextView.class);
    target.tvAddClass = Utils.findRequiredViewAsType(source, R.id.tv_add_class, "field 'tvAddClass'", TextView.class);
    target.llNodate = Utils.findRequiredViewAsType(source, R.id.ll_nodate, "field 'llNodate'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchClassDelegate target = this.target;
    // Because this.target is nulled on the next line, any second unbind call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the delegate no longer keeps them after unbinding.
    target.schoolList = null;
    target.tvSchoolName = null;
    target.tvSwitchSchool = null;
    target.tvAddClass = null;
    target.llNodate = null;
  }
}
