/*
 * Fills a class-editing screen from a TeacherClassInfo and reports taps on the subject row.
 * initWidget binds the views and wires rl_edit_subject, so a tap sends "changesubject" with no
 * payload through the delegate's interactiveListener. setValueForText then writes the grade, the
 * class and a joined subject list. hideGrade can remove the grade row together with its divider.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

import io.reactivex.functions.Consumer;

public class EditClassActivityDelegate extends BaseAppDelegate {
	@BindView(R.id.grade_name)
	TextView gradeName;
	@BindView(R.id.class_name)
	TextView className;
	@BindView(R.id.subject_name)
	TextView subjectName;
	@BindView(R.id.iv_arrow)
	ImageView ivArrow;
	@BindView(R.id.rl_edit_subject)
	RelativeLayout rlEditSubject;
	@BindView(R.id.activity_main)
	LinearLayout activityMain;
	@BindView(R.id.rl_grade)
	RelativeLayout rlGrade;
	@BindView(R.id.line1)
	View line1;

	public void hideGrade() {
		// Uses GONE rather than INVISIBLE, so the row and line1 give up their space in the layout.
		rlGrade.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
	}

	@Override
	public int getRootLayoutId() {
		return R.layout.activity_edit_class;
	}

	@Override
	public void initWidget() {
		ButterKnife.bind(this, getRootView());

		RxUtils.click(rlEditSubject, new Consumer() {
			@Override
			public void accept(Object o) throws Exception {
				interactiveListener.onInteractive("changesubject", null);
			}
		});
	}

	public void setValueForText(TeacherClassInfo teacherClassInfo) {
		className.setText(teacherClassInfo.className);
		gradeName.setText(teacherClassInfo.grade);
		// Joins names with "、" and drops the trailing separator: ["Math", "Art"] builds
		// "Math、Art、" and the substring keeps "Math、Art". A null or empty list clears the text
		// instead.
		if (teacherClassInfo.subjectNameList != null && teacherClassInfo.subjectNameList.size() > 0) {
			StringBuilder stringBuild = new StringBuilder();
			for (String s : teacherClassInfo.subjectNameList) {
				stringBuild.append(s + "、");
			}
			subjectName.setText(stringBuild.toString().substring(0, stringBuild.length() - 1));
		} else {
			subjectName.setText("");
		}


	}
}
