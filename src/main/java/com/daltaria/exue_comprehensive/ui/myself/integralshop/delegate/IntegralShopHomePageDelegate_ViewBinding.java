/*
 * Wires an IntegralShopHomePageDelegate to its layout. The constructor looks up twenty views by id
 * under source and stores each one in a field of the target, and unbind sets those same fields
 * back to null. The target is held only between those two calls, so each binding can be released
 * once.
 */
package com.daltaria.exue_comprehensive.ui.myself.integralshop.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.banner.Banner;
import com.daltaria.uilibrary.tablayout.SlidingTabLayout;
import com.daltaria.xiaoxin.R;

public class IntegralShopHomePageDelegate_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the binding as already released.
   */
  private IntegralShopHomePageDelegate target;

  /**
   * Must run on the UI thread; source is the root view that the ids are searched under.
   */
  @UiThread
  public IntegralShopHomePageDelegate_ViewBinding(IntegralShopHomePageDelegate target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field in the quoted text when the id is missing
    // or the view is not of the given class. A layout mismatch therefore shows up here rather than
    // as a later null.
    target.integralDetail = Utils.findRequiredViewAsType(source, R.id.integral_detail, "field 'integralDetail'", LinearLayout.class);
    target.myGift = Utils.findRequiredViewAsType(source, R.id.mygift, "field 'myGift'", LinearLayout.class);
    target.todayTask = Utils.findRequiredViewAsType(source, R.id.todaytask, "field 'todayTask'", LinearLayout.class);
    target.myOrder = Utils.findRequiredViewAsType(source, R.id.myorder, "field 'myOrder'", LinearLayout.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign, "field 'sign'", Button.class);
    target.integral = Utils.findRequiredViewAsType(source, R.id.integral, "field 'integral'", TextView.class);
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    // Field names need not match ids: relativeLayout is found under set_setting_black, and
    // rechargeContent below is found under complete.
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.set_setting_black, "field 'relativeLayout'", RelativeLayout.class);
    target.selector = Utils.findRequiredViewAsType(source, R.id.selector, "field 'selector'", LinearLayout.class);
    target.xunzhang = Utils.findRequiredViewAsType(source, R.id.xunzhang, "field 'xunzhang'", LinearLayout.class);
    // These ids come from com.daltaria.im's R class, not the app's.
    target.backImg = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.back_img, "field 'backImg'", ImageView.class);
    target.titleString = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.title_string, "field 'titleString'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.rechargeContent = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.complete, "field 'rechargeContent'", TextView.class);
    // Bound as a plain View, with no class check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopHomePageDelegate target = this.target;
    // A second call throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // delegate.
    this.target = null;

    // Nulls each of the twenty fields set in the constructor, so the delegate stops holding views
    // once it is torn down.
    target.integralDetail = null;
    target.myGift = null;
    target.todayTask = null;
    target.myOrder = null;
    target.sign = null;
    target.integral = null;
    target.help = null;
    target.recycle = null;
    target.viewpager = null;
    target.banner = null;
    target.relativeLayout = null;
    target.selector = null;
    target.xunzhang = null;
    target.backImg = null;
    target.titleString = null;
    target.toolbar = null;
    target.appbar = null;
    target.rechargeContent = null;
    target.view = null;
    target.tablayout = null;
  }
}
