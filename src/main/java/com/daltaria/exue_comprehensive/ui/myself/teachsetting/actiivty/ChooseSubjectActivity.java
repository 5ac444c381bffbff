/*
 * Lets a teacher pick one or more subjects for a class. It loads the current school's subjects
 * from the server and pre-ticks those whose names arrive in the SUBJECTLIST extra. The field list
 * holds the selection state, which item clicks, the select-all toggle and the confirm button all
 * read and write. The COMEFROM extra decides what confirm does: ADDCLASS posts the chosen subjects
 * on RxBus and closes, while EDITCLASS sends a comma-joined subject id string to the server
 * together with CLASSID. After each selection change, and after loading, confirm is enabled only
 * while at least one subject is ticked.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.ChooseSubjectActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolSubject;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.functions.Consumer;

public class ChooseSubjectActivity extends MainBaseActivity<ChooseSubjectActivityDelegate>{


    /**
     * Intent extra keys and action names: CLICKITEM arrives through dealWithRxEvent, CLICKALL
     * through onInteractive, and ADDCLASS or EDITCLASS is the value expected in the COMEFROM
     * extra.
     */
    public static final String SUBJECTLIST = "ChooseSubjectActivity.subjectlist";
    public static final String COMEFROM = "ChooseSubjectActivity.comefrom";
    public static final String ADDCLASS = "ADDCLASS";
    public static final String EDITCLASS = "EDITCLASS";
    public static final String CLASSID = "ChooseSubjectActivity.classid";
    public static final String CLICKITEM = "ChooseSubjectActivity.clickitem";
    public static final String CLICKALL = "ChooseSubjectActivity.clickall";
    public static final String TEACHERCLASSINFO = "ChooseSubjectActivity.teacherclassinfo";
    /**
     * Select-all toggle, flipped only by CLICKALL; it starts false, so the first tap ticks every
     * subject.
     */
    boolean isSelectAll = false;
    /**
     * Subjects in the order handed to the delegate, so an item event's position indexes straight
     * into this list.
     */
    private List<SchoolSubject> list = new ArrayList<SchoolSubject>();
    /**
     * Filled on ADDCLASS confirm with the ticked subjects, then used as the posted event's
     * payload.
     */
    private List<SchoolSubject> selectList = new ArrayList<SchoolSubject>();
    /**
     * Names of subjects already assigned, read from the SUBJECTLIST extra; may be null, in which
     * case nothing is pre-ticked.
     */
    private List<String> subjectNameList;
    private String comeFrom;
    @Inject
    UserPreference userPreference;
    @Inject
    DaoSession daoSession;
    /**
     * Set only when COMEFROM is EDITCLASS; sent as classId when saving and passed to the local
     * teacher-role update.
     */
    String classId;

    public ChooseSubjectActivity() {
    }

    @Override
    protected Class<ChooseSubjectActivityDelegate> getDelegateClass() {
        return ChooseSubjectActivityDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {
        // The intent must carry an extras bundle with COMEFROM set, since getExtras() and the
        // equals calls dereference both.
        comeFrom = getIntent().getExtras().getString(ChooseSubjectActivity.COMEFROM);
        if (comeFrom.equals(ADDCLASS)){

        }
        if (comeFrom.equals(EDITCLASS)){
            classId = getIntent().getExtras().getString(ChooseSubjectActivity.CLASSID);
        }
        subjectNameList = getIntent().getStringArrayListExtra(SUBJECTLIST);
        JSONObject jsonObject = new JSONObject();
        // Subjects are requested per school, using the current school id from preferences.
        jsonObject.put("schoolId", userPreference.getCurrentSchoolId());
        CompApiService.TeachSetting.getSubjectBySchoolId(this, jsonObject.toString()).subscribe(new NetworkSubscriber<List<SchoolSubject>>() {
            @Override
            protected void onSuccess(List<SchoolSubject> schoolGrades) {
                if (schoolGrades != null && schoolGrades.size() > 0) {
                    list.clear();
                    // A subject is ticked when its subjectName equals any name in subjectNameList;
                    // for example, names [Math] against server subjects Math and English tick only
                    // Math, so confirm starts enabled.
                    for (SchoolSubject schoolGrade : schoolGrades) {
                        if (subjectNameList != null && (subjectNameList != null && subjectNameList.size() > 0)) {
                            boolean isSame = false;
                            for (String name : subjectNameList) {
                                if (schoolGrade.subjectName.equals(name)) {
                                    isSame = true;
                                }
                            }
                            if (isSame) {
                                schoolGrade.isSelect = true;
                            }
                        }

                    }
                    // The list is replaced only after pre-ticking, so the delegate receives the
                    // final selection state.
                    list.addAll(schoolGrades);
                    if (judgeOneChoose()){
                        viewDelegate.setClickEnable(true,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                    }else{
                        viewDelegate.setClickEnable(false,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                    }
                    viewDelegate.setDataForList(list);
                } else {
                    // On a null or empty response, list keeps its previous contents and nothing is
                    // pushed to the delegate; confirm is still re-evaluated against whatever list
                    // holds.
                    ToastUtils.showToast("数据为空");
                    if (judgeOneChoose()){
                        viewDelegate.setClickEnable(true,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                    }else{
                        viewDelegate.setClickEnable(false,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                    }
                }
            }
        });
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case CLICKALL:
                // The toggle flips from its own previous value, then every item is forced to match
                // it, whatever individual items were ticked before.
                if (isSelectAll) {
                    isSelectAll = false;
                } else {
                    isSelectAll = true;
                }
                for (SchoolSubject schoolGrade : list) {
                    schoolGrade.isSelect = isSelectAll;
                }
                viewDelegate.setDataForList(list);
                viewDelegate.setIsSelect(isSelectAll);
                viewDelegate.setClickEnable(judgeOneChoose(),topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                break;
        }
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {
            case CLICKITEM:
                SchoolSubject schoolSubject = (SchoolSubject) event.getObject();
                int position = event.position;
                // Copies the clicked item's new isSelect onto the entry at event.position; the
                // position must be a valid index into list, or get throws.
                list.get(position).isSelect = schoolSubject.isSelect;
                if (judgeOneChoose()){
                    viewDelegate.setClickEnable(true,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                }else{
                    viewDelegate.setClickEnable(false,topBarBuilder.getTitle_right_layout(),topBarBuilder.getRightButton());
                }

                break;
        }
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
        topBarBuilder.setTitle("选择科目").setTitleColorResId(R.color.common_333333);
        topBarBuilder.setRightTextAndColor("确认", ContextCompat.getColor(this, R.color.common_999999)).setRightButtonClickListener(new Consumer() {

            @Override
            public void accept(Object o) throws Exception {
                // Confirm acts only when subjects are loaded and at least one is ticked; otherwise
                // it shows a toast and stays on screen.
                if (list.size() > 0) {
                    if (judgeOneChoose()) {
                        if (comeFrom.equals(ADDCLASS)) {
                            // Ticked subjects are gathered in list order and handed to the adding
                            // screen through the AddClassActivity.selectlist RxBus event.
                            for (SchoolSubject gradeSubject : list) {
                                if (gradeSubject.isSelect) {
                                    selectList.add(gradeSubject);
                                }
                            }
                            Event event = new Event("AddClassActivity.selectlist");
                            event.object = selectList;
                            RxBus.getDefault().post(event);
                            finish();
                        } else if (comeFrom.equals(EDITCLASS)) {
                            StringBuilder stringBuild = new StringBuilder();
                            for (SchoolSubject schoolGrade : list) {
                                if (schoolGrade.isSelect) {
                                    stringBuild.append(schoolGrade.subjectId).append(",");
                                }
                            }
                            // Drops the trailing comma; judgeOneChoose has guaranteed at least one
                            // append, so the builder is never empty here. Example: ids 3 and 7
                            // build "3,7," which becomes "3,7".
                            String subjuectId = stringBuild.toString().substring(0, stringBuild.length() - 1);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("schoolId", userPreference.getCurrentSchoolId());
                            jsonObject.put("teacherId", uid);
                            jsonObject.put("classId", classId);
                            jsonObject.put("subjectId", subjuectId);
                            CompApiService.TeachSetting.settingClassTeachingSubject(ChooseSubjectActivity.this, jsonObject.toString()).subscribe(new NetworkSubscriber<String>() {

                                @Override
                                protected void onSuccess(String grades) {
                                    // After a successful save, this asks the class-switching
                                    // screen to refresh, updates the teacher role in the local
                                    // database, closes EditClassActivity and then leaves this
                                    // screen.
                                    RxBus.getDefault().post(new Event("SwitchClassActivity.updatemyclass", null));
                                    ClazzManager.updateTeacherRole(daoSession, classId, uid);
                                    AppManager.getInstance().killActivity(EditClassActivity.class);
                                    onBackPressed();
                                }
                            });
                        }
                    }else{
                        ToastUtils.showToast("请选择科目");
                    }
                } else {
                    ToastUtils.showToast("无科目信息");
                }
            }
        });
    }

    private boolean judgeOneChoose() {
        // True as soon as any subject is ticked, though the loop still scans the whole list; an
        // empty list gives false.
        boolean isOneChoose = false;
        for (SchoolSubject schoolGrade : list) {
            if (schoolGrade.isSelect) {
                isOneChoose = true;
            }
        }
        return isOneChoose;
    }

    /**
     * 判断是否全选
     */
    private void isShowAll() {
        // An empty list counts as all selected, since the flag only turns false on an unticked
        // item.
        boolean isSelect = true;
        for (SchoolSubject schoolGrade : list) {
            if (!schoolGrade.isSelect) {
                isSelect = false;
            }
        }
        if (isSelect) {
            viewDelegate.setIsSelect(true);
        } else {
            viewDelegate.setIsSelect(false);
        }
    }

    @Override
    protected void setStatusBar() {
        // The boolean result of setStatusBarDarkMode picks between a white bar (last argument 0)
        // and a black one (255).
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtil.setColor(this, Color.BLACK, 255);
        }
    }
}
