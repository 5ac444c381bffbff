/*
 * Robolectric tests that drive the attendance screens by taps against the server Host starts. Each
 * test logs in, opens the Myself tab and then attendance, picks dates, periods and classes in
 * popups, and checks the texts and pie colours shown. Helpers walk the view tree to find texts,
 * climb from a text to its list row, and wait on conditions through Host.idleUntil, because
 * several labels change only after later answers. SchoolServer.setNow sets the time some tests run
 * at, and tearDown clears it. Target dates are December 2026, reached by counting months from what
 * the calendar shows.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.CalendarActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.modellibrary.ui.activity.WatchImagesActivity;
import com.daltaria.server.SchoolServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Class attendance reports, marking leave, the teacher's own attendance (login → Myself → attendance). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttendanceTest {
    /**
     * Runs before each test: it starts the server the app talks to and grants every runtime
     * permission before any activity is launched.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    @After
    public void tearDown() {
        // Clearing the set time keeps one test's clock from leaking into the next.
        SchoolServer.setNow(null);
    }

    /**
     * Logs in with the given account, taps the fifth bottom-navigation item (index 4), then taps
     * the attendance entry. It returns the activity that entry starts, or null when none starts,
     * which the closed-service test relies on.
     */
    private static Activity attendance(String phone, String password) throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Waits up to 5000 ms for the activity the login button starts.
        Activity main = Host.follow(login, 5000);
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(4).performClick();
        Host.idle(500);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the later follow sees only the attendance start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a first login also opens the password screen: not this area's
        }
        main.findViewById(R.id.ll_attendance).performClick();
        Activity next = Host.follow(main, 3000);
        // A null result means no screen opened, so there is nothing to idle for.
        if (next != null) {
            Host.idle(500);
        }
        return next;
    }

    /** Opens the date popup and taps a day of December 2026 plus monthsAhead. */
    private static void pickDay(Activity a, int monthsAhead, int day) {
        a.findViewById(R.id.tv_choose_date).performClick();
        Host.idle(50);
        chooseDay(monthsAhead, day);
    }

    /** In the open date popup, goes from the month it shows to December 2026 plus monthsAhead and taps the day. */
    private static void chooseDay(int monthsAhead, int day) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // A title such as "2026年12月" split on either character gives ["2026", "12"].
        String[] month = ((TextView) content.findViewById(com.daltaria.library.R.id.tv_title)).getText().toString().split("[年月]");
        // The shift is the signed number of months from the shown month to the target. Showing
        // 2027年3月 with monthsAhead 0 gives (2026−2027)·12 + 12 − 3 + 0 = −3, so the left arrow is
        // tapped three times.
        int shift = (2026 - Integer.parseInt(month[0])) * 12 + 12 - Integer.parseInt(month[1]) + monthsAhead;
        for (int i = 0; i < Math.abs(shift); i++) {
            // No wait is needed before the first tap, only between taps.
            if (i > 0) {
                Host.idle(1050); // the arrows take one tap a second
            }
            content.findViewById(shift < 0 ? R.id.iv_left : R.id.iv_right).performClick();
        }
        Host.idle(50);
        // The first TextView inside the calendar whose whole text is the day number is the one
        // tapped.
        texts(content.findViewById(R.id.calendarview), String.valueOf(day)).get(0).performClick();
    }

    /** Taps the row of a popup list that shows the text. */
    private static void pickRow(String text) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Host.idle(50);
        // The click goes to the row view, where the list's listener sits, not to the inner text.
        rowOf(texts(content, text).get(0)).performClick();
    }

    private static View rowOf(View v) {
        // Climbs parents until it reaches a direct child of a RecyclerView.
        while (!(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Depth-first search, each parent before its children, matching the whole text exactly.
     */
    private static List<TextView> texts(View v, String text) {
        List<TextView> out = new ArrayList<>();
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), text));
            }
        }
        return out;
    }

    /** The shown texts under v, each followed by '|'. */
    private static String shown(View v) {
        StringBuilder b = new StringBuilder();
        // isShown also checks every ancestor's visibility, so texts on hidden tabs or in gone
        // layouts add nothing. A row showing only a name and a time yields "name|time|".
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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text (some labels follow a later answer), then checks it. */
    private static void assertShows(String expected, Activity a, int id) {
        // The condition is polled for up to 3000 ms and then asserted, so a timeout fails with the
        // expected and the actual text.
        Host.idleUntil(() -> expected.equals(text(a, id)), 3000);
        assertEquals(expected, text(a, id));
    }

    private static Fragment page(ViewPager pager, int i) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Picks 2026-12-15 and waits for its report's first tab (the history pager is built only then). */
    private static ViewPager pastReport(Activity a) {
        pickDay(a, 0, 15);
        ViewPager pager = a.findViewById(R.id.viewpager);
        // Waits up to 5000 ms for the adapter, for page 0's view and for its first expected row.
        Host.idleUntil(() -> pager.getAdapter() != null && page(pager, 0).getView() != null && shown(page(pager, 0).getView()).contains("张小明|07:45|11:40"), 5000);
        return pager;
    }

    /** Selects tab i of the pager and waits until its list shows the wanted text. */
    private static String tab(ViewPager pager, int i, String wanted) {
        // The page is selected first, so its fragment builds its view before the wait checks for
        // the text.
        pager.setCurrentItem(i);
        Fragment f = page(pager, i);
        Host.idleUntil(() -> f.getView() != null && shown(f.getView()).contains(wanted), 3000);
        return shown(f.getView());
    }

    /** How many of the colours appear in the view's drawing. */
    private static int coloursDrawn(View v, int... colours) {
        // NATIVE graphics mode on the class makes this draw real pixels into the off-screen
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        int found = 0;
        for (int colour : colours) {
            boolean seen = false;
            // Checks every second pixel in each direction, a quarter of the bitmap, and stops at
            // the first exact ARGB match.
            for (int x = 0; x < bitmap.getWidth() && !seen; x += 2) {
                for (int y = 0; y < bitmap.getHeight() && !seen; y += 2) {
                    seen = bitmap.getPixel(x, y) == colour;
                }
            }
            found += seen ? 1 : 0;
        }
        return found;
    }

    private static int[] sliceColours(Activity a) {
        // These are five colours, and they are counted one at a time in the chart drawing.
        return new int[]{a.getResources().getColor(R.color.color_0093e8), a.getResources().getColor(com.daltaria.im.R.color.color_ff5019),
                a.getResources().getColor(com.daltaria.im.R.color.color_0057e8), a.getResources().getColor(com.daltaria.im.R.color.color_ffb846),
                a.getResources().getColor(com.daltaria.im.R.color.color_8d8d8d)};
    }

    @Test
    public void pastReportOfAClassDayAndPeriodListsEachBucket() throws Exception {
        Activity a = attendance("13800000001", "123456");
        ViewPager pager = pastReport(a);
        assertEquals("2026-12-15", text(a, R.id.tv_choose_date));
        assertEquals("08:00-11:30", text(a, R.id.tv_time));
        // All five slice colours being drawn shows that every bucket has a share of the pie.
        assertEquals(5, coloursDrawn(a.findViewById(R.id.pie_study_chart), sliceColours(a)));
        assertEquals("1", text(a, R.id.tv_number));
        assertEquals("张小明|07:45|11:40|查看图片|", shown(page(pager, 0).getView()));
        page(pager, 0).getView().findViewById(R.id.tv_chakan).performClick();
        Activity pictures = Host.follow(a, 2000);
        assertTrue(pictures instanceof WatchImagesActivity);
        assertEquals("签到图片;签退图片", pictures.getIntent().getStringExtra(WatchImagesActivity.EXTRA_DESC));
        // The images extra is a ';'-separated list, and the two entries match the two
        // descriptions.
        assertEquals(2, pictures.getIntent().getStringExtra(WatchImagesActivity.EXTRA_IMAGES).split(";").length);
        assertEquals("李小红|08:05|11:35|查看图片|请假|", tab(pager, 1, "李小红"));
        assertEquals("王小刚|07:50|11:10|查看图片|请假|", tab(pager, 2, "王小刚"));
        assertEquals("赵小雨|07:55|- -|查看图片|请假|", tab(pager, 3, "赵小雨"));
        // Rows on this tab show only a name, with no times or buttons.
        assertEquals("孙小宝|", tab(pager, 4, "孙小宝"));
        assertEquals("1", text(a, R.id.tv_number_unbind));

        a.findViewById(R.id.tv_time).performClick();
        // The afternoon period's sign-in time 13:40 is the sign that the list has reloaded.
        pickRow("14:00-17:00");
        Host.idleUntil(() -> shown(page(pager, 0).getView()).contains("13:40"), 5000);
        assertEquals("14:00-17:00", text(a, R.id.tv_time));
        assertEquals("张小明|13:40|17:05|查看图片|李小红|13:50|17:10|查看图片|", shown(page(pager, 0).getView()));
        assertEquals("2", text(a, R.id.tv_number));

        a.findViewById(R.id.tv_classname).performClick();
        // Changing the class reloads the list, and the new class's first row and count are
        // checked.
        pickRow("一年级(2)班");
        Host.idleUntil(() -> shown(page(pager, 0).getView()).contains("周一凡"), 5000);
        assertEquals("一年级(2)班", text(a, R.id.tv_classname));
        assertTrue(shown(page(pager, 0).getView()).startsWith("周一凡|13:45|17:15|查看图片|"));
        assertEquals("4", text(a, R.id.tv_number));
    }

    @Test
    public void aFutureDayIsRefusedAndADayWithoutPeriodsShowsNoReport() throws Exception {
        Activity a = attendance("13800000001", "123456");
        String before = text(a, R.id.tv_choose_date);
        Calendar now = Calendar.getInstance();
        // monthsAhead works out to the month after today. With today in June 2027 it is 12 + 5 −
        // 11 + 1 = 7, which is July 2027, and day 1 of that month is a future day.
        pickDay(a, (now.get(Calendar.YEAR) - 2026) * 12 + now.get(Calendar.MONTH) - Calendar.DECEMBER + 1, 1);
        Host.idle(100);
        assertEquals("当前日期已是最新记录哦", ShadowToast.getTextOfLatestToast());
        assertEquals(before, text(a, R.id.tv_choose_date));
        // The popup stays open after the refusal, so chooseDay can pick again without opening it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // 13 December has no periods set, so the no-report layout and the "时间段" placeholder are
        // expected.
        chooseDay(0, 13);
        Host.idleUntil(() -> a.findViewById(R.id.ll_no).getVisibility() == View.VISIBLE && "时间段".equals(text(a, R.id.tv_time)), 5000);
        assertEquals("当前选中的日期没有设置考勤时间段", ShadowToast.getTextOfLatestToast());
        assertEquals("2026-12-13", text(a, R.id.tv_choose_date));
        assertEquals("时间段", text(a, R.id.tv_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no).getVisibility());
        // The report layout is hidden while the no-report layout shows.
        assertEquals(View.GONE, a.findViewById(R.id.ll_all).getVisibility());
    }

    @Test
    public void markingALateStudentOnLeaveReloadsTheReport() throws Exception {
        Activity a = attendance("13800000001", "123456");
        ViewPager pager = pastReport(a);
        // Tab 1 holds one student, the row whose leave button is tapped next.
        tab(pager, 1, "李小红");
        assertEquals("1", text(a, R.id.tv_number));
        // The leave button opens a confirm dialog, and its right button confirms.
        page(pager, 1).getView().findViewById(R.id.tv_qingjia).performClick();
        Host.idle(100);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定该学生已请假？", ((TextView) confirm.findViewById(R.id.ui_dialog_message)).getText().toString());
        confirm.findViewById(R.id.ui_dialog_right).performClick();
        // After confirming, the report reloads: the pager goes back to tab 0, its count rises to 2
        // and the student appears there with the leave mark.
        Host.idleUntil(() -> pager.getCurrentItem() == 0 && "2".equals(text(a, R.id.tv_number))
                && shown(page(pager, 0).getView()).contains("李小红|请假|"), 5000);
        assertEquals("2", text(a, R.id.tv_number));
        assertTrue(shown(page(pager, 0).getView()).contains("李小红|请假|"));
        // One colour fewer in the pie shows that the emptied bucket no longer has a slice.
        assertEquals(4, coloursDrawn(a.findViewById(R.id.pie_study_chart), sliceColours(a)));
        pager.setCurrentItem(1);
        // Tab 1 now shows nothing and its count reads 0.
        Host.idleUntil(() -> "0".equals(text(a, R.id.tv_number)) && shown(page(pager, 1).getView()).isEmpty(), 3000);
        assertEquals("", shown(page(pager, 1).getView()));
    }

    @Test
    public void aRunningPeriodShowsTheLiveSignInAndSignOutPages() throws Exception {
        // At 09:00 the 08:00-11:30 period is running, so the live sign-in pages show instead of
        // the past report.
        SchoolServer.setNow("2026-12-15 09:00:00");
        Activity a = attendance("13800000001", "123456");
        pickDay(a, 0, 15);
        ViewPager child = a.findViewById(R.id.child_vp);
        ViewPager signIn = a.findViewById(R.id.viewpagerNow);
        Host.idleUntil(() -> child.getAdapter() != null && signIn.getAdapter() != null && page(signIn, 0).getView() != null
                && shown(page(signIn, 0).getView()).contains("张小明|07:45|查看图片"), 5000);
        assertEquals(View.GONE, a.findViewById(R.id.ll_ago).getVisibility());
        // One child page means only sign-in is open at this time.
        assertEquals(1, child.getAdapter().getCount());
        assertEquals("签到时间", text(a, R.id.tv_qiandao));
        assertShows("3", a, R.id.tv_number_sign);
        assertEquals("张小明|07:45|查看图片|王小刚|07:50|查看图片|赵小雨|07:55|查看图片|", shown(page(signIn, 0).getView()));
        assertEquals("李小红|08:05|查看图片|", tab(signIn, 1, "李小红"));

        // At 11:20 the same period is picked again, and a second child page for sign-out appears.
        SchoolServer.setNow("2026-12-15 11:20:00");
        a.findViewById(R.id.tv_time).performClick();
        pickRow("08:00-11:30");
        // The count reaching 2 shows the reload for the new time has finished.
        Host.idleUntil(() -> child.getAdapter().getCount() == 2, 5000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_select1).getVisibility());
        child.setCurrentItem(1);
        Host.idleUntil(() -> "签退时间".equals(text(a, R.id.tv_qiandao)), 3000);
        ViewPager signOut = a.findViewById(R.id.viewpagerNowSignOut);
        // Each sign-out tab has its own count label, checked after the tab is selected.
        assertEquals("王小刚|11:10|查看图片|", tab(signOut, 1, "王小刚"));
        assertShows("1", a, R.id.tv_number_sign);
        // This tab lists the students who signed in but have not yet signed out.
        assertEquals("张小明|07:45|查看图片|李小红|08:05|查看图片|赵小雨|07:55|查看图片|", tab(signOut, 2, "张小明"));
        assertShows("3", a, R.id.tv_number_sign);

        a.findViewById(R.id.tv_time).performClick();
        pickRow("14:00-17:00"); // running too, but before its sign-out opens
        Host.idleUntil(() -> child.getAdapter().getCount() == 1, 5000);
        assertEquals("签到时间", text(a, R.id.tv_qiandao));
        assertEquals(View.VISIBLE, signIn.getVisibility());
        // The afternoon period has no sign-ins yet, so the count is 0.
        assertShows("0", a, R.id.tv_number_sign);
    }

    @Test
    public void theLiveSignInPageComesBackFromTheSignOutPage() throws Exception {
        SchoolServer.setNow("2026-12-15 11:20:00");
        Activity a = attendance("13800000001", "123456");
        pickDay(a, 0, 15);
        ViewPager child = a.findViewById(R.id.child_vp);
        ViewPager signIn = a.findViewById(R.id.viewpagerNow);
        Host.idleUntil(() -> child.getAdapter() != null && child.getAdapter().getCount() == 2, 5000);
        child.setCurrentItem(1);
        Host.idleUntil(() -> "签退时间".equals(text(a, R.id.tv_qiandao)), 3000);
        child.setCurrentItem(0);
        Host.idleUntil(() -> "签到时间".equals(text(a, R.id.tv_qiandao)), 3000);
        assertEquals("张小明|07:45|查看图片|王小刚|07:50|查看图片|赵小雨|07:55|查看图片|", tab(signIn, 0, "张小明"));
        assertShows("3", a, R.id.tv_number_sign);
    }

    @Test
    public void myAttendanceShowsWeekMonthAndPeriodsOfTheDayTheCalendarReturns() throws Exception {
        // The date is 18 December and the test picks 15 December in the calendar screen, then
        // another day of that week.
        SchoolServer.setNow("2026-12-18 09:00:00");
        Activity a = attendance("13800000001", "123456");
        a.findViewById(R.id.tv_mine).performClick();
        Activity my = Host.follow(a, 3000);
        assertTrue(my instanceof MyAttendanceActivity);
        my.findViewById(R.id.top_bar_right_image).performClick();
        Activity cal = Host.follow(my, 2000);
        assertTrue(cal instanceof CalendarActivity);
        View calendar = cal.findViewById(R.id.scd_calendar);
        Calendar now = Calendar.getInstance();
        // Months from today to December 2026. With today in March 2027 this is −12 + 11 − 2 = −3,
        // three taps left. Unlike chooseDay, there is no wait between these taps.
        int shift = (2026 - now.get(Calendar.YEAR)) * 12 + Calendar.DECEMBER - now.get(Calendar.MONTH);
        for (int i = 0; i < Math.abs(shift); i++) {
            cal.findViewById(shift < 0 ? R.id.iv_left : R.id.iv_right).performClick();
        }
        assertEquals("2026年12月", text(cal, com.daltaria.library.R.id.tv_title));
        tapDay(calendar, 2026, 12, 15);
        assertTrue(cal.isFinishing());
        // The calendar screen finishes with result code 101 and the picked date in the "time"
        // extra.
        assertEquals(101, shadowOf(cal).getResultCode());
        Intent result = shadowOf(cal).getResultIntent();
        assertEquals("2026-12-15", result.getStringExtra("time"));
        // The result is handed back to MyAttendanceActivity by hand, the way onActivityResult
        // would deliver it.
        shadowOf(my).receiveResult(cal.getIntent(), 101, result);
        Host.idleUntil(() -> shown(my.findViewById(R.id.attendance_recycle)).contains("08:10"), 5000);
        // The week row runs Monday to Sunday, 14 to 20 December, and contains the picked day.
        assertEquals("一|14|二|15|三|16|四|17|五|18|六|19|日|20|", shown(my.findViewById(R.id.recycle)));
        assertEquals(my.getResources().getColor(R.color.white), texts(my.findViewById(R.id.recycle), "15").get(0).getCurrentTextColor());
        assertEquals("正常|1|迟到|1|早退|1|缺卡|1|当日考勤|时间段1\t08:00-17:30|签到|08:10|迟到|签退|17:40|正常|",
                shown(my.findViewById(R.id.attendance_recycle)));
        // Tapping day 16 in the week row reloads the periods and marks that day in white.
        rowOf(texts(my.findViewById(R.id.recycle), "16").get(0)).performClick();
        Host.idleUntil(() -> shown(my.findViewById(R.id.attendance_recycle)).contains("07:45"), 5000);
        assertTrue(shown(my.findViewById(R.id.attendance_recycle)).endsWith("|签到|07:45|正常|签退|17:00|早退|"));
        assertEquals(my.getResources().getColor(R.color.white), texts(my.findViewById(R.id.recycle), "16").get(0).getCurrentTextColor());
    }

    @Test
    public void withoutACardMyAttendanceStaysClosedAndAClosedServiceOpensNoReport() throws Exception {
        Activity a = attendance("13800000002", "654321");
        assertTrue(a instanceof AttendanceActivity);
        a.findViewById(R.id.tv_mine).performClick();
        Host.idle(200);
        assertEquals("未绑定教师卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Logging in a second time in the same test is possible because attendance starts a fresh
        // LoginActivity.
        assertNull(attendance("13800000003", "111111"));
        assertEquals("该校未开通平安考勤服务", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Turns a date into a touch point on a month grid of 7 columns and 6 rows whose columns start
     * on Sunday, below a band 36 dp high.
     */
    private static void tapDay(View calendar, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // DAY_OF_WEEK − 1 is 0 for Sunday. 1 December 2026 is a Tuesday, which gives 2, so day 15
        // has index 16, in column 2 and row 2.
        int index = c.get(Calendar.DAY_OF_WEEK) - 1 + day - 1;
        float week = 36 * calendar.getResources().getDisplayMetrics().density;
        float x = calendar.getWidth() / 7f * (index % 7 + 0.5f);
        float y = week + (calendar.getHeight() - week) / 6f * (index / 7 + 0.5f);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make one tap.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
