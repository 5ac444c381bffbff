/*
 * Connects MainDelegate's nine annotated fields to views under source and sends clicks on four of
 * them to MainDelegate.onClick; unbind undoes both. Each required lookup throws when its id is
 * missing or the view has the wrong type, and the quoted field text names the culprit in that
 * error. The four view fields keep the click targets so unbind can remove their listeners.
 */
package com.daltaria.exue_comprehensive.ui.main.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.widget.BottomNacigationView;

public class MainDelegate_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind, which is how a second call is detected.
   */
  private MainDelegate target;

  private View view2131756690;

  private View view2131756283;

  private View view2131755788;

  private View view2131756689;

  @UiThread
  public MainDelegate_ViewBinding(final MainDelegate target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, so a missing view aborts binding with the earlier fields already
    // set.
    target.main_bnv = Utils.findRequiredViewAsType(source, R.id.com_main_bnv, "field 'main_bnv'", BottomNacigationView.class);
    target.mainFlContainer = Utils.findRequiredViewAsType(source, R.id.main_fl_container, "field 'mainFlContainer'", NoScrollViewPager.class);
    target.tvZuoye = Utils.findRequiredViewAsType(source, R.id.tv_zuoye, "field 'tvZuoye'", TextView.class);
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // kept for its listener.
    view = Utils.findRequiredView(source, R.id.ll_publish2, "field 'llPublish2' and method 'onClick'");
    target.llPublish2 = Utils.castView(view, R.id.ll_publish2, "field 'llPublish2'", LinearLayout.class);
    view2131756690 = view;
    // The debouncing listener drops fast repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvKeti = Utils.findRequiredViewAsType(source, R.id.tv_keti, "field 'tvKeti'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = Utils.castView(view, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    view2131756283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_publish, "field 'llPublish' and method 'onClick'");
    target.llPublish = Utils.castView(view, R.id.ll_publish, "field 'llPublish'", LinearLayout.class);
    view2131755788 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_img_bg, "field 'ivImgBg' and method 'onClick'");
    target.ivImgBg = Utils.castView(view, R.id.iv_img_bg, "field 'ivImgBg'", ImageView.class);
    view2131756689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.publish = Utils.findRequiredViewAsType(source, R.id.publish, "field 'publish'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDelegate target = this.target;
    // A second unbind fails here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the views be released while the delegate lives on; once the
    // listeners below are removed, the views no longer reach the delegate either.
    target.main_bnv = null;
    target.mainFlContainer = null;
    target.tvZuoye = null;
    target.llPublish2 = null;
    target.tvKeti = null;
    target.ivAdd = null;
    target.llPublish = null;
    target.ivImgBg = null;
    target.publish = null;

    view2131756690.setOnClickListener(null);
    view2131756690 = null;
    view2131756283.setOnClickListener(null);
    view2131756283 = null;
    view2131755788.setOnClickListener(null);
    view2131755788 = null;
    view2131756689.setOnClickListener(null);
    view2131756689 = null;
  }
}
