/*
 * Fills eleven view fields of the all-material delegate from a root view and empties them on
 * unbind. Most ids come from this app's R class, and two come from another module's R class. Each
 * lookup is required, so a layout missing an id, or holding a view of another class under one of
 * them, stops construction instead of leaving a field null. unbind may run only once.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;

public class AllMaterialActivityDelegate_ViewBinding implements Unbinder {
  private AllMaterialActivityDelegate target;

  @UiThread
  public AllMaterialActivityDelegate_ViewBinding(AllMaterialActivityDelegate target, View source) {
    // Kept so that unbind knows which delegate to clear.
    this.target = target;

    target.tvUseMaterial = Utils.findRequiredViewAsType(source, R.id.tv_use_material, "field 'tvUseMaterial'", TextView.class);
    // tvDelete and rvList take their ids from the com.daltaria.im R class, so the layout must use
    // those ids from that module.
    target.tvDelete = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.rlManageMaterial = Utils.findRequiredViewAsType(source, R.id.rl_manage_material, "field 'rlManageMaterial'", RelativeLayout.class);
    // The view under this id must be a BaseWrapRecyclerView or a subclass, or the typed lookup
    // fails.
    target.rvList = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.rv_list, "field 'rvList'", BaseWrapRecyclerView.class);
    target.manageTopView = Utils.findRequiredViewAsType(source, R.id.manage_top_view, "field 'manageTopView'", RelativeLayout.class);
    target.addCurrentMaterial = Utils.findRequiredViewAsType(source, R.id.add_current_material, "field 'addCurrentMaterial'", ImageView.class);
    target.tvAddMaterial = Utils.findRequiredViewAsType(source, R.id.tv_add_material, "field 'tvAddMaterial'", TextView.class);
    target.rlNodata = Utils.findRequiredViewAsType(source, R.id.rl_nodata, "field 'rlNodata'", RelativeLayout.class);
    // topLine is looked up as a plain View with no class check, so any view type under that id is
    // accepted.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    target.llDeleteMaterial = Utils.findRequiredViewAsType(source, R.id.ll_delete_material, "field 'llDeleteMaterial'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllMaterialActivityDelegate target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the delegate's hold on the views; afterwards none of these
    // fields can be used until the delegate is bound again.
    target.tvUseMaterial = null;
    target.tvDelete = null;
    target.rlManageMaterial = null;
    target.rvList = null;
    target.manageTopView = null;
    target.addCurrentMaterial = null;
    target.tvAddMaterial = null;
    target.rlNodata = null;
    target.topLine = null;
    target.llDeleteMaterial = null;
    target.llBottom = null;
  }
}
