/*
 * Lets a teacher pick a grade, a class and subjects, then saves that teaching assignment to the
 * server. The saved school type picks the flow. Type "0" (school) uses two pickers: a grade, then
 * a class fetched for that grade. Any other type (institution) uses one picker whose entries
 * already carry a classId, and the class row is hidden. Subjects arrive as a SELECTLIST event, and
 * confirm() checks the choices, sends them, announces the change and closes the screen.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.OptionsPickerView;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.RxUtils;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.AddClassActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolClass;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolGrade;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.SchoolSubject;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class AddClassActivity extends MainBaseActivity<AddClassActivityDelegate> {

    /**
     * The CHOOSE* keys are handled in onInteractive and SELECTLIST in dealWithRxEvent.
     */
    public static final String CHOOSEGRADE = "AddClassActivity.choosegrade";
    public static final String CHOOSECLASS = "AddClassActivity.chooseclass";
    public static final String CHOOSESUBJECT = "AddClassActivity.choosesubject";
    public static final String SELECTLIST = "AddClassActivity.selectlist";
    public static final String GOTOEDITCLASS = "AddClassActivity.gotoeditclass";
    public static final String PUBLISHTOPIC = "AddClassActivity.publishtopic";
    public static final String PUBLISHASK = "AddClassActivity.publishask";


    @Inject
    PublicPreference publicPreference;
    @Inject
    UserPreference userPreference;
    @Inject
    DaoSession daoSession;
    /**
     * The subjects chosen so far. A SELECTLIST event replaces it as a whole, and confirm() sends
     * their subjectIds in this order.
     */
    List<SchoolSubject> selectList = new ArrayList<>();
    private int currentFragment = 0;
    /**
     * Grade picker, built in initEventAndData. Its title and selection logic depend on schoolType.
     */
    OptionsPickerView pvSchoolGrade;
    /**
     * Cache for the grade picker. Once it is non-empty, later CHOOSEGRADE taps reuse it without a
     * network call.
     */
    List<SchoolGrade> gradeList = new ArrayList<>();

    /**
     * Class picker. It is built only when schoolType is "0".
     */
    OptionsPickerView pvClassOptions;
    List<SchoolClass> classList = new ArrayList<>();
    /**
     * Current picks. Changing the grade clears currentSchoolClass so the class always belongs to
     * the chosen grade.
     */
    SchoolGrade currentSchoolGrade;
    SchoolClass currentSchoolClass;
    /**
     * Both are read from userPreference in initEventAndData. schoolType "0" means school, and any
     * other value means institution.
     */
    private String schoolId = "";
    private String schoolType = "";
    /**
     * Reused buffer of subject names handed to ChooseSubjectActivity. It stays the ArrayList
     * created here, so the cast in onInteractive holds.
     */
    List<String> subjectNameList = new ArrayList<>();


    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<AddClassActivityDelegate> getDelegateClass() {
        return AddClassActivityDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // These must be read before the pickers are built, because the picker title and the
        // class-picker branch both test schoolType.
        schoolId = userPreference.getCurrentSchoolId();
        schoolType = userPreference.getCurrentSchoolType();
        pvSchoolGrade = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
            // Guards the picker index before it is used on gradeList.
            if (options1 >= 0 && options1 < gradeList.size()) {
                SchoolGrade schoolGrade = gradeList.get(options1);
                // For a school, entries are compared by gradeId. Picking the same grade again
                // keeps the chosen class, while picking another grade resets the class label and
                // clears currentSchoolClass.
                if ("0".equals(schoolType)) {
                    //说明是学校
                    if (currentSchoolGrade == null || (schoolGrade.gradeId != null && !schoolGrade.gradeId.equals(currentSchoolGrade.gradeId))) {
                        currentSchoolGrade = schoolGrade;
                        viewDelegate.setTextValue(currentSchoolGrade.toString(), "请选择班级");
                        currentSchoolClass = null;
                    }
                    viewDelegate.isAllSelect(true, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());

                } else {
                    //说明是教育机构
                    if (currentSchoolGrade == null || (schoolGrade.classId != null && !schoolGrade.classId.equals(currentSchoolGrade.classId))) {
                        // For an institution, each entry stands for a class, so it is compared by
                        // classId, the same field confirm() sends.
                        currentSchoolGrade = schoolGrade;
                        viewDelegate.setTextValue(currentSchoolGrade.toString(), "请选择班级");
                        currentSchoolClass = null;
                    }
                    viewDelegate.isAllSelect(false, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());

                }

            }
        }).setTitleText("0".equals(schoolType) ? "选择年级" : "选择班级").isDialog(false).build();
        if ("0".equals(schoolType)) {
            //说明是学校
            pvClassOptions = new OptionsPickerView.Builder(this, (options1, options2, options3, v) -> {
                // The index from the picker is used directly on classList, and only a different
                // classId replaces the current class.
                if (currentSchoolClass == null || !classList.get(options1).classId.equals(currentSchoolClass.classId)) {
                    currentSchoolClass = classList.get(options1);
                    // Shows gradeName here, while the grade picker shows the grade's toString().
                    viewDelegate.setTextValue(currentSchoolGrade.gradeName, currentSchoolClass.classNickName);
                }
                viewDelegate.isAllSelect(true, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());
            }).setTitleText("选择班级").isDialog(false).build();
        } else {
            //说明是教育机构
            viewDelegate.setTextValue("请选择班级", "请选择班级");
            // In institution mode the single picker is relabelled as the class field and the
            // separate class row is hidden.
            viewDelegate.setLabelGrade("班级");
            viewDelegate.setClassVisible(false);
        }
        // The confirm button starts disabled. The delegate's isAllSelect calls later update it.
        viewDelegate.setClickEnable(false, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());
    }

    @Override
    public void onInteractive(String action, Bundle data) {
        switch (action) {
            case CHOOSEGRADE:
                // Uses the cached grades if present, otherwise getGradeData() fetches them and
                // opens the picker.
                if (gradeList.size() > 0) {
                    pvSchoolGrade.setPicker(gradeList);
                    pvSchoolGrade.show();
                } else {
                    getGradeData();
                }


                break;
            case CHOOSECLASS:
                // A class list can only be fetched for a chosen grade, so it is refetched on every
                // tap.
                if (currentSchoolGrade == null) {
                    ToastUtils.showToast("请先选择年级");
                } else {
                    getClassGradeData();
                }

                break;
            case CHOOSESUBJECT:
                Intent intent = new Intent(this, ChooseSubjectActivity.class);
                intent.putExtra("ChooseSubjectActivity.comefrom", "ADDCLASS");
                // Rebuilt from selectList on every tap so ChooseSubjectActivity receives the
                // current selection, for example ["Math", "English"].
                subjectNameList.clear();
                for (SchoolSubject schoolSubject : selectList) {
                    subjectNameList.add(schoolSubject.subjectName);
                }
                intent.putStringArrayListExtra("ChooseSubjectActivity.subjectlist", (ArrayList<String>) subjectNameList);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getGradeData() {
        JSONObject parame = new JSONObject();
        parame.put("schoolId", schoolId);
        CompApiService.TeachSetting.getGradeBySchoolId(this, parame.toString()).subscribe(new NetworkSubscriber<List<SchoolGrade>>() {
            @Override
            protected void onSuccess(List<SchoolGrade> list) {
                // Replaces rather than appends, so a repeat fetch never duplicates grades. An
                // empty result only shows a toast.
                gradeList.clear();
                gradeList.addAll(list);
                if (gradeList.size() > 0) {
                    pvSchoolGrade.setPicker(gradeList);
                    pvSchoolGrade.show();
                } else {
                    ToastUtils.showToast("暂无年级");
                }
            }
        });
    }

    private void getClassGradeData() {
        JSONObject parame = new JSONObject();
        // Sends the selected grade's gradeId together with the school.
        parame.put("gradeId", currentSchoolGrade.gradeId);
        parame.put("schoolId", schoolId);
        CompApiService.TeachSetting.getClassByGrade(this, parame.toString()).subscribe(new NetworkSubscriber<List<SchoolClass>>() {
            @Override
            protected void onSuccess(List<SchoolClass> list) {
                // Replaced on each fetch because the list depends on the grade chosen at the time.
                classList.clear();
                classList.addAll(list);
                if (classList.size() > 0) {
                    pvClassOptions.setPicker(classList);
                    pvClassOptions.show();
                } else {
                    ToastUtils.showToast("暂无班级");
                }
            }
        });
    }

    @Override
    public void dealWithRxEvent(String action, Event event) {
        switch (action) {
            case SELECTLIST:
                // Takes the event's list as the new selection, replacing the old reference.
                selectList = (List<SchoolSubject>) event.getObject();
                if (selectList != null && selectList.size() > 0) {
                    //根据传递过来的值设置选择晚的科目
                    StringBuilder stringBuild = new StringBuilder();
                    for (SchoolSubject s : selectList) {
                        // Each name gets a trailing "、", and the substring then drops the final
                        // one. For example, Math and English give "Math、English、", which becomes
                        // "Math、English".
                        stringBuild.append(s.subjectName + "、");
                    }
                    viewDelegate.setSubjectName(stringBuild.toString().substring(0, stringBuild.length() - 1));
                } else {
                    viewDelegate.setSubjectName("");
                }
                // Passes true in school mode and false otherwise, the same flag the grade picker
                // uses.
                if ("0".equals(schoolType)) {
                    viewDelegate.isAllSelect(true, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());
                } else {
                    viewDelegate.isAllSelect(false, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());
                }
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the value that onSaveInstanceState stores, defaulting to 0.
        if (savedInstanceState != null) {
            //保存下Fragment所处的位置
            currentFragment = savedInstanceState.getInt("currentFragment", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存下Fragment所处的位置
        outState.putInt("currentFragment", currentFragment);
    }

    @Override
    protected void initCustomTopbar() {
        // The right-hand confirm button runs confirm(), and the left back icon acts like the
        // system back press.
        topBarBuilder.setTopBarBackGround(R.color.white).setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back).setLeftClickListener(v -> {
            onBackPressed();
        }).setTitle("添加班级").setTitleColorResId(R.color.black).setRightText("确认").setRightTextSize(15).setRightTextColor(R.color.common_999999).setRightButtonClickListener(v -> {
            confirm();
        });
    }

    /**
     * Checks run in a fixed order and stop at the first missing choice with a toast. School mode
     * needs grade, class and subjects, while institution mode needs only the picked entry and
     * subjects.
     */
    private void confirm() {
        JSONObject parame = new JSONObject();
        if ("0".equals(schoolType)) {
            //说明是学校
            if (currentSchoolGrade == null) {
                ToastUtils.showToast("请选择年级");
                return;
            }

            if (currentSchoolClass == null) {
                ToastUtils.showToast("请选择班级");
                return;
            }
            if (selectList.size() == 0) {
                ToastUtils.showToast("请选择科目");
                return;
            }
            // In school mode the class comes from the second picker.
            parame.put("classId", currentSchoolClass.classId);
        } else {
            //说明是教育机构
            if (currentSchoolGrade == null) {
                ToastUtils.showToast("请选择班级");
                return;
            }

            if (selectList.size() == 0) {
                ToastUtils.showToast("请选择科目");
                return;
            }
            // In institution mode the class id comes straight from the single picker's entry.
            parame.put("classId", currentSchoolGrade.classId);
        }
        parame.put("schoolId", schoolId);


        // The request body also carries schoolId, teacherId (uid) and a subjectIds array built
        // from selectList.
        parame.put("teacherId", uid);
        JSONArray jsonArray = new JSONArray();
        for(SchoolSubject s:selectList){
            jsonArray.add(s.subjectId);
        }
        parame.put("subjectIds", jsonArray);
        CompApiService.TeachSetting.saveTeacherClass(this, parame.toString()).compose(RxUtils.rxSchedulerHelper(this)).subscribe(new NetworkSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                // On success it notifies other screens through both an RxBus event and a local
                // broadcast, then closes this one. On failure nothing here runs and the screen
                // stays open.
                RxBus.getDefault().post(new Event("SwitchClassActivity.updatemyclass", null));
                LocalBroadcastManager.getInstance(getApplication()).sendBroadcast(new Intent("clazzadd_action"));
                onBackPressed();
            }
        });
    }

    @Override
    protected void setStatusBar() {
        // If dark status-bar icons are supported, the bar is white. Otherwise it is black, so the
        // light icons stay readable.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
        } else {
            StatusBarUtil.setColor(this, 0xFF000000, 0xFF);
        }
    }
}
