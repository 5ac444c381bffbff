/*
 * ButterKnife's binder for SignInFragmentDelegate. The constructor looks up three views in source
 * by id and writes them into the target's fields; unbind clears them again.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.uilibrary.chart.PieChartView;
import com.daltaria.xiaoxin.R;

public class SignInFragmentDelegate_ViewBinding implements Unbinder {
  private SignInFragmentDelegate target;

  @UiThread
  public SignInFragmentDelegate_ViewBinding(SignInFragmentDelegate target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the message names the field.
    target.tvStatistics = Utils.findRequiredViewAsType(source, R.id.tv_statistics, "field 'tvStatistics'", TextView.class);
    target.pieStudyChart = Utils.findRequiredViewAsType(source, R.id.pie_study_chart, "field 'pieStudyChart'", PieChartView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInFragmentDelegate target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.tvStatistics = null;
    target.pieStudyChart = null;
    target.rlAll = null;
  }
}
