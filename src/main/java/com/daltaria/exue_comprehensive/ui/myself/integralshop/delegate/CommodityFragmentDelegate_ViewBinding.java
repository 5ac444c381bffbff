/*
 * Binds the delegate's RecyclerView, its PullRefreshLayout and the top ImageView from the given
 * root, and clears all three on unbind, which throws if called a second time.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.daltaria.xiaoxin.R;

public class CommodityFragmentDelegate_ViewBinding implements Unbinder {
  private CommodityFragmentDelegate target;

  @UiThread
  public CommodityFragmentDelegate_ViewBinding(CommodityFragmentDelegate target, View source) {
    this.target = target;

    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    // The refresh id comes from the com.daltaria.im R class, while the other two come from the
    // app's R; the root must still contain it, or binding throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommodityFragmentDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a repeat call fails at the check above.
    this.target = null;

    target.recycle = null;
    target.refreshLayout = null;
    target.ivTop = null;
  }
}
