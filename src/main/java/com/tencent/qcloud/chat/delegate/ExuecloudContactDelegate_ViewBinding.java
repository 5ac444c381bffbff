/*
 * Binds the contact screen's views into ExuecloudContactDelegate's fields by id through
 * ButterKnife, and clears them again in unbind. The constructor fills the fields from an inflated
 * source view. unbind nulls them and may be called only once.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.otherview.Water;
import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.ui.SideBar;

public class ExuecloudContactDelegate_ViewBinding implements Unbinder {
  private ExuecloudContactDelegate target;

  @UiThread
  public ExuecloudContactDelegate_ViewBinding(ExuecloudContactDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source, so the layout must contain all five
    // views.
    target.nullContent = Utils.findRequiredView(source, R.id.textView2, "field 'nullContent'");
    target.message = Utils.findRequiredViewAsType(source, R.id.tv_opeart, "field 'message'", TextView.class);
    target.recyclerlist = Utils.findRequiredViewAsType(source, R.id.linearLayout_one, "field 'recyclerlist'", BaseWrapRecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.account_reason_detail, "field 'sideBar'", SideBar.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'water'", Water.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExuecloudContactDelegate target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nullContent = null;
    target.message = null;
    target.recyclerlist = null;
    target.sideBar = null;
    target.water = null;
  }
}
