/*
 * Binding for a delegate with a single list: construction assigns recyclerview, unbind drops it,
 * and the target reference is the state that tells the two phases apart.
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
public class NormalFragmentDelegate_ViewBinding implements Unbinder {
  private NormalFragmentDelegate target;

  @UiThread
  public NormalFragmentDelegate_ViewBinding(NormalFragmentDelegate target, View source) {
    this.target = target;

    // The root must hold a RecyclerView with this id, else binding throws.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NormalFragmentDelegate target = this.target;
    // A null target means unbind already ran; calling it again throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
