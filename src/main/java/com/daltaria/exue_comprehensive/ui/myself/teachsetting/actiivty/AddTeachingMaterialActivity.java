/*
 * Lets a teacher pick a textbook through four chained pickers (subject, then grade, then textbook
 * version, then book name) and save it. Taps arrive as string keys in onInteractive, which either
 * opens a picker or first loads its options from CompApiService. Each loader fills a model list
 * and a name list at matching positions, so a picker's options1 index reads straight back into the
 * model list. The selection handlers keep the current* fields and clear every later choice when an
 * earlier one changes; confirm saves only once all four are set.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bigkoo.pickerview.OptionsPickerView;
import com.daltaria.commonlibrary.api.NetworkSubscriber;
import com.daltaria.commonlibrary.model.Event;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.RxBus;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.api.CompApiService;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.delegate.AddTeachingMaterialActivityDelegate;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.BookName;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.BookVersion;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.MaterialGrade;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.model.MySubject;
import com.daltaria.xiaoxin.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class AddTeachingMaterialActivity extends MainBaseActivity<AddTeachingMaterialActivityDelegate> {

    /**
     * Keys handled in onInteractive; PUBLISHTOPIC matches a case there and in dealWithRxEvent but
     * does nothing.
     */
    public static final String PUBLISHTOPIC = "AddTeachingMaterialActivity.publishtopic";
    public static final String CHOOSESUBJECT = "AddTeachingMaterialActivity.choosesubject";
    public static final String CHOOSEGRADE = "AddTeachingMaterialActivity.choosegrade";
    public static final String CHOOSEMATERIALVERSION = "AddTeachingMaterialActivity.choosematerialversion";
    public static final String CHOOSEBOOKNAME = "AddTeachingMaterialActivity.choosebookname";

    ArrayList<Fragment> fragments;
    @Inject
    PublicPreference publicPreference;

    @Inject
    UserPreference userPreference;
    OptionsPickerView<String> pvSubjectOptions;//科目
    OptionsPickerView<String> pvGradeOptions;//年级
    OptionsPickerView<String> pvVersionOptions;//教材版本
    OptionsPickerView<String> pvBookOptions;//课本名称
    /**
     * Saved to and restored from the instance-state bundle under "currentFragment"; 0 is both the
     * start value and the default when the key is absent.
     */
    private int currentFragment = 0;
    public static final String GOTOEDITCLASS = "AddTeachingMaterialActivity.gotoeditclass";

    @Override
    protected Class<AddTeachingMaterialActivityDelegate> getDelegateClass() {
        return AddTeachingMaterialActivityDelegate.class;
    }

    @Override
    protected boolean isShowToolBar() {
        return true;
    }

    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_common_back).setLeftClickListener(v -> onBackPressed());
        // The right-hand text is the save action; confirm validates all four selections before any
        // request goes out.
        topBarBuilder.setTitle("添加教材").setTitleColorResId(R.color.black).
                setRightText("确认").setRightTextSize(15).setRightTextColor(R.color.common_999999).setRightButtonClickListener(view -> {
                    confirm();
                });
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initEventAndData() {

        // Subject handler: a subject with a different summaryCode replaces currentMySubject and
        // clears grade, version and book, while re-picking the same subject keeps them. setNames
        // takes subject, version, book and grade in that order, so the grade label is always the
        // fourth argument.
        pvSubjectOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (currentMySubject == null || !mySubjectList.get(options1).summaryCode.equals(currentMySubject.summaryCode)) {
                    currentMySubject = mySubjectList.get(options1);
                    viewDelegate.setNames(currentMySubject.summaryName, "请选择教材版本", "请选择课本名称", "请选择年级");
                    currentBookName = null;
                    currentVedrsion = null;
                    currentMaterialGrade = null;
                }
            }
        }).setTitleText("选择科目").isDialog(false).build();

        // Grade handler: a different code keeps the subject but clears version and book. It reads
        // currentMySubject, which is set because CHOOSEGRADE only loads grades after a subject is
        // chosen.
        pvGradeOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (currentMaterialGrade == null || !gradeList.get(options1).code.equals(currentMaterialGrade.code)) {
                    currentMaterialGrade = gradeList.get(options1);
                    viewDelegate.setNames(currentMySubject.summaryName, "请选择教材版本", "请选择课本名称", currentMaterialGrade.name);
                    currentBookName = null;
                    currentVedrsion = null;
                }
            }
        }).setTitleText("选择年级").isDialog(false).build();

        // Version handler: on a changed sId it keeps subject and grade but drops the book. For
        // example, switching from index 0 to index 2 sets currentVedrsion to
        // bookVersionList.get(2) and puts the book label back to its prompt.
        pvVersionOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int opions3, int options3, View v) {
                if (currentVedrsion == null || bookVersionList.get(options1).sId != currentVedrsion.sId) {
                    currentVedrsion = bookVersionList.get(options1);
                    viewDelegate.setNames(currentMySubject.summaryName, currentVedrsion.allVersionName, "请选择课本名称", currentMaterialGrade.name);
                    currentBookName = null;
                }
            }
        }).setTitleText("选择教材版本").isDialog(false).build();

        // Book handler is the last step, so a change clears nothing; once currentBookName is set,
        // checkSelect can pass.
        pvBookOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int oions3, View v) {
                if (currentBookName == null || bookNameList.get(options1).materialId != currentBookName.materialId) {
                    currentBookName = bookNameList.get(options1);
                    viewDelegate.setNames(currentMySubject.summaryName, currentVedrsion.allVersionName, currentBookName.materialName, currentMaterialGrade.name);
                }
            }
        }).setTitleText("选择课本名称").isDialog(false).build();
        // Hands the top bar's right layout and button to the delegate with false as the initial
        // flag.
        viewDelegate.initClickEnable(false, topBarBuilder.getTitle_right_layout(), topBarBuilder.getRightButton());
    }

    @Override
    public void onInteractive(String key, Bundle bundleEvent) {
        switch (key) {
            case PUBLISHTOPIC:
                break;
            case CHOOSESUBJECT:
                if (mySubjectList.size() > 0) {
                    pvSubjectOptions.show();
                } else {
                    getSubjectData();
                }
                break;
            case CHOOSEGRADE:
                if (mySubjectList.size() > 0 && currentMySubject != null) {
                    getGradeInfo();
                } else {
                    ToastUtils.showToast("请先选择学科");
                }
                break;
            case CHOOSEMATERIALVERSION:
                if (gradeList.size() > 0 && currentMaterialGrade != null) {
                    getVersionData();
                } else {
                    ToastUtils.showToast("请先选择年级");
                }
                break;
            case CHOOSEBOOKNAME:
                if (bookVersionList.size() > 0 && currentVedrsion != null) {
                    getBookNamesData();
                } else {
                    ToastUtils.showToast("请先选择教材版本");
                }
                break;
        }
    }


    @Override
    public void dealWithRxEvent(String tag, Event event) {
        switch (tag) {
            case PUBLISHTOPIC:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on a fresh start and non-null only when the activity is recreated.
        if (savedInstanceState != null) {
            currentFragment = savedInstanceState.getInt("currentFragment", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentFragment", currentFragment);
    }



    /**
     * Model lists behind the selections, each paired with a name list below that holds the display
     * strings at the same positions.
     */
    private List<MySubject> mySubjectList = new ArrayList<>();
    private List<MaterialGrade> gradeList = new ArrayList<>();//年级


    /**
     * On a non-empty reply, both lists are cleared before refilling, so repeated loads never
     * append duplicates. For example, a reply of three subjects gives subjectNames of size 3, and
     * picker index 2 maps to mySubjectList.get(2). A null or empty reply only shows a toast and
     * keeps the earlier data.
     */
    public void getSubjectData() {//获取科目数据
        JSONObject parame = new JSONObject();
        try {
            parame.put("schoolId", userPreference.getCurrentSchoolId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.getSubjectData(this, parame.toString()).subscribe(new NetworkSubscriber<List<MySubject>>() {
            @Override
            protected void onSuccess(List<MySubject> list) {
                if (list != null && list.size() > 0) {
                    mySubjectList.clear();
                    subjectNames.clear();
                    mySubjectList.addAll(list);
                    for (MySubject subject : mySubjectList) {
                        subjectNames.add(subject.summaryName);
                    }
                    pvSubjectOptions.setPicker(subjectNames);
                    pvSubjectOptions.show();
                } else {
                    ToastUtils.showToast("无科目信息");
                }
            }
        });
    }

    /**
     * The request carries only schoolId, so it does not depend on the chosen subject.
     */
    public void getGradeInfo() {//获取年级
        JSONObject parame = new JSONObject();
        try {
            parame.put("schoolId", userPreference.getCurrentSchoolId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.getGradeInfo(this, parame.toString()).subscribe(new NetworkSubscriber<List<MaterialGrade>>() {
            @Override
            protected void onSuccess(List<MaterialGrade> list) {
                if (list != null && list.size() > 0) {
                    gradeList.clear();
                    gradeNames.clear();
                    gradeList.addAll(list);
                    for (MaterialGrade materialGrade : gradeList) {
                        gradeNames.add(materialGrade.name);
                    }
                    pvGradeOptions.setPicker(gradeNames);
                    pvGradeOptions.show();
                } else {
                    ToastUtils.showToast("无年级信息");
                }
            }
        });
    }


    private List<BookVersion> bookVersionList = new ArrayList<>();
    private List<BookName> bookNameList = new ArrayList<>();
    /**
     * The request names the current subject code, grade code and school; the CHOOSEMATERIALVERSION
     * gate ensures both selections are non-null here.
     */
    private void getVersionData() {
        JSONObject parame = new JSONObject();
        try {
            parame.put("subjectId", currentMySubject.summaryCode);
            parame.put("gradeId", currentMaterialGrade.code);
            parame.put("schoolId",userPreference.getCurrentSchoolId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.getVersionData(this, parame.toString()).subscribe(new NetworkSubscriber<List<BookVersion>>() {
            @Override
            protected void onSuccess(List<BookVersion> bookVersions) {
                if (bookVersions != null && bookVersions.size() > 0) {
                    bookVersionList.clear();
                    versionNames.clear();
                    bookVersionList.addAll(bookVersions);
                    for (BookVersion bookVersion : bookVersionList) {
                        versionNames.add(bookVersion.allVersionName);
                    }
                    pvVersionOptions.setPicker(versionNames);
                    pvVersionOptions.show();
                } else {
                    ToastUtils.showToast("无版本信息");
                }
            }
        });
    }

    /**
     * Sends the chosen version's sId plus the subject and grade codes; unlike the other requests,
     * it sends no schoolId.
     */
    public void getBookNamesData() {
        JSONObject parame = new JSONObject();
        try {
            parame.put("sId", currentVedrsion.sId);
            parame.put("subjectId", currentMySubject.summaryCode);
            parame.put("gradeId", currentMaterialGrade.code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CompApiService.TeachSetting.getBookNamesData(this,parame.toString()).subscribe(new NetworkSubscriber<List<BookName>>() {
            @Override
            protected void onSuccess(List<BookName> bookNames) {
                // Like the other loaders, a null or empty list shows the toast and keeps the
                // previous lists.
                if (bookNames != null && bookNames.size() > 0) {
                    bookNameList.clear();
                    // The qualified name is needed because the callback parameter bookNames
                    // shadows this field; unqualified, it would mean the server reply.
                    AddTeachingMaterialActivity.this.bookNames.clear();
                    bookNameList.addAll(bookNames);
                    for (BookName bookName : bookNameList) {
                        AddTeachingMaterialActivity.this.bookNames.add(bookName.materialName);
                    }
                    pvBookOptions.setPicker(AddTeachingMaterialActivity.this.bookNames);
                    pvBookOptions.show();
                }else {
                    ToastUtils.showToast("无课本信息");
                }
            }
        });

    }

    /**
     * Null means not chosen yet. Handlers reset the later fields to null when an earlier one
     * changes, and checkSelect requires all four.
     */
    BookName currentBookName;
    MaterialGrade currentMaterialGrade;
    MySubject currentMySubject;
    BookVersion currentVedrsion;

    List<String> subjectNames = new ArrayList<>();
    List<String> gradeNames = new ArrayList<>();
    List<String> versionNames = new ArrayList<>();
    List<String> bookNames = new ArrayList<>();

    /**
     * The save sends teacherId from uid, the school, the book's id and name, and the subject code;
     * grade and version are not sent. On success, it posts update events tagged for
     * TeachSettingActivity and AllMaterialActivity, sets result code 111 and closes via
     * onBackPressed.
     */
    private void confirm() {
        if (checkSelect()) {
            JSONObject parame = new JSONObject();
            try {
                parame.put("teacherId", uid);
                parame.put("schoolId", userPreference.getCurrentSchoolId());
                parame.put("materialId", currentBookName.materialId);
                parame.put("materialName", currentBookName.materialName);
                parame.put("subjectId", currentMySubject.summaryCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CompApiService.TeachSetting.saveMaterial(this, parame.toString()).subscribe(new NetworkSubscriber<String>() {
                @Override
                protected void onSuccess(String s) {
                    RxBus.getDefault().post(new Event("TeachSettingActivity.updatematerial", null));
                    RxBus.getDefault().post(new Event("AllMaterialActivity.updatematerial", null));
                    setResult(111);
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Checks in step order and toasts only the first missing choice. For example, with subject and
     * grade set but no version, it asks for the version and returns false without looking at the
     * book.
     */
    private boolean checkSelect() {
        if (currentMySubject == null) {
            ToastUtils.showToast("请选择学科");
            return false;
        } else if (currentMaterialGrade == null) {
            ToastUtils.showToast("请选择年级");
            return false;
        } else if (currentVedrsion == null) {
            ToastUtils.showToast("请选择当前教材版本");
            return false;
        } else if (currentBookName == null) {
            ToastUtils.showToast("请选择课本名称");
            return false;
        }
        return true;
    }

    @Override
    protected void setStatusBar() {
        // If switching to dark mode reports success, the bar is painted opaque white; otherwise it
        // falls back to opaque black. The third argument is 0 and 255 respectively.
        if (StatusBarUtil.setStatusBarDarkMode(getWindow(), true)) {
            StatusBarUtil.setColor(this, 0xFFFFFFFF, 0);
        } else {
            StatusBarUtil.setColor(this, 0xFF000000, 255);
        }
    }
}
