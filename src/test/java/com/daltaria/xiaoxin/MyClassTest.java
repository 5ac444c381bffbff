/*
 * Robolectric tests of the class list reached from the Myself tab, built on ProfileTest's static
 * helpers for logging in, opening screens, finding list rows by text and reading preferences and
 * server data. Each test opens the list as teacher 13800000001 and checks three effects: the rows
 * on screen, the server's teacherClasses entries after a delete, and the current school in
 * preferences after a switch. Deleting and switching are asynchronous, so each result is polled
 * with a timeout. Switching schools is also checked on screens still open underneath, the Myself
 * tab and the class list.
 */
package com.daltaria.xiaoxin;

import static com.daltaria.xiaoxin.ProfileTest.longPress;
import static com.daltaria.xiaoxin.ProfileTest.myself;
import static com.daltaria.xiaoxin.ProfileTest.open;
import static com.daltaria.xiaoxin.ProfileTest.prefs;
import static com.daltaria.xiaoxin.ProfileTest.row;
import static com.daltaria.xiaoxin.ProfileTest.seed;
import static com.daltaria.xiaoxin.ProfileTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchSchoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Myself → my classes: the classes taught in the current school, deleting one, switching the school. */
@RunWith(RobolectricTestRunner.class)
public class MyClassTest {
    @Before
    public void setUp() throws Exception {
        // The server is started before each test because every test logs in.
        Host.startServer();
        Host.grantAllPermissions();
    }

    /** The classes the server stand-in has for the teacher. */
    static List<String> taught(String teacherId) throws Exception {
        List<String> classes = new ArrayList<>();
        // Keeps seed order, which is why a later check can compare the result with a fixed string.
        for (Object o : seed().getJSONArray("teacherClasses")) {
            if (teacherId.equals(((JSONObject) o).getString("teacherId"))) {
                classes.add(((JSONObject) o).getString("classId"));
            }
        }
        return classes;
    }

    static int rows(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // Zero while no adapter is set, so a poll started before the list is filled sees 0 instead
        // of a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void myClassesAreListedAndOnlyANonHeadClassCanBeDeleted() throws Exception {
        Activity classes = open(myself("13800000001", "123456"), R.id.rl_class);
        assertTrue(classes instanceof SwitchClassActivity);
        assertEquals("明德实验小学", text(classes, R.id.tv_school_name));
        assertEquals(View.VISIBLE, classes.findViewById(R.id.tv_switch_school).getVisibility());
        View head = row(classes, R.id.schoolList, R.id.tv_class_name, "一年级(1)班");
        View other = row(classes, R.id.schoolList, R.id.tv_class_name, "一年级(2)班");
        // Only two rows although the teacher has more classes on the server, since the list shows
        // the current school's classes alone.
        assertEquals(2, rows(classes, R.id.schoolList));
        // Only the head class's row shows iv_ban_zhu_ren.
        assertEquals(View.VISIBLE, head.findViewById(R.id.iv_ban_zhu_ren).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.iv_ban_zhu_ren).getVisibility());
        assertEquals("任教课程:语文", ((TextView) other.findViewById(R.id.tv_subjets)).getText().toString());

        // A long press on the head class gets a one-button refusal and no confirmation; its button
        // is tapped to close it.
        longPress(head.findViewById(R.id.rl_main));
        Host.idle(50);
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertEquals("您是班主任，不可删除本班级", ((TextView) refusal.findViewById(R.id.ui_dialog_message)).getText().toString());
        refusal.findViewById(R.id.ui_dialog_button).performClick();

        longPress(other.findViewById(R.id.rl_main));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该班级?", ((TextView) ask.findViewById(R.id.ui_dialog_message)).getText().toString());
        // ui_dialog_right is the confirming side of the two-button dialog.
        ask.findViewById(R.id.ui_dialog_right).performClick();
        assertTrue(Host.idleUntil(() -> rows(classes, R.id.schoolList) == 1, 5000));
        // After the delete t001 still has c101 and c901; c901 stays even though it was never
        // listed, because it is outside the current school.
        assertEquals("[c101, c901]", taught("t001").toString());
        // Deleting happens in place and starts no screen.
        assertNull(shadowOf(classes).getNextStartedActivity());
    }

    @Test
    public void switchingTheSchoolReachesMyselfAndTheClassList() throws Exception {
        Activity main = myself("13800000001", "123456");
        assertEquals("明德实验小学", text(main, R.id.tv_school_name));
        Activity classes = open(main, R.id.rl_class);
        Activity schools = open(classes, R.id.tv_switch_school);
        assertTrue(schools instanceof SwitchSchoolActivity);
        View current = row(schools, R.id.schoolList, R.id.tv_schoolname, "明德实验小学");
        View other = row(schools, R.id.schoolList, R.id.tv_schoolname, "星辰艺术培训中心");
        // The current school's row is preselected before any tap.
        assertTrue(current.findViewById(R.id.select).isSelected());

        other.performClick();
        // One tap already writes the new school id, name and type to preferences, without the
        // title button.
        assertTrue(Host.idleUntil(() -> "s002".equals(prefs().getCurrentSchoolId()), 3000));
        assertEquals("星辰艺术培训中心", prefs().getCurrentSchoolName());
        assertEquals("1", prefs().getCurrentSchoolType());
        // The Myself screen below is still open and picks up the new school name within 3000 ms.
        assertTrue(Host.idleUntil(() -> "星辰艺术培训中心".equals(text(main, R.id.tv_school_name)), 3000));

        // title_right_layout finishes the school picker; the class list underneath then shows the
        // one class of the new school.
        schools.findViewById(R.id.title_right_layout).performClick();
        assertTrue(Host.idleUntil(schools::isFinishing, 3000));
        row(classes, R.id.schoolList, R.id.tv_class_name, "少儿素描班");
        assertEquals(1, rows(classes, R.id.schoolList));
        assertEquals("星辰艺术培训中心", text(classes, R.id.tv_school_name));
    }

    @Test
    public void leavingWithBackAfterPickingASchoolStillUpdatesTheClassList() throws Exception {
        Activity classes = open(myself("13800000001", "123456"), R.id.rl_class);
        Activity schools = open(classes, R.id.tv_switch_school);
        row(schools, R.id.schoolList, R.id.tv_schoolname, "星辰艺术培训中心").performClick();
        assertTrue(Host.idleUntil(() -> "s002".equals(prefs().getCurrentSchoolId()), 3000));
        // Back instead of the title button; the class list still has to follow the school already
        // saved in preferences.
        schools.onBackPressed();
        assertTrue(Host.idleUntil(() -> "星辰艺术培训中心".equals(text(classes, R.id.tv_school_name)), 3000));
        row(classes, R.id.schoolList, R.id.tv_class_name, "少儿素描班");
    }
}
