/*
 * Connects each view field of ReportsafetyDateAndMonthActivityDelegate to its widget in a view
 * tree, and later clears those links. ButterKnife.bind in the delegate's initWidget constructs
 * this class with the delegate and its root view. The constructor looks up every id and casts the
 * view to the field's type, and unbind drops the references so the delegate stops holding the
 * views. The two steps must run in that order, and unbind can succeed only once per instance.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;
import com.daltaria.xiaoxin.calendar.view.CalendarView;

public class ReportsafetyDateAndMonthActivityDelegate_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as released.
   */
  private ReportsafetyDateAndMonthActivityDelegate target;

  @UiThread
  public ReportsafetyDateAndMonthActivityDelegate_ViewBinding(
      ReportsafetyDateAndMonthActivityDelegate target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view has another type,
    // ButterKnife throws, using the quoted field description in its message. A layout missing any
    // of these 25 ids therefore fails at bind time rather than with a later NullPointerException.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivPre = Utils.findRequiredViewAsType(source, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    // tvTitle's id comes from the library module's R class, not the app's, so the title view must
    // carry the id declared in that module.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.daltaria.library.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    target.rlMonth = Utils.findRequiredViewAsType(source, R.id.rl_month, "field 'rlMonth'", RelativeLayout.class);
    target.tvLate = Utils.findRequiredViewAsType(source, R.id.tv_late, "field 'tvLate'", TextView.class);
    target.tvLateNumber = Utils.findRequiredViewAsType(source, R.id.tv_late_number, "field 'tvLateNumber'", TextView.class);
    target.tvEarlyTag = Utils.findRequiredViewAsType(source, R.id.tv_early_tag, "field 'tvEarlyTag'", TextView.class);
    target.rlOne = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rlOne'", RelativeLayout.class);
    target.tvQcard = Utils.findRequiredViewAsType(source, R.id.tv_qcard, "field 'tvQcard'", TextView.class);
    target.tvQcardNumber = Utils.findRequiredViewAsType(source, R.id.tv_qcard_number, "field 'tvQcardNumber'", TextView.class);
    target.tvNeglectwork = Utils.findRequiredViewAsType(source, R.id.tv_neglectwork, "field 'tvNeglectwork'", TextView.class);
    target.rlTwo = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    target.tvNormalTag = Utils.findRequiredViewAsType(source, R.id.tv_normal_tag, "field 'tvNormalTag'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
    target.rlDate = Utils.findRequiredViewAsType(source, R.id.rl_date, "field 'rlDate'", RelativeLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.calendarview = Utils.findRequiredViewAsType(source, R.id.calendarview, "field 'calendarview'", CalendarView.class);
    target.ivTag = Utils.findRequiredViewAsType(source, R.id.iv_tag, "field 'ivTag'", ImageView.class);
    target.ivTag1 = Utils.findRequiredViewAsType(source, R.id.iv_tag1, "field 'ivTag1'", ImageView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'ivTag2'", ImageView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportsafetyDateAndMonthActivityDelegate target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field lets the widget tree be collected while the delegate object
    // survives; the delegate must not touch these views after this point.
    target.ivBack = null;
    target.ivPre = null;
    target.tvTitle = null;
    target.ivNext = null;
    target.tvMonth = null;
    target.rlMonth = null;
    target.tvLate = null;
    target.tvLateNumber = null;
    target.tvEarlyTag = null;
    target.rlOne = null;
    target.tvQcard = null;
    target.tvQcardNumber = null;
    target.tvNeglectwork = null;
    target.rlTwo = null;
    target.tvNormalTag = null;
    target.tvNormal = null;
    target.rlAll = null;
    target.rlDate = null;
    target.recyclerview = null;
    target.tvDate = null;
    target.calendarview = null;
    target.ivTag = null;
    target.ivTag1 = null;
    target.ivTag2 = null;
    target.recyclerview1 = null;
  }
}
