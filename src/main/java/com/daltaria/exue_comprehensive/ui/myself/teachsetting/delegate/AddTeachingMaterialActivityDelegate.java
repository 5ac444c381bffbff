/*
 * Drives the add-teaching-material screen: it binds the rows, reports taps on the subject,
 * version, book and grade rows to the listener as named events, and keeps the title-bar right
 * button enabled only while all four rows hold real choices. initClickEnable stores the right-hand
 * button views and sets their first state. setNames then writes the four texts and re-checks the
 * button against those stored views, so initClickEnable has to run before setNames.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.v4.app.ActivityCompat;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

public class AddTeachingMaterialActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.rl_choose_subject)
    RelativeLayout rlChooseSubject;
    @BindView(R.id.rl_choose_material_version)
    RelativeLayout rlChooseMaterialVersion;
    @BindView(R.id.rl_choose_material_name)
    RelativeLayout rlChooseMaterialName;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.tv_subject_name)
    TextView tvSubjectName;
    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_book_name)
    TextView tvBookName;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.rl_choose_grade)
    RelativeLayout rlChooseGrade;
    /**
     * Right-hand title views handed in by initClickEnable and reused by setNames; both stay null
     * until initClickEnable runs.
     */
    RelativeLayout mrightLayout;
    TextView mRightButton;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_add_teaching_material;
    }

    @Override
    public void initWidget() {
        ButterKnife.bind(this, getRootView());
        RxUtils.click(rlChooseSubject, o -> interactiveListener.onInteractive("AddTeachingMaterialActivity.choosesubject", null));
        RxUtils.click(rlChooseMaterialVersion, o -> interactiveListener.onInteractive("AddTeachingMaterialActivity.choosematerialversion", null));
        RxUtils.click(rlChooseMaterialName, o -> interactiveListener.onInteractive("AddTeachingMaterialActivity.choosebookname", null));
        RxUtils.click(rlChooseGrade, o -> interactiveListener.onInteractive("AddTeachingMaterialActivity.choosegrade", null));
    }

    public void setNames(String subjects, String versionName, String bookname, String gradeName) {
        tvSubjectName.setText(subjects);
        tvVersionName.setText(versionName);
        tvBookName.setText(bookname);
        tvGrade.setText(gradeName);
        // Re-checks using the views saved by initClickEnable, so the button state follows the
        // texts just written.
        setClickEnable(mrightLayout,mRightButton);
    }

    public void setClickEnable(RelativeLayout rightLayout, TextView rightText) {
        // Any row still showing its placeholder disables the button; for example, with subject,
        // version and book chosen but the grade still at its placeholder, the result is false.
        boolean isClickable = !(tvSubjectName.getText().equals("请选择学科") ||tvGrade.getText().equals("请选择年级")||
                tvVersionName.getText().equals("请选择教材版本")||tvBookName.getText().equals("请选择课本名称"));
        // Enabled means clickable with the common_333333 text colour; disabled means not clickable
        // with common_999999.
        if (isClickable) {
            rightLayout.setClickable(true);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_333333));
        } else {
            rightLayout.setClickable(false);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_999999));
        }

    }


    /**
     * Records the right-hand views for later checks and sets their first state from the flag
     * alone, without reading any row text.
     */
    public void initClickEnable(boolean isclickable,RelativeLayout title_right_layout,TextView rightButton) {
        this.mrightLayout = title_right_layout;
        this.mRightButton = rightButton;

        if (isclickable) {
            title_right_layout.setClickable(true);
            rightButton.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_333333));
        } else {
            title_right_layout.setClickable(false);
            rightButton.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_999999));
        }

    }
}
