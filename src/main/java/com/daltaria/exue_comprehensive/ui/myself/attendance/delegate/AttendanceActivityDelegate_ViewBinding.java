/*
 * Binds the attendance screen's views to the fields of an AttendanceActivityDelegate, using
 * ButterKnife's Utils lookups. The constructor looks up each view by id in the given root and
 * stores it in a field of the target. unbind() must be called once, after the views are no longer
 * needed; it drops every stored reference. A second call fails.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.chart.PieChartView;
import com.daltaria.uilibrary.tablayout.SlidingTabLayout;
import com.daltaria.uilibrary.viewpage.NoScrollViewPager;
import com.daltaria.xiaoxin.R;

/**
 * Implements ButterKnife's Unbinder, so the caller keeps this object from binding and later calls
 * unbind() on it.
 */
public class AttendanceActivityDelegate_ViewBinding implements Unbinder {
  /**
   * Holds the bound delegate until unbind(); null afterwards marks the bindings as cleared.
   */
  private AttendanceActivityDelegate target;

  /**
   * Must run on the UI thread with source being the inflated root that contains every id below.
   * ButterKnife's required lookups throw if an id is absent or the view has a different type.
   */
  @UiThread
  public AttendanceActivityDelegate_ViewBinding(AttendanceActivityDelegate target,
      View source) {
    this.target = target;

    // The quoted text names the field, so an error message shows which binding failed.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    target.tvClassname = Utils.findRequiredViewAsType(source, R.id.tv_classname, "field 'tvClassname'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.tvChooseDate = Utils.findRequiredViewAsType(source, R.id.tv_choose_date, "field 'tvChooseDate'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // line2, line and line1 use findRequiredView and are stored as plain View, with no type check.
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    // The pie chart, tab layouts and pagers are custom classes, so the layout must declare these
    // exact types or the typed lookup fails.
    target.pieStudyChart = Utils.findRequiredViewAsType(source, R.id.pie_study_chart, "field 'pieStudyChart'", PieChartView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.llMuliTime = Utils.findRequiredViewAsType(source, R.id.ll_muli_time, "field 'llMuliTime'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.tvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tvAll'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    // tvCard and line1 take their ids from com.daltaria.im.R, so the layout must use that module's
    // ids for these two.
    target.tvCard = Utils.findRequiredViewAsType(source, com.daltaria.im.R.id.tv_card, "field 'tvCard'", TextView.class);
    target.rlNormalAll = Utils.findRequiredViewAsType(source, R.id.rl_normal_all, "field 'rlNormalAll'", RelativeLayout.class);
    target.tvAllUnbind = Utils.findRequiredViewAsType(source, R.id.tv_all_unbind, "field 'tvAllUnbind'", TextView.class);
    target.tvNumberUnbind = Utils.findRequiredViewAsType(source, R.id.tv_number_unbind, "field 'tvNumberUnbind'", TextView.class);
    target.rlUnbind = Utils.findRequiredViewAsType(source, R.id.rl_unbind, "field 'rlUnbind'", RelativeLayout.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    // viewpager, viewpagerNow and viewpagerNowSignOut are all NoScrollViewPager, while childVp is
    // a plain ViewPager.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", NoScrollViewPager.class);
    target.llAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    target.line1 = Utils.findRequiredView(source, com.daltaria.im.R.id.line1, "field 'line1'");
    target.llNo = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'llNo'", LinearLayout.class);
    target.llAgo = Utils.findRequiredViewAsType(source, R.id.ll_ago, "field 'llAgo'", LinearLayout.class);
    target.childVp = Utils.findRequiredViewAsType(source, R.id.child_vp, "field 'childVp'", ViewPager.class);
    target.llSelect1 = Utils.findRequiredViewAsType(source, R.id.ll_select1, "field 'llSelect1'", LinearLayout.class);
    target.llSelect2 = Utils.findRequiredViewAsType(source, R.id.ll_select2, "field 'llSelect2'", LinearLayout.class);
    target.llTime = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    target.llNow = Utils.findRequiredViewAsType(source, R.id.ll_now, "field 'llNow'", LinearLayout.class);
    target.tvAllSign = Utils.findRequiredViewAsType(source, R.id.tv_all_sign, "field 'tvAllSign'", TextView.class);
    target.tvNumberSign = Utils.findRequiredViewAsType(source, R.id.tv_number_sign, "field 'tvNumberSign'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.rlNormal = Utils.findRequiredViewAsType(source, R.id.rl_normal, "field 'rlNormal'", RelativeLayout.class);
    target.tvQiandao = Utils.findRequiredViewAsType(source, R.id.tv_qiandao, "field 'tvQiandao'", TextView.class);
    target.rlNormalSign = Utils.findRequiredViewAsType(source, R.id.rl_normal_sign, "field 'rlNormalSign'", RelativeLayout.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewpagerNow = Utils.findRequiredViewAsType(source, R.id.viewpagerNow, "field 'viewpagerNow'", NoScrollViewPager.class);
    target.viewpagerNowSignOut = Utils.findRequiredViewAsType(source, R.id.viewpagerNowSignOut, "field 'viewpagerNowSignOut'", NoScrollViewPager.class);
    // The field tablayoutNow is bound to the id tablayout_one, so the field name does not match
    // the id.
    target.tablayoutNow = Utils.findRequiredViewAsType(source, R.id.tablayout_one, "field 'tablayoutNow'", SlidingTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttendanceActivityDelegate target = this.target;
    // A second unbind() throws IllegalStateException instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the state is already marked unbound when the
    // fields are nulled.
    this.target = null;

    // Each field is nulled so the delegate no longer holds any view after unbinding.
    target.ivBack = null;
    target.tvMine = null;
    target.tvClassname = null;
    target.rlTop = null;
    target.tvChooseDate = null;
    target.tvTime = null;
    target.line2 = null;
    target.pieStudyChart = null;
    target.rlAll = null;
    target.llMuliTime = null;
    target.tablayout = null;
    target.tvAll = null;
    target.tvNumber = null;
    target.tvCard = null;
    target.rlNormalAll = null;
    target.tvAllUnbind = null;
    target.tvNumberUnbind = null;
    target.rlUnbind = null;
    target.appbar = null;
    target.viewpager = null;
    target.llAll = null;
    target.line1 = null;
    target.llNo = null;
    target.llAgo = null;
    target.childVp = null;
    target.llSelect1 = null;
    target.llSelect2 = null;
    target.llTime = null;
    target.llNow = null;
    target.tvAllSign = null;
    target.tvNumberSign = null;
    target.tvPic = null;
    target.rlNormal = null;
    target.tvQiandao = null;
    target.rlNormalSign = null;
    target.line = null;
    target.viewpagerNow = null;
    target.viewpagerNowSignOut = null;
    target.tablayoutNow = null;
  }
}
