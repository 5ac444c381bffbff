/*
 * Looks up each view the add-class delegate needs in the given root view, stores it in the
 * delegate's fields, and clears those fields again on unbind. Every lookup is required, so if the
 * layout lacks any of the ids, or holds a view of another class under one, construction fails at
 * once rather than with a null field later.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class AddClassActivityDelegate_ViewBinding implements Unbinder {
  private AddClassActivityDelegate target;

  @UiThread
  public AddClassActivityDelegate_ViewBinding(AddClassActivityDelegate target, View source) {
    // Kept so that unbind knows which delegate's fields to clear.
    this.target = target;

    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.rlChooseGrade = Utils.findRequiredViewAsType(source, R.id.rl_choose_grade, "field 'rlChooseGrade'", RelativeLayout.class);
    target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.rlChooseClass = Utils.findRequiredViewAsType(source, R.id.rl_choose_class, "field 'rlChooseClass'", RelativeLayout.class);
    target.labelGrade = Utils.findRequiredViewAsType(source, R.id.label_grade, "field 'labelGrade'", TextView.class);
    target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
    target.rlEditSubject = Utils.findRequiredViewAsType(source, R.id.rl_edit_subject, "field 'rlEditSubject'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddClassActivityDelegate target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binder as spent before any field is released.
    this.target = null;

    // Nulling the fields drops the delegate's references into the view tree once the screen no
    // longer needs them.
    target.gradeName = null;
    target.rlChooseGrade = null;
    target.className = null;
    target.ivArrow = null;
    target.rlChooseClass = null;
    target.labelGrade = null;
    target.subjectName = null;
    target.rlEditSubject = null;
  }
}
