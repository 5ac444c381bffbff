/*
 * Binds the delegate's LinearLayout with id activity_main and its BaseWrapRecyclerView list from
 * the given view, and nulls both on unbind, which throws if repeated.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.recycler.BaseWrapRecyclerView;
import com.daltaria.xiaoxin.R;

public class ChooseSubjectActivityDelegate_ViewBinding implements Unbinder {
  private ChooseSubjectActivityDelegate target;

  @UiThread
  public ChooseSubjectActivityDelegate_ViewBinding(ChooseSubjectActivityDelegate target, View source) {
    this.target = target;

    // The source view may itself carry id activity_main, since the lookup checks the view it
    // starts from; either way the match must be a LinearLayout.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", BaseWrapRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseSubjectActivityDelegate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first, so a repeat unbind fails at the check.
    this.target = null;

    target.activityMain = null;
    target.rvList = null;
  }
}
