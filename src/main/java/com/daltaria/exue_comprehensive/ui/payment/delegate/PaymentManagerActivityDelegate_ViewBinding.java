/*
 * Binds a PaymentManagerActivityDelegate to views under source. Five fields are looked up by id
 * and cast to their types. The back button and tv_issue forward debounced clicks to the delegate's
 * onViewClicked. Those two views are also kept here so unbind, which may run only once, can take
 * their listeners off after nulling the delegate's fields.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class PaymentManagerActivityDelegate_ViewBinding implements Unbinder {
  private PaymentManagerActivityDelegate target;

  /**
   * Saved separately from the delegate's fields, which unbind nulls before it detaches the
   * listeners.
   */
  private View viewIvBack;

  private View viewTvIssue;

  @UiThread
  public PaymentManagerActivityDelegate_ViewBinding(final PaymentManagerActivityDelegate target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_issue, "field 'tvIssue' and method 'onViewClicked'");
    target.tvIssue = Utils.castView(view, R.id.tv_issue, "field 'tvIssue'", TextView.class);
    viewTvIssue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound untyped as a plain View, so any view class under the id view passes.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentManagerActivityDelegate target = this.target;
    // Fails on a repeated unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvIssue = null;
    target.view = null;
    target.rlHeader = null;
    target.recyclerView = null;

    // Removing the listener drops the anonymous class's hold on the delegate.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvIssue.setOnClickListener(null);
    viewTvIssue = null;
  }
}
