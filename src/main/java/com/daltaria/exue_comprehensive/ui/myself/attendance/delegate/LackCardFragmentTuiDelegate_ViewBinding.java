/*
 * Wires the one RecyclerView the delegate declares, then lets the owner release it through unbind;
 * the constructor runs on the UI thread with a root that must contain R.id.recyclerview.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

/**
 * Assigns the delegate's annotated view fields from the given root view, and clears them again
 * on unbind.
 */
public class LackCardFragmentTuiDelegate_ViewBinding implements Unbinder {
  private LackCardFragmentTuiDelegate target;

  @UiThread
  public LackCardFragmentTuiDelegate_ViewBinding(LackCardFragmentTuiDelegate target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LackCardFragmentTuiDelegate target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing, so each
    // binding pairs with exactly one release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
