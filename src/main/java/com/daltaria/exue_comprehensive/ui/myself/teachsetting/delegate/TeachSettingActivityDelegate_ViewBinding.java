/*
 * Binds a BaseWrapRecyclerView list, a PullRefreshLayout and the ImageView ivPublish to the
 * delegate, and clears all three on unbind. The constructor throws if any id is missing or has the
 * wrong view type.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.yan.pullrefreshlayout.PullRefreshLayout;
import com.daltaria.xiaoxin.R;

public class TeachSettingActivityDelegate_ViewBinding implements Unbinder {
  private TeachSettingActivityDelegate target;

  @UiThread
  public TeachSettingActivityDelegate_ViewBinding(TeachSettingActivityDelegate target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", BaseWrapRecyclerView.class);
    // The refresh id here is the app's own R.id.refreshLayout, not the com.daltaria.im one the
    // shop bindings use.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", PullRefreshLayout.class);
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeachSettingActivityDelegate target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
    target.refreshLayout = null;
    target.ivPublish = null;
  }
}
