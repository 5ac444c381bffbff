/*
 * Shows one class's teaching details from the TeacherClassInfo passed in the intent. When the
 * delegate reports CHANGESUBJECT, it opens ChooseSubjectActivity in EDITCLASS mode. The class info
 * read in initEventAndData is kept in teacherClassInfo and reused to pass the class id and current
 * subject names to the chooser. newIndexIntent builds the launching intent, and its bundle is
 * expected to carry TEACHERCLASSINFO.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.EditClassActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.TeacherClassInfo;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class EditClassActivity extends MainBaseActivity<EditClassActivityDelegate>{

    /**
     * CHANGESUBJECT is the delegate action handled in onInteractive; TEACHERCLASSINFO is the
     * extras key holding the serialized class info.
     */
    public static final String CHANGESUBJECT = "changesubject";
    public static final String TEACHERCLASSINFO = "teacherclassinfo";
    /**
     * Request code passed when starting ChooseSubjectActivity for a result.
     */
    public static final int REQUESTCODE = 100;
    public static final int RESULTTCODE = 200;
    @Inject
    UserPreference userPreference;
    TeacherClassInfo teacherClassInfo;

    @Override
    protected Class<EditClassActivityDelegate> getDelegateClass() {
        return EditClassActivityDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back).setLeftClickListener(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                onBackPressed();
            }
        });
        topBarBuilder.setTitle("编辑班级").setTitleColorResId(R.color.common_333333);
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // getExtras() must be non-null; if TEACHERCLASSINFO is absent the field stays null and the
        // text is simply not filled.
        teacherClassInfo = (TeacherClassInfo) getIntent().getExtras().getSerializable(TEACHERCLASSINFO);
        if (teacherClassInfo != null){
            viewDelegate.setValueForText(teacherClassInfo);
        }
        // The grade is hidden only when the current school type equals "1"; putting the literal
        // first means a null type just keeps the grade visible.
        if ("1".equals(userPreference.getCurrentSchoolType())) {
            viewDelegate.hideGrade();
        }
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Intent newIndexIntent(Context context, Bundle bundle) {
        // Builds an explicit intent to this activity that carries every entry of the given bundle.
        Intent newIntent = new Intent();
        newIntent.setClass(context, EditClassActivity.class);
        newIntent.putExtras(bundle);
        return newIntent;
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action){
            case EditClassActivity.CHANGESUBJECT:
                Intent intent = new Intent(EditClassActivity.this,ChooseSubjectActivity.class);
                intent.putExtra(ChooseSubjectActivity.CLASSID,teacherClassInfo.classId);
                // The cast needs subjectNameList to be an ArrayList at runtime; the chooser uses
                // these names to pre-tick subjects.
                intent.putStringArrayListExtra(ChooseSubjectActivity.SUBJECTLIST, (ArrayList<String>) teacherClassInfo.subjectNameList);
                // EDITCLASS makes the chooser read CLASSID and save the new selection to the
                // server itself.
                intent.putExtra(ChooseSubjectActivity.COMEFROM,ChooseSubjectActivity.EDITCLASS);
                startActivityForResult(intent,EditClassActivity.REQUESTCODE);
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }
}
