/*
 * Binds the three view fields of a GagMemsDelegate (a RecyclerView, a SideBar and a Water view) to
 * views found under a source view, and clears them again on unbind. The constructor fills every
 * field at once. unbind nulls the fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package com.tencent.qcloud.chat.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.otherview.Water;
import com.daltaria.xiaoxin.R;
import com.tencent.qcloud.ui.SideBar;

public class GagMemsDelegate_ViewBinding implements Unbinder {
  private GagMemsDelegate target;

  @UiThread
  public GagMemsDelegate_ViewBinding(GagMemsDelegate target, View source) {
    this.target = target;

    // Each lookup throws when the id has no view under source or the view is not of the given
    // class, and the quoted field name appears in that failure message.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.account_money, "field 'recycler'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.account_reason_detail, "field 'sideBar'", SideBar.class);
    target.water = Utils.findRequiredViewAsType(source, R.id.ll_reason, "field 'water'", Water.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GagMemsDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.sideBar = null;
    target.water = null;
  }
}
