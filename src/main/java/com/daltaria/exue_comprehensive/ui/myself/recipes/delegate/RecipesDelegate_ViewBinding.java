/*
 * Binds two ViewPagers and a CommonTabLayout to the delegate from its root, each looked up and
 * cast by id, and clears all three on unbind, allowed once.
 */
package com.daltaria.exue_comprehensive.ui.myself.recipes.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.tablayout.CommonTabLayout;
import com.daltaria.xiaoxin.R;

public class RecipesDelegate_ViewBinding implements Unbinder {
  private RecipesDelegate target;

  @UiThread
  public RecipesDelegate_ViewBinding(RecipesDelegate target, View source) {
    this.target = target;

    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", CommonTabLayout.class);
    // viewpager_bottom is a separate id from viewpager, so the layout needs both pagers; if either
    // is missing, binding throws IllegalStateException.
    target.viewpagerBottom = Utils.findRequiredViewAsType(source, R.id.viewpager_bottom, "field 'viewpagerBottom'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipesDelegate target = this.target;
    // A second unbind throws here rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.tablayout = null;
    target.viewpagerBottom = null;
  }
}
