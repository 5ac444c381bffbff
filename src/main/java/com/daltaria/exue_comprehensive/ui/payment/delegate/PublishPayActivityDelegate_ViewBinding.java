/*
 * Binds a PublishPayActivityDelegate to its layout. The constructor looks up 19 views under source
 * and casts each to the declared field type. It gives iv_back, rl_class_select and tv_publish
 * debounced listeners that call the delegate's onViewClicked. Those three views are also kept in
 * private fields, because unbind first nulls the delegate's fields and then needs them to remove
 * the listeners. A lookup of an absent id or a wrong type throws while binding, and a second
 * unbind throws too.
 */
package com.daltaria.exue_comprehensive.ui.payment.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.scrollview.NoScrollGridView;
import com.daltaria.xiaoxin.R;

public class PublishPayActivityDelegate_ViewBinding implements Unbinder {
  private PublishPayActivityDelegate target;

  private View viewIvBack;

  private View viewRlClassSelect;

  private View viewTvPublish;

  /**
   * The UiThread annotation marks that these lookups and listener calls touch the view tree, so
   * binding belongs on the main thread.
   */
  @UiThread
  public PublishPayActivityDelegate_ViewBinding(final PublishPayActivityDelegate target, View source) {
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
    target.rlHeader = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rlHeader'", RelativeLayout.class);
    target.ivNo = Utils.findRequiredViewAsType(source, R.id.iv_no, "field 'ivNo'", ImageView.class);
    target.tvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tvOne'", TextView.class);
    target.rlNopublish = Utils.findRequiredViewAsType(source, R.id.rl_nopublish, "field 'rlNopublish'", RelativeLayout.class);
    // line2, and later view1 and view2, are bound as plain View, so any view class under those ids
    // passes.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.rlTheme = Utils.findRequiredViewAsType(source, R.id.rl_theme, "field 'rlTheme'", RelativeLayout.class);
    target.etTheme = Utils.findRequiredViewAsType(source, R.id.et_theme, "field 'etTheme'", EditText.class);
    // The class-select row is found untyped first so the same view can be cast into rlClassSelect
    // and also receive the listener.
    view = Utils.findRequiredView(source, R.id.rl_class_select, "field 'rlClassSelect' and method 'onViewClicked'");
    target.rlClassSelect = Utils.castView(view, R.id.rl_class_select, "field 'rlClassSelect'", RelativeLayout.class);
    viewRlClassSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnselect = Utils.findRequiredViewAsType(source, R.id.tv_unselect, "field 'tvUnselect'", TextView.class);
    // gridView's id comes from com.daltaria.im.R instead of the app's R, so the layout must carry
    // that id; scrollView below works the same way.
    target.gridView = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.gridView, "field 'gridView'", NoScrollGridView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    target.rlSum = Utils.findRequiredViewAsType(source, R.id.rl_sum, "field 'rlSum'", RelativeLayout.class);
    target.etDescribe = Utils.findRequiredViewAsType(source, R.id.et_describe, "field 'etDescribe'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onViewClicked'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    // All three listeners call the one onViewClicked with the clicked view, which the delegate
    // must tell apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view1 = Utils.findRequiredView(source, R.id.view1, "field 'view1'");
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishPayActivityDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else is what makes a second unbind fail at the check above.
    this.target = null;

    target.ivBack = null;
    target.rlHeader = null;
    target.ivNo = null;
    target.tvOne = null;
    target.rlNopublish = null;
    target.line2 = null;
    target.rlTheme = null;
    target.etTheme = null;
    target.rlClassSelect = null;
    target.tvUnselect = null;
    target.gridView = null;
    target.etMoney = null;
    target.rlSum = null;
    target.etDescribe = null;
    target.tvPublish = null;
    target.view1 = null;
    target.view2 = null;
    target.rlMain = null;
    target.scrollView = null;

    // The saved views stay reachable here although the delegate's fields are now null. Removing
    // the listeners releases the delegate they captured.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewRlClassSelect.setOnClickListener(null);
    viewRlClassSelect = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
  }
}
