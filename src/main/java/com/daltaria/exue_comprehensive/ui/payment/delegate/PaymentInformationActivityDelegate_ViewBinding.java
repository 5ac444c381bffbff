/*
 * Wires a PaymentInformationActivityDelegate to its layout. The constructor looks up 25 views
 * under source by id, casts each to its declared type and stores it in the delegate's fields. It
 * also hooks six of them, iv_back, the four ll_ rows and tv_select, to the delegate's
 * onViewClicked. Each of those six views is also kept in a private field here, so unbind can still
 * detach its listener. unbind reverses the binding and may run only once: it drops the delegate
 * reference, nulls every field set here and removes the six listeners.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;

public class PaymentInformationActivityDelegate_ViewBinding implements Unbinder {
  private PaymentInformationActivityDelegate target;

  /**
   * Holds the clicked view itself rather than reading the delegate's field, so unbind can still
   * reach it after it has nulled those fields.
   */
  private View viewIvBack;

  private View viewLlAll;

  private View viewLlNo;

  private View viewLlAlready;

  private View viewLlClose;

  private View viewTvSelect;

  /**
   * Lookups throw during binding, with a message naming the field, when an id is absent under
   * source or the view has another type. A layout change therefore fails here, and any fields
   * assigned before the failing lookup stay set.
   */
  @UiThread
  public PaymentInformationActivityDelegate_ViewBinding(final PaymentInformationActivityDelegate target, View source) {
    this.target = target;

    // This one local is reused for every clickable view. It is found untyped first so the same
    // view can be cast into the field and also given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The anonymous listener captures target, which is why unbind must remove it. ButterKnife's
    // DebouncingOnClickListener ignores a click that comes before the previous debounced click's
    // re-enable has run on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the one onViewClicked, which gets the clicked view as p0 to tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler skip the local and are found and typed in a single lookup.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", RectImageView.class);
    target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    viewLlAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_no, "field 'llNo' and method 'onViewClicked'");
    target.llNo = Utils.castView(view, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    viewLlNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_already, "field 'llAlready' and method 'onViewClicked'");
    target.llAlready = Utils.castView(view, R.id.ll_already, "field 'llAlready'", LinearLayout.class);
    viewLlAlready = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
    target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
    viewLlClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id tv_First keeps its capital F and must match the layout exactly.
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_First, "field 'tvFirst'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onViewClicked'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    viewTvSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSecond = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tvSecond'", TextView.class);
    target.tvThird = Utils.findRequiredViewAsType(source, R.id.tv_third, "field 'tvThird'", TextView.class);
    target.tvFourth = Utils.findRequiredViewAsType(source, R.id.tv_fourth, "field 'tvFourth'", TextView.class);
    target.llSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'llSecond'", LinearLayout.class);
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvWithout = Utils.findRequiredViewAsType(source, R.id.tv_without, "field 'tvWithout'", TextView.class);
    target.tvAlready = Utils.findRequiredViewAsType(source, R.id.tv_already, "field 'tvAlready'", TextView.class);
    target.tvClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tvClose'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentInformationActivityDelegate target = this.target;
    // A second unbind fails here instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding stops holding the delegate even if a later step throws.
    this.target = null;

    // Nulling the fields means the delegate no longer holds these views after unbind.
    target.ivBack = null;
    target.icon = null;
    target.tvClassname = null;
    target.rlHeader = null;
    target.llTop = null;
    target.rlAll = null;
    target.llAll = null;
    target.llNo = null;
    target.llAlready = null;
    target.llClose = null;
    target.tvFirst = null;
    target.tvSelect = null;
    target.tvSecond = null;
    target.tvThird = null;
    target.tvFourth = null;
    target.llSecond = null;
    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.tvAll = null;
    target.tvWithout = null;
    target.tvAlready = null;
    target.tvClose = null;
    target.recyclerView = null;

    // Listeners are removed through the saved views because the delegate's fields were just
    // nulled. Removing them also frees the delegate that each listener captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlAll.setOnClickListener(null);
    viewLlAll = null;
    viewLlNo.setOnClickListener(null);
    viewLlNo = null;
    viewLlAlready.setOnClickListener(null);
    viewLlAlready = null;
    viewLlClose.setOnClickListener(null);
    viewLlClose = null;
    viewTvSelect.setOnClickListener(null);
    viewTvSelect = null;
  }
}
