/*
 * Connects an EditClassActivityDelegate to its layout. The constructor looks up each id under
 * source and stores the view in the matching field, and unbind clears those fields again. Each
 * lookup fails with an exception naming the field when the id is absent. Every view except line1
 * is cast to its declared widget type, while line1 stays a plain View.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daltaria.xiaoxin.R;

public class EditClassActivityDelegate_ViewBinding implements Unbinder {
	private EditClassActivityDelegate target;

	@UiThread
	public EditClassActivityDelegate_ViewBinding(EditClassActivityDelegate target, View source) {
		this.target = target;

		target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
		target.className = Utils.findRequiredViewAsType(source, R.id.class_name, "field 'className'", TextView.class);
		target.subjectName = Utils.findRequiredViewAsType(source, R.id.subject_name, "field 'subjectName'", TextView.class);
		target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
		target.rlEditSubject = Utils.findRequiredViewAsType(source, R.id.rl_edit_subject, "field 'rlEditSubject'", RelativeLayout.class);
		target.activityMain = Utils.findRequiredViewAsType(source, R.id.activity_main, "field 'activityMain'", LinearLayout.class);
		target.rlGrade = Utils.findRequiredViewAsType(source, R.id.rl_grade, "field 'rlGrade'", RelativeLayout.class);
		target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
	}

	@Override
	@CallSuper
	public void unbind() {
		// The local copy lets the fields still be nulled after this.target is reset.
		EditClassActivityDelegate target = this.target;
		// A second unbind call throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.gradeName = null;
		target.className = null;
		target.subjectName = null;
		target.ivArrow = null;
		target.rlEditSubject = null;
		target.activityMain = null;
		target.rlGrade = null;
		target.line1 = null;
	}
}
