/*
 * Wraps the add-class screen: it binds the layout's views, turns taps on the grade, class and
 * subject rows into named events for the interactive listener, and lets the caller fill in the row
 * texts, show or hide the class row and set the title-bar right button's state. isAllSelect judges
 * completeness only from the texts currently on screen, where a row still showing its placeholder
 * counts as unselected, so the caller should update the texts through the setters before calling
 * it.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate;

import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.utils.RxUtils;
import com.daltaria.xiaoxin.R;

public class AddClassActivityDelegate extends BaseAppDelegate {

    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.rl_choose_grade)
    RelativeLayout rlChooseGrade;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.rl_choose_class)
    RelativeLayout rlChooseClass;
    @BindView(R.id.label_grade)
    TextView labelGrade;
    @BindView(R.id.subject_name)
    TextView subjectName;
    @BindView(R.id.rl_edit_subject)
    RelativeLayout rlEditSubject;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_add_class;
    }

    @Override
    public void initWidget() {
        // Binding must come first, because the click hookups below read the row fields, which stay
        // null until ButterKnife fills them from the root view.
        ButterKnife.bind(this, getRootView());
        // Each row sends only an event key with null data, so the listener decides what opens
        // next.
        RxUtils.click(rlChooseGrade, o -> interactiveListener.onInteractive("AddClassActivity.choosegrade", null));
        RxUtils.click(rlChooseClass, o -> interactiveListener.onInteractive("AddClassActivity.chooseclass", null));
        RxUtils.click(rlEditSubject, o -> interactiveListener.onInteractive("AddClassActivity.choosesubject", null));

    }

    /**
     * 设置点击效果
     */
    public void setClickEnable(final boolean isClickable,RelativeLayout rightLayout, TextView rightText) {
        if (isClickable) {
            rightLayout.setClickable(true);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_333333));
        } else {
            rightLayout.setClickable(false);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_999999));
        }

    }

    public void setTextValue(String name,String cName){
        gradeName.setText(name);
        className.setText(cName);
    }

    /**
     * Enables the given right-hand button only when every required row shows a real value rather
     * than its placeholder: a common school needs grade, subject and class, while otherwise only
     * the grade and subject rows are checked, with the grade text compared against the class
     * placeholder.
     */
    public void isAllSelect(boolean isCommonSchool,RelativeLayout rightLayout,TextView rightText) {
        boolean isAllSelect = false;
        if (isCommonSchool){
            isAllSelect = !(gradeName.getText().toString().equals("请选择年级") || subjectName.getText().toString().equals("请选择") ||className.getText().toString().equals("请选择班级"));
        }else {
            isAllSelect = !(gradeName.getText().toString().equals("请选择班级") || subjectName.getText().toString().equals("请选择"));
        }
        if (isAllSelect) {
            rightLayout.setClickable(true);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_333333));
        } else {
            rightLayout.setClickable(false);
            rightText.setTextColor(ActivityCompat.getColor(getActivity(), R.color.common_999999));
        }
    }


    /**
     * GONE rather than INVISIBLE, so the hidden class row takes no space in the layout.
     */
    public void setClassVisible(boolean visible){
        rlChooseClass.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An empty subject falls back to the subject placeholder, which keeps isAllSelect treating
     * that row as unselected.
     */
    public void setSubjectName(String subject){
        if (subject.isEmpty()){
            this.subjectName.setText("请选择");
        }else {
            this.subjectName.setText(subject);
        }

    }

    public void setLabelGrade(String gradename) {
        labelGrade.setText(gradename);
    }
}
