/*
 * Fills the add-teaching-material delegate's view fields from a root view and empties them on
 * unbind. Each of the nine lookups is required, so a missing id, or a view of a different class
 * under one of them, stops construction with an error instead of leaving a field null. unbind may
 * be called only once per binder.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class AddTeachingMaterialActivityDelegate_ViewBinding implements Unbinder {
  private AddTeachingMaterialActivityDelegate target;

  @UiThread
  public AddTeachingMaterialActivityDelegate_ViewBinding(AddTeachingMaterialActivityDelegate target,
      View source) {
    // Kept so that unbind can reach the same delegate later.
    this.target = target;

    target.rlChooseSubject = Utils.findRequiredViewAsType(source, R.id.rl_choose_subject, "field 'rlChooseSubject'", RelativeLayout.class);
    target.rlChooseMaterialVersion = Utils.findRequiredViewAsType(source, R.id.rl_choose_material_version, "field 'rlChooseMaterialVersion'", RelativeLayout.class);
    target.rlChooseMaterialName = Utils.findRequiredViewAsType(source, R.id.rl_choose_material_name, "field 'rlChooseMaterialName'", RelativeLayout.class);
    // The activity_main view must be a LinearLayout, since the lookup checks the view's class as
    // well as its id.
    target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
    target.tvSubjectName = Utils.findRequiredViewAsType(source, R.id.tv_subject_name, "field 'tvSubjectName'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.tvBookName = Utils.findRequiredViewAsType(source, R.id.tv_book_name, "field 'tvBookName'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.rlChooseGrade = Utils.findRequiredViewAsType(source, R.id.rl_choose_grade, "field 'rlChooseGrade'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTeachingMaterialActivityDelegate target = this.target;
    // Calling unbind a second time throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks this binder as spent before the fields are released.
    this.target = null;

    // After this, every bound field of the delegate is null, and any code in the delegate that
    // still touches these views would fail.
    target.rlChooseSubject = null;
    target.rlChooseMaterialVersion = null;
    target.rlChooseMaterialName = null;
    target.activityMain = null;
    target.tvSubjectName = null;
    target.tvVersionName = null;
    target.tvBookName = null;
    target.tvGrade = null;
    target.rlChooseGrade = null;
  }
}
