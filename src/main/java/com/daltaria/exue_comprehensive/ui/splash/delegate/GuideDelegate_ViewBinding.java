/*
 * Binds a GuideDelegate's index layout, ViewPager and image by id with typed casts and no
 * listeners. unbind, allowed only once, nulls the three fields again.
 */
package com.daltaria.exue_comprehensive.ui.splash.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

/**
 * Fills GuideDelegate's three view fields from source and clears them in unbind.
 */
public class GuideDelegate_ViewBinding implements Unbinder {
  private GuideDelegate target;

  @UiThread
  public GuideDelegate_ViewBinding(GuideDelegate target, View source) {
    // Stored so unbind can later reach the same delegate; unbind's null check relies on it.
    this.target = target;

    // Throws if a view is missing from source or has another type.
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", LinearLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideDelegate target = this.target;
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the delegate from holding the pager and its views after unbind.
    target.index = null;
    target.viewpager = null;
    target.ivImg = null;
  }
}
