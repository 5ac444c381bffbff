/*
 * Binds the school-switching delegate's single list field to the RecyclerView with the matching id
 * under source, failing with an exception if that view is absent or of another type. unbind clears
 * the field again.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class SwitchSchoolDelegate_ViewBinding implements Unbinder {
  private SwitchSchoolDelegate target;

  @UiThread
  public SwitchSchoolDelegate_ViewBinding(SwitchSchoolDelegate target, View source) {
    this.target = target;

    target.schoolList = Utils.findRequiredViewAsType(source, R.id.schoolList, "field 'schoolList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchSchoolDelegate target = this.target;
    // Only the first unbind passes; after that target is null and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schoolList = null;
  }
}
