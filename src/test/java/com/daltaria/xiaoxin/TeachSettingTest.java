/*
 * Robolectric tests for the teaching settings: the textbooks in use, adding a textbook, and the
 * classes taught with their subjects. Helpers read the seed JSON behind the local server, so
 * server-side effects can be checked as plain lists. `pick` works the NumberPicker dialogs by
 * finding a wheel value and tapping its confirm button, and `field` reads private fields by
 * reflection. Tests chain screens through ProfileTest helpers and compare UI text with seed
 * records after each action.
 */
package com.daltaria.xiaoxin;

import static com.daltaria.xiaoxin.MyClassTest.rows;
import static com.daltaria.xiaoxin.MyClassTest.taught;
import static com.daltaria.xiaoxin.ProfileTest.giveBack;
import static com.daltaria.xiaoxin.ProfileTest.myself;
import static com.daltaria.xiaoxin.ProfileTest.open;
import static com.daltaria.xiaoxin.ProfileTest.row;
import static com.daltaria.xiaoxin.ProfileTest.seed;
import static com.daltaria.xiaoxin.ProfileTest.text;
import static com.daltaria.xiaoxin.ProfileTest.views;
import static com.daltaria.xiaoxin.ProfileTest.waitToast;
import static com.daltaria.xiaoxin.ProfileTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AddTeachingMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.ChooseSubjectActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.EditClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.TeachSettingActivity;
import com.daltaria.uilibrary.popupwindow.EasyPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Teaching settings: textbooks in use, adding a textbook, classes taught and their subjects. */
@RunWith(RobolectricTestRunner.class)
public class TeachSettingTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    /** The teacher's textbooks on the server stand-in, "materialId:useType". */
    static List<String> books(String teacherId) throws Exception {
        // Keeps the array order of `teacherTextbooks`, for example "m010101:1". Returns an empty
        // list when the teacher has no textbooks.
        List<String> books = new ArrayList<>();
        for (Object o : seed().getJSONArray("teacherTextbooks")) {
            JSONObject book = (JSONObject) o;
            if (teacherId.equals(book.getString("teacherId"))) {
                books.add(book.getString("materialId") + ":" + book.getString("useType"));
            }
        }
        return books;
    }

    static List<String> subjects(String teacherId, String classId) throws Exception {
        // Only the first entry that matches both the teacher and the class is used. Returns null
        // when no entry matches.
        for (Object o : seed().getJSONArray("teacherClasses")) {
            JSONObject tc = (JSONObject) o;
            if (teacherId.equals(tc.getString("teacherId")) && classId.equals(tc.getString("classId"))) {
                return tc.getJSONArray("subjectIds").toJavaList(String.class);
            }
        }
        return null;
    }

    /** Turns the wheel of the picker on screen to the value and taps its submit. */
    static void pick(String value) {
        Host.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && wheelValues().contains(value), 3000);
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker wheel = views(picker.getWindow().getDecorView(), NumberPicker.class).get(0);
        // Uses the position in the displayed values as the wheel value, which assumes the wheel's
        // minimum is 0.
        int index = wheelValues().indexOf(value);
        assertTrue(value + " in " + wheelValues(), picker.isShowing() && index >= 0);
        wheel.setValue(index);
        // Submits by tapping the view whose text is 确定 ("OK") in the dialog's view tree.
        withText(picker.getWindow().getDecorView(), "确定").performClick();
        Host.idle(50);
    }

    static List<String> wheelValues() {
        // Throws a NullPointerException if no dialog has been shown. Only the first NumberPicker
        // in the dialog is read.
        Dialog picker = ShadowDialog.getLatestDialog();
        return Arrays.asList(views(picker.getWindow().getDecorView(), NumberPicker.class).get(0).getDisplayedValues());
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle(100);
    }

    /** Picks 数学, 二年级 and 人教版 on the add-textbook screen. */
    static void pickMathGradeTwoVersion(Activity add) {
        tap(add, R.id.rl_choose_subject);
        pick("数学");
        tap(add, R.id.rl_choose_grade);
        pick("二年级");
        tap(add, R.id.rl_choose_material_version);
        pick("人教版");
    }

    static Activity allMaterials() throws Exception {
        // Logs in, opens the teaching-settings row and waits for 4 list rows. The wait's result is
        // not checked here, so the callers' own assertions catch a shorter list.
        Activity all = open(myself("13800000001", "123456"), R.id.rl_teacher_setting);
        assertTrue(all instanceof AllMaterialActivity);
        Host.idleUntil(() -> rows(all, R.id.rv_list) == 4, 3000);
        return all;
    }

    @Test
    public void allTextbooksShowTheBookInUseAndAnotherCanBeChosen() throws Exception {
        Activity all = allMaterials();
        assertEquals("语文 一年级上册", text(all, R.id.tv_use_material));
        assertEquals(4, rows(all, R.id.rv_list));
        assertEquals("编辑", text(all, R.id.top_bar_right_text));

        row(all, R.id.rv_list, R.id.tv_material_name, "数学 一年级上册").performClick();
        assertTrue(waitToast("教材切换成功"));
        assertEquals("数学 一年级上册", text(all, R.id.tv_use_material));
        // Choosing math moves the in-use mark: m020101 becomes "1" and m010101 becomes "0".
        assertEquals("[m010101:0, m020101:1]", books("t001").toString());
    }

    @Test
    public void aBookIsChosenWhenNoneIsInUse() throws Exception {
        // Sets `useType` to "0" on every seed textbook, so no book is in use when the screen
        // opens.
        for (Object o : seed().getJSONArray("teacherTextbooks")) {
            ((JSONObject) o).put("useType", "0");
        }
        Activity all = allMaterials();
        row(all, R.id.rv_list, R.id.tv_material_name, "数学 一年级上册").performClick();
        assertTrue(waitToast("教材切换成功"));
        assertEquals("数学 一年级上册", text(all, R.id.tv_use_material));
        assertEquals("[m010101:0, m020101:1]", books("t001").toString());
    }

    @Test
    public void subjectFilterAndEditModeDeleteABook() throws Exception {
        AllMaterialActivity all = (AllMaterialActivity) allMaterials();
        tap(all, R.id.top_bar_title);
        // `popupwindow` is null until tapping the title builds it, so it is polled through
        // reflection.
        Host.idleUntil(() -> field(all, "popupwindow") != null, 3000);
        EasyPopup popup = (EasyPopup) field(all, "popupwindow");
        ViewGroup grid = popup.getView(R.id.rv_recycle);
        Host.idleUntil(() -> withText(grid, "数学") != null, 3000);
        assertNotNull(withText(grid, "所有科目"));
        assertNotNull(withText(grid, "语文"));
        withText(grid, "数学").performClick();
        // Filtering by 数学 (math) leaves 3 rows, and the title shows the chosen subject.
        assertTrue(Host.idleUntil(() -> rows(all, R.id.rv_list) == 3, 3000));
        assertEquals("数学", text(all, R.id.top_bar_title));

        tap(all, R.id.title_right_layout);
        assertEquals("取消", text(all, R.id.top_bar_right_text));
        assertEquals(View.VISIBLE, all.findViewById(R.id.ll_bottom).getVisibility());
        // In edit mode, delete stays unclickable until a row has been selected.
        assertTrue(!all.findViewById(R.id.ll_delete_material).isClickable());
        row(all, R.id.rv_list, R.id.tv_material_name, "数学 一年级上册").performClick();
        Host.idle(50);
        assertTrue(all.findViewById(R.id.ll_delete_material).isClickable());
        tap(all, R.id.ll_delete_material);
        assertTrue(waitToast("刪除成功"));
        // Only m010101 is left on the server. The list then goes back to all subjects with 3 rows.
        assertEquals("[m010101:1]", books("t001").toString());
        assertTrue(Host.idleUntil(() -> rows(all, R.id.rv_list) == 3 && "所有科目".equals(text(all, R.id.top_bar_title)), 3000));
    }

    @Test
    public void textbookIsAddedBySubjectGradeVersionAndBookInOrder() throws Exception {
        Activity all = allMaterials();
        ViewGroup list = all.findViewById(R.id.rv_list);
        // The last child of the list opens the add-textbook screen.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity add = Host.follow(all, 3000);
        assertTrue(add instanceof AddTeachingMaterialActivity);

        tap(add, R.id.rl_choose_grade);
        assertTrue(ShadowToast.showedToast("请先选择学科"));
        tap(add, R.id.rl_choose_material_version);
        assertTrue(ShadowToast.showedToast("请先选择年级"));
        tap(add, R.id.rl_choose_material_name);
        assertTrue(ShadowToast.showedToast("请先选择教材版本"));
        // The save text stays grey, 0xff999999, while the choices are incomplete.
        assertEquals(0xff999999, ((TextView) add.findViewById(R.id.top_bar_right_text)).getCurrentTextColor());
        Host.idle(1000); // a row takes one tap a second

        pickMathGradeTwoVersion(add);
        tap(add, R.id.rl_choose_material_name);
        pick("数学 二年级上册");
        assertEquals("数学", text(add, R.id.tv_subject_name));
        assertEquals("二年级", text(add, R.id.tv_grade));
        assertEquals("人教版", text(add, R.id.tv_version_name));
        assertTrue(add.findViewById(R.id.title_right_layout).isClickable());

        tap(add, R.id.title_right_layout);
        assertTrue(Host.idleUntil(add::isFinishing, 3000));
        // The new book m020201 is added with useType "0", so the book in use does not change.
        assertEquals("[m010101:1, m020101:0, m020201:0]", books("t001").toString());
        giveBack(all, add);
        // After giveBack, the list is expected to reload and grow to 5 rows.
        assertTrue(Host.idleUntil(() -> rows(all, R.id.rv_list) == 5, 3000));
        row(all, R.id.rv_list, R.id.tv_material_name, "数学 二年级上册");
    }

    @Test
    public void aVersionWithoutBooksOffersNoPicker() throws Exception {
        // With the seed textbooks whose sId is v0202 removed, the book row shows a toast instead
        // of opening a picker.
        seed().getJSONArray("textbooks").removeIf(o -> "v0202".equals(((JSONObject) o).getString("sId")));
        Activity all = allMaterials();
        ViewGroup list = all.findViewById(R.id.rv_list);
        list.getChildAt(list.getChildCount() - 1).performClick();
        Activity add = Host.follow(all, 3000);
        pickMathGradeTwoVersion(add);
        tap(add, R.id.rl_choose_material_name);
        assertTrue(waitToast("无课本信息"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void classTaughtIsAddedWithGradeClassAndSubjects() throws Exception {
        Activity classes = open(myself("13800000001", "123456"), R.id.rl_class);
        Host.idleUntil(() -> rows(classes, R.id.schoolList) == 2, 3000);
        Activity add = open(classes, R.id.top_bar_right_image);
        assertTrue(add instanceof AddClassActivity);

        tap(add, R.id.rl_choose_class);
        assertTrue(ShadowToast.showedToast("请先选择年级"));
        tap(add, R.id.rl_choose_grade);
        pick("二年级");
        Host.idle(1000); // a row takes one tap a second
        tap(add, R.id.rl_choose_class);
        pick("二年级(1)班");
        tap(add, R.id.title_right_layout);
        // Saving with a grade and a class but no subjects is refused with a toast.
        assertTrue(ShadowToast.showedToast("请选择科目"));

        Activity choose = open(add, R.id.rl_edit_subject);
        assertTrue(choose instanceof ChooseSubjectActivity);
        row(choose, R.id.rv_list, R.id.name, "数学").performClick();
        row(choose, R.id.rv_list, R.id.name, "科学").performClick();
        tap(choose, R.id.title_right_layout);
        assertTrue(choose.isFinishing());
        // The chosen subjects come back joined with "、", in the order they were tapped.
        assertEquals("数学、科学", text(add, R.id.subject_name));

        Host.idle(1000);
        tap(add, R.id.title_right_layout);
        assertTrue(Host.idleUntil(add::isFinishing, 3000));
        // The server stores the two subjects as ids "02" and "04" for class c201.
        assertEquals(Arrays.asList("02", "04"), subjects("t001", "c201"));
        assertTrue(Host.idleUntil(() -> rows(classes, R.id.schoolList) == 3, 3000));
        row(classes, R.id.schoolList, R.id.tv_class_name, "二年级(1)班");
        com.daltaria.xiaoxin.config.App app = (com.daltaria.xiaoxin.config.App) Global.application;
        String uid = app.getmApplicationComponent().publicpreference().getUid();
        // The class must also reach the local database under school s001 for the logged-in uid,
        // which is read from the public preference.
        assertTrue(Host.idleUntil(() -> com.daltaria.commonlibrary.datamanager.ClazzManager.getClassBySchoolId(
                app.getDaoSession(), uid, "s001").stream().anyMatch(c -> "c201".equals(c.classId)), 3000));
    }

    @Test
    public void institutionPicksItsClassOnly() throws Exception {
        Activity main = myself("13800000001", "123456");
        Activity classes = open(main, R.id.rl_class);
        Activity schools = open(classes, R.id.tv_switch_school);
        // After switching to the institution, the add screen labels its first row 班级 ("class") and
        // hides the separate class row. The wheel then lists classes directly.
        row(schools, R.id.schoolList, R.id.tv_schoolname, "星辰艺术培训中心").performClick();
        Host.idle(100);
        tap(schools, R.id.title_right_layout);
        Activity add = open(classes, R.id.top_bar_right_image);
        assertEquals("班级", text(add, R.id.label_grade));
        assertEquals(View.GONE, add.findViewById(R.id.rl_choose_class).getVisibility());
        tap(add, R.id.rl_choose_grade);
        pick("钢琴启蒙班");
        Activity choose = open(add, R.id.rl_edit_subject);
        row(choose, R.id.rv_list, R.id.name, "音乐").performClick();
        tap(choose, R.id.title_right_layout);
        tap(add, R.id.title_right_layout);
        assertTrue(Host.idleUntil(add::isFinishing, 3000));
        // The institution class c902 is saved with the single subject "06".
        assertEquals(Arrays.asList("06"), subjects("t001", "c902"));
    }

    @Test
    public void editClassChangesItsSubjects() throws Exception {
        Activity classes = open(myself("13800000001", "123456"), R.id.rl_class);
        // The click goes to the row's `rl_main` child, which is the part that opens the edit
        // screen.
        row(classes, R.id.schoolList, R.id.tv_class_name, "一年级(2)班").findViewById(R.id.rl_main).performClick();
        Activity edit = Host.follow(classes, 3000);
        assertTrue(edit instanceof EditClassActivity);
        assertEquals("一年级(2)班", text(edit, R.id.class_name));
        assertEquals("一年级", text(edit, R.id.grade_name));
        assertEquals("语文", text(edit, R.id.subject_name));

        Activity choose = open(edit, R.id.rl_edit_subject);
        assertTrue(choose instanceof ChooseSubjectActivity);
        row(choose, R.id.rv_list, R.id.name, "数学").performClick();
        tap(choose, R.id.title_right_layout);
        assertTrue(Host.idleUntil(choose::isFinishing, 3000));
        // Saving in the subject chooser finishes both the chooser and the edit screen.
        assertTrue(edit.isFinishing());
        assertEquals(Arrays.asList("01", "02"), subjects("t001", "c102"));
        View row = row(classes, R.id.schoolList, R.id.tv_class_name, "一年级(2)班");
        // The row is looked up again on each poll, because the list may rebind after the edit.
        assertTrue(Host.idleUntil(() -> "任教课程:语文、数学".contentEquals(((TextView) row(classes, R.id.schoolList,
                R.id.tv_class_name, "一年级(2)班").findViewById(R.id.tv_subjets)).getText()), 3000));
    }

    @Test
    public void teachSettingShowsTheBookInUseAndTheClassesAndDeletesOne() throws Exception {
        myself("13800000001", "123456");
        // TeachSettingActivity is started directly after login, not through a row.
        Activity setting = Host.start(TeachSettingActivity.class, new Intent(Global.application, TeachSettingActivity.class));
        assertTrue(Host.idleUntil(() -> setting.findViewById(R.id.name) != null
                && "语文 一年级上册".equals(text(setting, R.id.name)), 3000));
        assertEquals("语", text(setting, R.id.tv_type));
        row(setting, R.id.rv_list, R.id.tv_class_name, "一年级(1)班");

        // A long click on a class row removes it, leaving c101 and c901 in the server's list for
        // t001.
        row(setting, R.id.rv_list, R.id.tv_class_name, "一年级(2)班").findViewById(R.id.rl_main).performLongClick();
        assertTrue(Host.idleUntil(() -> {
            try {
                return taught("t001").equals(Arrays.asList("c101", "c901"));
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        row(setting, R.id.rv_list, R.id.tv_class_name, "一年级(1)班").findViewById(R.id.rl_main).performClick();
        assertTrue(Host.follow(setting, 3000) instanceof EditClassActivity);
        assertTrue(open(setting, R.id.cd_current_jiao_cai) instanceof AllMaterialActivity);
        assertTrue(open(setting, R.id.add_class) instanceof AddClassActivity);
    }

    static Object field(Object target, String name) {
        try {
            Field f = target.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
