/*
 * Links the four @BindView fields of MyAttendanceDelegate to views found under a source view, and
 * nulls them again in unbind. The delegate reaches this class through ButterKnife.bind(this,
 * getRootView()).
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.recycler.WrapRecyclerView;
import com.daltaria.xiaoxin.R;

public class MyAttendanceDelegate_ViewBinding implements Unbinder {
  private MyAttendanceDelegate target;

  @UiThread
  public MyAttendanceDelegate_ViewBinding(MyAttendanceDelegate target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The quoted field
    // name is used in that error message.
    target.attendanceRecycle = Utils.findRequiredViewAsType(source, R.id.attendance_recycle, "field 'attendanceRecycle'", WrapRecyclerView.class);
    target.recycle = Utils.findRequiredViewAsType(source, R.id.recycle, "field 'recycle'", RecyclerView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.llNoPeriodData = Utils.findRequiredViewAsType(source, R.id.ll_no_period_data, "field 'llNoPeriodData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAttendanceDelegate target = this.target;
    // A second unbind throws, because the first call sets target to null before clearing the
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attendanceRecycle = null;
    target.recycle = null;
    target.tvTip = null;
    target.llNoPeriodData = null;
  }
}
