/*
 * Robolectric tests that open the safety-card report screens and check what they show, on a fixed
 * 360x640dp xhdpi screen with native graphics so that drawn bars can be measured in pixels. Each
 * test opens its screen through open, clicks views, waits with Host.idle or Host.follow, and
 * compares texts, row counts and bar heights. The helpers walk the view tree: shown collects the
 * visible texts, find locates a TextView by its text, and pickRow taps that text's row in the
 * latest popup. draw renders a view to a bitmap, and bars scans that bitmap column by column to
 * measure the coloured bars.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.TestActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.activity.ReportsafetyCardActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.activity.ReportsafetyDateAndMonthActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.activity.ReportsafetyStudentCardInforActivity;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyClassFragment;
import com.daltaria.exue_comprehensive.ui.reportsafety.fragment.ReportsafetyMineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The safety-card report screens, each started from its intent as the host starts it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportsafetyTest {
    /**
     * Runs before every test, so each screen starts with every permission already granted.
     */
    @Before
    public void setUp() throws Exception {
        Host.grantAllPermissions();
    }

    /**
     * Builds an explicit intent from the application context. T is inferred from the assignment,
     * so a caller can receive the result as a FragmentActivity or as the concrete screen type.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Host.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The shown texts under v, each followed by '|'. */
    private static String shown(View v) {
        // Walks the tree depth-first and checks a TextView before its children. isShown is false
        // if the view or any ancestor is not visible, so hidden texts add nothing. For example, a
        // row whose time view is hidden contributes "学生|" rather than "学生|10:00|".
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            b.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                b.append(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }

    /**
     * Used to build an expected string for repeated rows. For example, repeat("考勤记录|", 10) matches
     * ten rows that each show one text.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(s);
        }
        return b.toString();
    }

    /**
     * Counts the adapter's items rather than the laid-out rows, so rows scrolled off screen are
     * included. The cast throws ClassCastException if the view is not a RecyclerView.
     */
    private static int count(View recycler) {
        return ((RecyclerView) recycler).getAdapter().getItemCount();
    }

    /**
     * Calendar.MONTH is zero-based, which is why 1 is added. A month index of 2 gives "…年3月", the
     * same format the screens' titles use.
     */
    private static String thisMonth() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
    }

    /**
     * The view must already be laid out. A zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    private static Bitmap draw(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Heights of the coloured bars drawn, left to right, and (last) the lowest row any bar reaches. */
    private static List<Integer> bars(Bitmap bitmap) {
        // bottom is the lowest coloured row seen in any column. best is the tallest run found in
        // the bar currently open.
        List<Integer> heights = new ArrayList<>();
        int bottom = 0;
        int best = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            // run is the current vertical stretch of coloured pixels in this column, and longest
            // is the tallest stretch the column has.
            int run = 0;
            int longest = 0;
            for (int y = 0; y < bitmap.getHeight(); y++) {
                int p = bitmap.getPixel(x, y);
                // A pixel counts as coloured only when it is fully opaque and its channel spread
                // exceeds 60. 0xFF3366CC has a spread of 204-51=153 and counts, while greys,
                // black, white and translucent pixels do not.
                int max = Math.max(Color.red(p), Math.max(Color.green(p), Color.blue(p)));
                int min = Math.min(Color.red(p), Math.min(Color.green(p), Color.blue(p)));
                if (Color.alpha(p) == 255 && max - min > 60) {
                    run++;
                    longest = Math.max(longest, run);
                    bottom = Math.max(bottom, y);
                } else {
                    run = 0;
                }
            }
            // Adjacent columns that contain colour form one bar whose height is its tallest column
            // run. A column without colour closes the bar. Columns with runs 0,5,7,7,0,3,0 yield
            // bars 7 and 3. A bar that still runs into the last column is never closed and so is
            // not listed.
            if (longest > 0) {
                best = Math.max(best, longest);
            } else if (best > 0) {
                heights.add(best);
                best = 0;
            }
        }
        // bottom is appended after the bars, so the list size is the number of bars plus one.
        heights.add(bottom);
        return heights;
    }

    /** Taps the row of the latest popup's list that shows the text. */
    private static void pickRow(String text) {
        // Uses the popup that Robolectric recorded last. The idle lets the popup's list bind its
        // rows before they are searched.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.idle(50);
        View row = find(content, text);
        // Climbs from the matched TextView to the item view that sits directly in the
        // RecyclerView, so the click reaches the row's own listener. If no text matched, row is
        // null and this throws.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    /**
     * Depth-first search in which the first exact match of the whole text wins. It returns null
     * when no TextView shows the text.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void cardScreenShowsMineThenClassAndItsIconOpensTheOtherTwoScreens() throws Exception {
        FragmentActivity card = open(ReportsafetyCardActivity.class);
        Fragment mine = null;
        Fragment clazz = null;
        // Looks the two tabs up by type among the attached fragments. If either is absent, the
        // isHidden calls below throw NullPointerException.
        for (Fragment f : card.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReportsafetyMineFragment) mine = f;
            if (f instanceof ReportsafetyClassFragment) clazz = f;
        }
        assertFalse(mine.isHidden());
        assertTrue(clazz.isHidden());
        // The mine tab is shown first, with ten record rows.
        assertEquals(repeat("考勤记录|", 10), shown(mine.getView()));

        // Switching tabs hides mine and shows class. The idle lets the fragment transaction and
        // layout run before the checks.
        card.findViewById(R.id.ll_class).performClick();
        Host.idle(100);
        assertTrue(mine.isHidden());
        assertFalse(clazz.isHidden());
        View view = clazz.getView();
        List<Integer> bars = bars(draw(view.findViewById(R.id.progress)));
        // Four entries means three bars plus the bottom row. The middle bar is the shortest and
        // the last is the tallest.
        assertEquals(4, bars.size());
        assertTrue(bars.get(1) < bars.get(0) && bars.get(0) < bars.get(2));
        assertEquals("学生|10:00|学生|10:00|", shown(view.findViewById(R.id.recyclerview1)));
        // ll_normal and ll_uncard each swap the list contents. In the uncard list the time views
        // are hidden, so only the names remain.
        view.findViewById(R.id.ll_normal).performClick();
        Host.idle(50);
        assertEquals("学生|9:00|学生|9:00|", shown(view.findViewById(R.id.recyclerview1)));
        view.findViewById(R.id.ll_uncard).performClick();
        Host.idle(50);
        assertEquals("学生|学生|", shown(view.findViewById(R.id.recyclerview1)));
        // rl_change opens a popup list, and picking "放学" writes it into tv_change.
        view.findViewById(R.id.rl_change).performClick();
        pickRow("放学");
        assertEquals("放学", ((TextView) view.findViewById(R.id.tv_change)).getText().toString());

        // The same top-right icon starts the student-card screen while the class tab is shown, and
        // the date-and-month screen once mine is shown again.
        card.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(Host.follow(card, 2000) instanceof ReportsafetyStudentCardInforActivity);
        card.findViewById(R.id.ll_mine).performClick();
        Host.idle(100);
        assertFalse(mine.isHidden());
        card.findViewById(R.id.top_bar_right_image).performClick();
        assertTrue(Host.follow(card, 2000) instanceof ReportsafetyDateAndMonthActivity);
    }

    @Test
    public void studentCardScreenDrawsBarsOutOfTheSumOfTheCountsAndListsEachTab() throws Exception {
        ReportsafetyStudentCardInforActivity screen = open(ReportsafetyStudentCardInforActivity.class);
        // Sixteen entries means fifteen bars plus the bottom row.
        List<Integer> bars = bars(draw(screen.findViewById(R.id.attendView)));
        assertEquals(16, bars.size());
        int sum = 0;
        // Every third bar from index 0 is summed, five bars in all. Their combined height must fit
        // within the lowest drawn row.
        for (int i = 0; i < 15; i += 3) {
            sum += bars.get(i);
        }
        assertTrue("bars " + bars, sum <= bars.get(15));
        // Those five bars must rise in the order index 3, 0, 6, 9, 12.
        assertTrue(bars.get(3) < bars.get(0) && bars.get(0) < bars.get(6) && bars.get(6) < bars.get(9) && bars.get(9) < bars.get(12));

        View list = screen.findViewById(R.id.recyclerview);
        assertEquals(25, count(list));
        assertTrue(shown(list).startsWith("打卡记录|11:00|打卡记录|11:00|"));
        ((ViewGroup) screen.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        Host.idle(50);
        assertTrue(shown(list).startsWith("打卡记录|打卡记录|"));

        TextView title = screen.findViewById(com.daltaria.library.R.id.tv_title);
        assertEquals(thisMonth(), title.getText().toString());
        // iv_next moves the title one month on. Calendar.add rolls the year over, so December goes
        // to 1月 of the next year.
        screen.findViewById(R.id.iv_next).performClick();
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        assertEquals(next.get(Calendar.YEAR) + "年" + (next.get(Calendar.MONTH) + 1) + "月", title.getText().toString());
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void dateAndMonthScreenUnfoldsTheMonthSummaryAndSwitchesTheDayRecords() throws Exception {
        ReportsafetyDateAndMonthActivity screen = open(ReportsafetyDateAndMonthActivity.class);
        assertEquals(thisMonth(), ((TextView) screen.findViewById(com.daltaria.library.R.id.tv_title)).getText().toString());
        View summary = screen.findViewById(R.id.rl_all);
        View records = screen.findViewById(R.id.recyclerview);
        View none = screen.findViewById(R.id.recyclerview1);
        // The month summary starts collapsed, and the no-records list is shown with fifteen rows.
        assertEquals(View.GONE, summary.getVisibility());
        assertEquals(View.VISIBLE, none.getVisibility());
        assertTrue(shown(none).startsWith("暂无打卡记录|暂无打卡记录|"));
        assertEquals(15, count(none));
        // rl_month unfolds the summary. rl_date swaps the no-records list for the record list,
        // which also has fifteen rows.
        screen.findViewById(R.id.rl_month).performClick();
        assertEquals(View.VISIBLE, summary.getVisibility());
        screen.findViewById(R.id.rl_date).performClick();
        assertEquals(View.VISIBLE, records.getVisibility());
        assertEquals(View.GONE, none.getVisibility());
        assertEquals(15, count(records));
        screen.findViewById(R.id.iv_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void testScreenOpens() throws Exception {
        TestActivity screen = open(TestActivity.class);
        assertFalse(screen.isFinishing());
        assertTrue(screen.findViewById(R.id.child_vp) != null);
    }
}
