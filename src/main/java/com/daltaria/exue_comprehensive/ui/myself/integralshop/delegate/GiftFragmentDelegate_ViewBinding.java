/*
 * Binds the list, a PullRefreshLayout and the top ImageView to the delegate, with the list
 * required to be a WrapRecyclerView; unbind nulls all three and may run once.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.recycler.WrapRecyclerView;
import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.daltaria.xiaoxin.R;

public class GiftFragmentDelegate_ViewBinding implements Unbinder {
  private GiftFragmentDelegate target;

  @UiThread
  public GiftFragmentDelegate_ViewBinding(GiftFragmentDelegate target, View source) {
    this.target = target;

    // A plain RecyclerView under id recycle is not enough here; the cast check requires
    // WrapRecyclerView and throws otherwise.
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", WrapRecyclerView.class);
    // The refreshLayout id is read from com.daltaria.im's R class rather than the app's; if the
    // layout lacks it, binding throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftFragmentDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycle = null;
    target.refreshLayout = null;
    target.ivTop = null;
  }
}
