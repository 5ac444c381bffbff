/*
 * Connects ComprehensiveActivity's textView field and its click handler when constructed, and
 * disconnects both on unbind, keeping the clicked view in a field so its listener can be removed
 * later.
 */
package com.daltaria.exue_comprehensive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

/**
 * Binds ComprehensiveActivity's text view and routes its clicks to target.onViewClicked. unbind
 * undoes both.
 */
public class ComprehensiveActivity_ViewBinding implements Unbinder {
  private ComprehensiveActivity target;

  private View view2131755400;

  @UiThread
  public ComprehensiveActivity_ViewBinding(ComprehensiveActivity target) {
    // The window's decor view is the search root, so the activity's content must already be set or
    // the required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComprehensiveActivity_ViewBinding(final ComprehensiveActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.textView, "field 'textView' and method 'onViewClicked'");
    target.textView = Utils.castView(view, R.id.textView, "field 'textView'", TextView.class);
    view2131755400 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ComprehensiveActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;

    // Removing the listener drops the anonymous class's reference to target.
    view2131755400.setOnClickListener(null);
    view2131755400 = null;
  }
}
