/*
 * Tests the school cookbook screen through Robolectric. It checks the three-week pager of day
 * strips and the 21-page day pager below it, and that each pager follows the other. setUp rewrites
 * the server seed so its first cookbook covers every date and is the only one, then points the
 * system property at that temp file before starting the server. The helpers read the adapter's
 * page views directly and flatten their shown text into "text|" runs, so whole pages compare as
 * single strings. The first test walks the screen from login; the second starts it with a given
 * date and school name.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity;
import com.daltaria.uilibrary.viewpage.AbstractViewPagerAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;

/** The school cookbook: Myself → cookbook, its three weeks, the 21-day pager and each day's meals. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    /**
     * Expected page texts: each shown TextView followed by "|", with dishes separated by tabs.
     */
    private static final String MONDAY = "早餐|牛奶\t面包\t鸡蛋|午餐|番茄炒蛋\t清炒西兰花\t米饭|晚餐|番茄鸡蛋面|";
    private static final String FRIDAY = "早餐|豆浆\t花卷|午餐|糖醋里脊\t炒白菜\t米饭|";
    private static final String NONE = "暂无食谱|";

    /** The seed's weekday cookbook of s001, made to cover every date so that the test holds on any day it runs. */
    @Before
    public void setUp() throws Exception {
        // OrderedField keeps the seed's key order when it is written back out.
        JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/com/daltaria/server/seed.json")
                .toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
        // Only the first cookbook is kept, with its start and end dates widened to cover every
        // date.
        JSONObject weekdays = seed.getJSONArray("cookbooks").getJSONObject(0);
        weekdays.put("startDate", "2000-01-01");
        weekdays.put("endDate", "2999-12-31");
        JSONArray cookbooks = new JSONArray();
        cookbooks.add(weekdays);
        seed.put("cookbooks", cookbooks);
        File file = File.createTempFile("recipes-seed", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), seed.toJSONString().getBytes(StandardCharsets.UTF_8));
        // The property points at the rewritten seed and is set before Host.startServer. tearDown
        // clears it so it does not carry into other test classes in the same JVM.
        System.setProperty("school.server.seed", file.getPath());
        Host.startServer();
        Host.grantAllPermissions();
    }

    @After
    public void tearDown() {
        System.clearProperty("school.server.seed");
    }

    /**
     * Walks the tree depth-first and appends the text of every shown TextView with a trailing "|".
     * Hidden views and their texts are skipped, so a hidden meal row adds nothing.
     */
    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView && v.isShown()) {
            sb.append(((TextView) v).getText()).append('|');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return sb.toString();
    }

    private static View page(ViewPager pager, int position) {
        // Reads the adapter's views list directly; a position whose page is not built gives null,
        // which `day` turns into "".
        return ((AbstractViewPagerAdapter<?>) pager.getAdapter()).mViews.get(position);
    }

    private static String day(ViewPager days, int position) {
        View page = page(days, position);
        return page == null ? "" : texts(page);
    }

    private static View dayNum(ViewPager weeks, int week, int weekday) {
        ViewGroup grid = page(weeks, week).findViewById(R.id.recycle);
        return grid.getChildAt(weekday).findViewById(R.id.day_num);
    }

    private static int selectedTab(Activity recipes) {
        ViewGroup tabs = recipes.findViewById(R.id.tablayout);
        int selected = -1;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // The selected tab is the one with this text colour. The result is -1 when none
            // matches and -2 when more than one matches, so assertEquals fails in both cases.
            if (((TextView) tabs.getChildAt(i)).getCurrentTextColor() == 0xff0093e8) {
                selected = selected == -1 ? i : -2;
            }
        }
        return selected;
    }

    private static int weekday(Calendar c) {
        // Maps DAY_OF_WEEK to Monday = 0 … Sunday = 6: Monday (2) gives 7 % 7 = 0, Sunday (1)
        // gives 6 % 7 = 6.
        return (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
    }

    private static String date(Calendar c, int days) {
        // Works on a clone so the caller's calendar is not moved.
        Calendar d = (Calendar) c.clone();
        d.add(Calendar.DATE, days);
        return TimeUtils.YYYYMMDD.get().format(d.getTime());
    }

    @Test
    public void cookbookFromMyselfShowsTheWeeksAndKeepsEachDaysMeals() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = Host.follow(login, 5000);
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(4).performClick();
        Host.idle(100);
        main.findViewById(R.id.ll_shipu).performClick();
        Activity recipes = Host.follow(main, 3000);
        assertTrue(recipes instanceof RecipesActivity);
        assertEquals("明德实验小学", ((TextView) recipes.findViewById(R.id.top_bar_title)).getText().toString());

        ViewPager weeks = recipes.findViewById(R.id.viewpager);
        ViewPager days = recipes.findViewById(R.id.viewpager_bottom);
        Calendar today = Calendar.getInstance();
        int w = weekday(today);
        assertEquals(1, selectedTab(recipes));
        assertEquals(1, weeks.getCurrentItem());
        // The day pager spans last, this and next week, 7 pages each, so today is page 7 + w; on a
        // Thursday (w = 3) that is 10.
        assertEquals(7 + w, days.getCurrentItem());
        Calendar monday = (Calendar) today.clone();
        monday.add(Calendar.DATE, -w);
        StringBuilder strip = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Builds the expected strip for this week: each weekday character followed by that
            // date's day of month.
            strip.append("一二三四五六日".charAt(i)).append('|').append(monday.get(Calendar.DATE)).append('|');
            monday.add(Calendar.DATE, 1);
        }
        assertEquals(strip.toString(), texts(page(weeks, 1)));
        assertTrue(dayNum(weeks, 1, w).isSelected());

        // A tap on this week's Monday: its meals, commas shown as tabs.
        dayNum(weeks, 1, 0).performClick();
        // Tapping a day in the week strip moves the day pager: this week's Monday is page 7.
        assertEquals(7, days.getCurrentItem());
        assertTrue(Host.idleUntil(() -> MONDAY.equals(day(days, 7)), 3000));
        assertTrue(dayNum(weeks, 1, 0).isSelected());
        // The earlier day is deselected, unless today is itself Monday.
        assertTrue(!dayNum(weeks, 1, w).isSelected() || w == 0);

        // The 下周 tab turns the strip; next week's Friday has no dinner, so that row is hidden.
        ((ViewGroup) recipes.findViewById(R.id.tablayout)).getChildAt(2).performClick();
        assertEquals(2, weeks.getCurrentItem());
        dayNum(weeks, 2, 4).performClick();
        // Next week's Friday is 14 + 4 = 18.
        assertEquals(18, days.getCurrentItem());
        assertEquals(2, selectedTab(recipes));
        assertTrue(Host.idleUntil(() -> FRIDAY.equals(day(days, 18)), 3000));

        // Paging across the seam back to this week's Sunday before next Monday's meals arrive:
        // each reply stays with the day it was asked for, and Sunday shows that it has none.
        days.setCurrentItem(14);
        days.setCurrentItem(13);
        // Moving to page 13 puts the week pager and tab back on this week.
        assertEquals(1, selectedTab(recipes));
        assertEquals(1, weeks.getCurrentItem());
        assertTrue(Host.idleUntil(() -> MONDAY.equals(day(days, 14)), 3000));
        assertTrue(dayNum(weeks, 1, 6).isSelected());
        Host.idle(300);
        // After waiting, page 13 shows only the no-recipe text.
        assertEquals(NONE, day(days, 13));

        // Back on this week's Monday, whose page was dropped meanwhile: the kept meals show again.
        days.setCurrentItem(7);
        // Page 7 was dropped meanwhile; the shorter wait checks that its meals show again.
        assertTrue(Host.idleUntil(() -> MONDAY.equals(day(days, 7)), 1000));
        assertEquals(1, selectedTab(recipes));
    }

    @Test
    public void givenDateAndSchoolNamePickTheWeekDayAndTitle() throws Exception {
        Calendar today = Calendar.getInstance();
        int w = weekday(today);
        // Four given dates: last week's Wednesday (tab 0, page 2), next week's Sunday (tab 2, page
        // 20), and two dates outside the three weeks. On a Thursday (w = 3), −7 − w + 2 = −8 days
        // back is that Wednesday.
        String[] given = {date(today, -7 - w + 2), date(today, 7 - w + 6), date(today, 30), date(today, -7 - w - 1)};
        int[] tab = {0, 2, 1, 1};
        // Both out-of-range dates fall back to today in this week.
        int[] position = {2, 20, 7 + w, 7 + w};
        for (int i = 0; i < given.length; i++) {
            Intent intent = new Intent().putExtra("extra_time", given[i]).putExtra("identify", "s001")
                    .putExtra("extra_message", i == 0 ? "明德实验小学附属第一分校" : "明德实验小学第一分校");
            Activity recipes = Host.start(RecipesActivity.class, intent);
            assertEquals(given[i], tab[i], selectedTab(recipes));
            assertEquals(given[i], tab[i], ((ViewPager) recipes.findViewById(R.id.viewpager)).getCurrentItem());
            assertEquals(given[i], position[i], ((ViewPager) recipes.findViewById(R.id.viewpager_bottom)).getCurrentItem());
            // The title keeps its first ten characters followed by "..." when the name is longer;
            // a name of exactly ten characters shows whole.
            assertEquals(i == 0 ? "明德实验小学附属第一..." : "明德实验小学第一分校",
                    ((TextView) recipes.findViewById(R.id.top_bar_title)).getText().toString());
        }

        // Weeks run Monday to Sunday: a Sunday belongs to the week that began six days before, across a year's end too.
        Date sunday = TimeUtils.YYYYMMDD.get().parse("2027-01-03");
        // For the Sunday parsed above, this week's Monday lies six days earlier, and the last and
        // next Mondays are one week either side of it.
        assertEquals("2026-12-28", TimeUtils.YYYYMMDD.get().format(TimeUtils.getThisWeekMonday(sunday)));
        assertEquals("2026-12-21", TimeUtils.YYYYMMDD.get().format(TimeUtils.getLastWeekMonday(sunday)));
        assertEquals("2027-01-04", TimeUtils.YYYYMMDD.get().format(TimeUtils.getNextWeekMonday(sunday)));
        // The week bounds run from that Monday to the following Sunday.
        String[] bounds = TimeUtils.getFirstAndLastOfWeek(TimeUtils.YYYYMMDD.get().parse("2026-12-28"));
        assertEquals("2026-12-28", bounds[0]);
        assertEquals("2027-01-03", bounds[1]);
    }
}
