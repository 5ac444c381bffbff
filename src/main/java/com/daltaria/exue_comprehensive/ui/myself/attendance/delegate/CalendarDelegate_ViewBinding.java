/*
 * Fills CalendarDelegate's title text, two arrow images and SignCalendar fields from a given root
 * view, and sets all four back to null on unbind.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.Sign.SignCalendar;
import com.daltaria.xiaoxin.R;

/**
 * Assigns the delegate's annotated view fields from the given root view, and clears them again
 * on unbind.
 */
public class CalendarDelegate_ViewBinding implements Unbinder {
  private CalendarDelegate target;

  @UiThread
  public CalendarDelegate_ViewBinding(CalendarDelegate target, View source) {
    this.target = target;

    // The title id comes from the library module's R and the other ids from the app's; a view that
    // is missing or of the wrong type throws here.
    target.tvTitle = Utils.findRequiredViewAsType(source, com.daltaria.library.R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.scdCalendar = Utils.findRequiredViewAsType(source, R.id.scd_calendar, "field 'scdCalendar'", SignCalendar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarDelegate target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.scdCalendar = null;
  }
}
