/*
 * ButterKnife binder for TestActivityDelegate. It finds childVp, llSelect1 and llSelect2 in source
 * by id, failing on a missing id or a wrong type, and unbind nulls them again.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class TestActivityDelegate_ViewBinding implements Unbinder {
  private TestActivityDelegate target;

  @UiThread
  public TestActivityDelegate_ViewBinding(TestActivityDelegate target, View source) {
    this.target = target;

    // Each view is resolved once here, and the delegate's fields keep these references until
    // unbind.
    target.childVp = Utils.findRequiredViewAsType(source, R.id.child_vp, "field 'childVp'", ViewPager.class);
    target.llSelect1 = Utils.findRequiredViewAsType(source, R.id.ll_select1, "field 'llSelect1'", LinearLayout.class);
    target.llSelect2 = Utils.findRequiredViewAsType(source, R.id.ll_select2, "field 'llSelect2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivityDelegate target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    target.childVp = null;
    target.llSelect1 = null;
    target.llSelect2 = null;
  }
}
