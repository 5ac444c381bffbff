/*
 * Robolectric tests that log in through LoginActivity and then drive MainActivity against a test
 * server that setUp starts before each test. Helpers reach private state by reflection: the
 * server's seed JSON (tests read it and edit it in place to change what later requests get back),
 * the Myself fragment's service flags, and the PushTools singleton. Most results arrive
 * asynchronously, so the tests idle the main looper through Host until a condition holds or a
 * timeout passes, then assert. Polling lambdas turn exceptions into false so a poll keeps going,
 * and freshProcess clears static state before any test body logs in.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.main.fragment.MyselfFragment;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.integralshop.activity.IntegralShopHomePageActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SwitchClassActivity;
import com.daltaria.exue_comprehensive.ui.myself.recipes.activity.RecipesActivity;
import com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty.AllMaterialActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity;
import com.daltaria.exue_comprehensive.utils.push.PushTools;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.server.SchoolServer;
import com.daltaria.xiaoxin.config.App;
import com.daltaria.xiaoxin.ui.main.fragment.HomeworkContainerFragment;
import com.daltaria.xiaoxin.ui.main.fragment.TeachFragment;
import com.daltaria.xiaoxin.ui.myself.account.accountactivity.AccountActivity;
import com.daltaria.xiaoxin.ui.myspace.fragment.MySpaceFragment;
import com.daltaria.xiaoxin.ui.onecardsolution.activity.OneCardActivity;
import com.daltaria.xiaoxin.ui.schoollivebroadcast.activity.ELiveActivity;
import com.daltaria.xiaoxin.ui.score.activity.ExamListActivity;
import com.daltaria.xiaoxin.zxing.CaptureActivity;
import com.tencent.qcloud.chat.fragment.MsgFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The main screen: tabs and badges, publish button, broadcasts, version check, crash logs, location, "Myself" tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {
    @Before
    public void setUp() throws Exception {
        // The server has to be running before a test logs in, and every test logs in itself.
        Host.startServer();
        Host.grantAllPermissions();
        // Runs last so both static resets are in place before the first screen starts.
        freshProcess();
    }

    /** As a new process: no push helper bound to an earlier test's application and no update found yet. */
    static void freshProcess() throws Exception {
        // A static field is read and written with a null target, so no PushTools object is needed
        // to clear it.
        Field instance = PushTools.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Tests assert on this flag directly (true after an offered update, false after a forced
        // one), so each test starts from false.
        Global.isHasUpdate = false;
    }

    /** Logs in through the login screen and returns the screen it opens (the main screen). */
    static MainActivity login(String phone, String password) throws Exception {
        // An empty Intent is enough; the phone and password go into the two fields below.
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // The login screen and 5000 go to Host.follow, and its result is cast to MainActivity, so
        // a login that lands on any other screen fails with ClassCastException.
        return (MainActivity) Host.follow(login, 5000);
    }

    /** The server stand-in's seed data as it stands now. */
    static JSONObject serverData() throws Exception {
        // Two reflective hops: the static store field on SchoolServer, then the seed field on
        // whatever class store holds at run time.
        Field storeField = SchoolServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field seedField = store.getClass().getDeclaredField("seed");
        seedField.setAccessible(true);
        // Field.get returns the held reference rather than a copy, so a put or removeIf on this
        // object changes the server's data for the rest of the test.
        return (JSONObject) seedField.get(store);
    }

    /**
     * Linear scan of the seed's teachers by userId, returning the first match or null; a null
     * userId throws NullPointerException at equals.
     */
    static JSONObject teacher(String userId) throws Exception {
        for (Object o : serverData().getJSONArray("teachers")) {
            if (userId.equals(((JSONObject) o).getString("userId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the running application is not an App.
     */
    static App app() {
        return (App) Global.application;
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one has been dismissed, which lets
        // polls wait for a message and assertNull check that none is up.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(R.id.ui_dialog_message)).getText().toString();
    }

    /** Shows the tab as a tap on the bottom bar does. */
    static void tab(MainActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(position).performClick();
        // The short idle lets the pager switch pages and the fragment react before the caller
        // asserts.
        Host.idle(50);
    }

    static String button(Dialog dialog) {
        View button = dialog == null ? null : dialog.findViewById(R.id.ui_dialog_button);
        // Null when there is no dialog or it has no ui_dialog_button, so a poll on a not-yet-built
        // forced-update dialog reads as not ready instead of throwing.
        return button == null ? null : ((TextView) button).getText().toString();
    }

    /** Waits until the "Myself" tab has the school's attendance service (and, if asked, the teacher card) answered open. */
    static void attendanceAnswered(MainActivity main, boolean card) throws Exception {
        ViewPager pager = main.findViewById(R.id.main_fl_container);
        // Position 4 is the last tab; the flags below are read from whatever object getItem
        // returns there.
        Object myself = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4);
        // Both flags are private booleans on MyselfFragment; they are read reflectively because
        // they are not exposed.
        Field open = MyselfFragment.class.getDeclaredField("isOpen");
        Field bind = MyselfFragment.class.getDeclaredField("isBind");
        open.setAccessible(true);
        bind.setAccessible(true);
        assertTrue(Host.idleUntil(() -> {
            try {
                // With card false only isOpen matters; with card true isBind must be set as well.
                // A reflective failure counts as not ready, and a timeout makes assertTrue fail.
                return open.getBoolean(myself) && (!card || bind.getBoolean(myself));
            } catch (IllegalAccessException e) {
                return false;
            }
        }, 5000));
    }

    static Class<?> opened(Activity from, View view) {
        view.performClick();
        // A one-element array lets the lambda keep what it polled while its captured variable
        // stays effectively final.
        Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off the queue, so each call only sees screens
        // started after the ones already consumed; after 3000 ms without a start the result is
        // null.
        Host.idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, 3000);
        return classOf(next[0]);
    }

    static Class<?> classOf(Intent intent) {
        if (intent == null) {
            // A null intent maps to a null class, so assertEquals against an expected class fails
            // cleanly instead of throwing.
            return null;
        }
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // Rethrown as AssertionError so callers need no checked-exception handling and a bad
            // component fails the test.
            throw new AssertionError(e);
        }
    }

    @Test
    public void loginShowsEachTabWithBadgesAndThePublishButtonOnlyOnTheFirst() throws Exception {
        MainActivity main = login("13800000001", "123456");
        ViewPager pager = main.findViewById(R.id.main_fl_container);
        View publish = main.findViewById(R.id.publish);
        ViewGroup bar = main.findViewById(R.id.com_main_bnv);
        Class<?>[] pages = {HomeworkContainerFragment.class, TeachFragment.class, MySpaceFragment.class,
                MsgFragment.class, MyselfFragment.class};
        // Going from the last tab down makes every tap change the page, and the loop ends on tab
        // 0, where the publish button needed below is visible.
        for (int i = pages.length - 1; i >= 0; i--) {
            tab(main, i);
            assertEquals(i, pager.getCurrentItem());
            Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
            // Each page must be of the expected type, added to the activity and marked visible to
            // the user.
            assertTrue(pages[i].isInstance(page) && page.isAdded() && page.getUserVisibleHint());
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, publish.getVisibility());
        }
        main.showMsgCount(5, false);
        // On the fourth tab's item, child 1 is the unread badge; on the fifth, child 2 is the
        // update dot that stays GONE while Global.isHasUpdate is false.
        TextView unread = (TextView) ((ViewGroup) bar.getChildAt(3)).getChildAt(1);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("5", unread.getText().toString());
        assertEquals(View.GONE, ((ViewGroup) bar.getChildAt(4)).getChildAt(2).getVisibility());
        // The seed's version gives no update dialog on login.
        assertNull(dialogMessage());

        List<String> heard = new ArrayList<>();
        IntentFilter publishing = new IntentFilter("com.daltaria.exue_comprehensive.ui.main.zuoye");
        publishing.addAction("com.daltaria.exue_comprehensive.ui.main.tiku");
        // Records action names in arrival order, so the list below checks both which broadcasts
        // were sent and in what order.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, publishing);
        main.findViewById(R.id.iv_add).performClick();
        // Advances the looper clock by one second so work posted with a delay up to that long runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_zuoye).getVisibility());
        main.findViewById(R.id.ll_publish2).performClick();
        // LocalBroadcastManager delivers through the main looper, so each publish tap is idled
        // before the next.
        Host.idle(50);
        main.findViewById(R.id.ll_publish).performClick();
        Host.idle(50);
        // ll_publish2 was tapped first, so its broadcast is the zuoye action and ll_publish's is
        // the tiku action.
        assertEquals(Arrays.asList("com.daltaria.exue_comprehensive.ui.main.zuoye",
                "com.daltaria.exue_comprehensive.ui.main.tiku"), heard);
    }

    @Test
    public void versionCheckOffersAnUpdateWithRedDotsOrForcesIt() throws Exception {
        JSONObject version = serverData().getJSONArray("appVersions").getJSONObject(0);
        // Edited before login so the startup version check already sees the newer entry.
        version.put("sVersion", "v1.2.0");
        MainActivity main = login("13800000001", "123456");
        Host.idleUntil(() -> dialogMessage() != null, 3000);
        // The expected text contains 1.2.0, so the leading v of sVersion is dropped in the message
        // shown.
        assertEquals("发现新版本1.2.0,请更新！", dialogMessage());
        assertTrue(Global.isHasUpdate);
        ViewGroup bar = main.findViewById(R.id.com_main_bnv);
        assertEquals(View.VISIBLE, ((ViewGroup) bar.getChildAt(4)).getChildAt(2).getVisibility());
        tab(main, 4);
        assertEquals(View.VISIBLE, main.findViewById(R.id.setting_red_point).getVisibility());

        // Cleared by hand so the later assertFalse shows that the forced path leaves it unset.
        Global.isHasUpdate = false;
        // With a minimum version now set as well, the test expects the update to become forced.
        version.put("sMinVersion", "v1.1.0");
        Host.start(MainActivity.class, new Intent());
        // A second main screen started directly, without a login; the poll waits for the dialog
        // whose only button carries the forced-update label.
        Host.idleUntil(() -> "立即更新".equals(button(ShadowDialog.getLatestDialog())), 3000);
        Dialog forced = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本1.2.0,请更新！", dialogMessage());
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(Global.isHasUpdate);
    }

    @Test
    public void classAddedOrRemovedBroadcastRefetchesTheSchoolList() throws Exception {
        MainActivity main = login("13800000001", "123456");
        String uid = app().getPublicPreference().getUid();
        // Clears this user's local classes so the count below can only come from the refetch.
        ClazzManager.deleteAllClass(app().getDaoSession(), uid);
        // Drops teacher t001's link to class c102 in the server data, so the refetch returns one
        // class fewer.
        serverData().getJSONArray("teacherClasses").removeIf(o -> "c102".equals(((JSONObject) o).getString("classId"))
                && "t001".equals(((JSONObject) o).getString("teacherId")));
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("clazzdel_action"));
        // After the clazzdel_action broadcast the refetched list has 2 classes for the user, only
        // 1 of them in school s001.
        assertTrue(Host.idleUntil(() -> ClazzManager.getUserAllClass(app().getDaoSession(), uid).size() == 2, 5000));
        assertEquals(1, ClazzManager.getClassBySchoolId(app().getDaoSession(), uid, "s001").size());

        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.daltaria.exue.switch_class_or_child"));
        // peekNextStartedActivity leaves the intent queued for getNextStartedActivity; on timeout
        // classOf gets null and the assertion fails.
        assertEquals(SwitchClassActivity.class, classOf(Host.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null, 2000)
                ? shadowOf(main).getNextStartedActivity() : null));
    }

    /** The device's place names for a location. */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available so the location path does not skip the address
            // lookup.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea("广东省");
            address.setLocality("深圳市");
            address.setSubLocality("南山区");
            return Collections.singletonList(address);
        }
    }

    @Test
    @Config(shadows = PlaceNames.class)
    public void crashLogsAreUploadedThenDeletedAndTheLocationIsSavedOnce() throws Exception {
        File log = new File(Global.logPath, "20261217080000000_13800000001.txt");
        // Makes the log directory if it is missing, so the file can be written before any screen
        // runs.
        log.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(log)) {
            out.write("crash".getBytes("UTF-8"));
        }
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.93);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) Global.application.getSystemService(android.content.Context.LOCATION_SERVICE);
        // The GPS provider is enabled first so the simulated fix is reported as coming from a live
        // provider.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(here);

        login("13800000001", "123456");
        // The log disappearing shows it was handled and then deleted during the login.
        assertTrue(Host.idleUntil(() -> !log.exists(), 5000));
        assertTrue(Host.idleUntil(() -> {
            try {
                // While the teacher is missing or has no lastLocation, the exception or false
                // keeps the poll going for up to 5000 ms.
                return teacher("t001").containsKey("lastLocation");
            } catch (Exception e) {
                return false;
            }
        }, 5000));
        JSONObject saved = teacher("t001").getJSONObject("lastLocation");
        // Province and district come from the PlaceNames address, while the longitude comes from
        // the Location and is stored as the string 113.93.
        assertEquals("广东省", saved.getString("sProvinceName"));
        assertEquals("南山区", saved.getString("sAreaName"));
        assertEquals("113.93", saved.getString("sLng"));
    }

    @Test
    public void firstLoginOpensThePasswordChangeOverTheMainScreen() throws Exception {
        MainActivity main = login("13800000002", "654321");
        // Read right after login with no polling, so the password screen must already have been
        // started when login returns; a null intent fails with NullPointerException.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PwdActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("first_login_modify_pwd", next.getStringExtra("extra_type"));
    }

    @Test
    public void myselfTabShowsTheTeacherAndEachRowOpensItsScreen() throws Exception {
        MainActivity main = login("13800000001", "123456");
        tab(main, 4);
        // Waits only for the service flag; the card flag is not needed for the rows below.
        attendanceAnswered(main, false);
        assertEquals("王丽", ((TextView) main.findViewById(R.id.tv_top_name)).getText().toString());
        assertEquals("明德实验小学", ((TextView) main.findViewById(R.id.tv_school_name)).getText().toString());
        assertEquals("签到", ((TextView) main.findViewById(com.daltaria.im.R.id.tv_sign)).getText().toString());
        // rows and screens are parallel arrays, 13 each: rows[i] must open screens[i]. The loop is
        // bounded by rows, so a row added without a screen throws ArrayIndexOutOfBoundsException.
        int[] rows = {R.id.rl_teacher_setting, R.id.rl_qianbao, R.id.rl_head, R.id.rl_setting, R.id.iv_scan,
                R.id.ll_live, R.id.ll_shipu, R.id.ll_score, R.id.rl_class, R.id.rl_jifeng, R.id.rl_yikatong,
                R.id.rl_online_chat, R.id.ll_attendance};
        Class<?>[] screens = {AllMaterialActivity.class, AccountActivity.class, PersonalProfileActivitiy.class,
                SettingActivity.class, CaptureActivity.class, ELiveActivity.class, RecipesActivity.class,
                ExamListActivity.class, SwitchClassActivity.class, IntegralShopHomePageActivity.class,
                OneCardActivity.class, OpenHtmlActivity.class, AttendanceActivity.class};
        for (int i = 0; i < rows.length; i++) {
            // Each tap's intent is consumed by opened, so the next row is checked only against its
            // own start.
            assertEquals(screens[i], opened(main, main.findViewById(rows[i])));
        }
        main.findViewById(com.daltaria.im.R.id.tv_sign).performClick();
        Intent sign = shadowOf(main).getNextStartedActivity();
        assertEquals(IntegralShopHomePageActivity.class.getName(), sign.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so a missing extra_sign fails against the expected 6.
        assertEquals(6, sign.getIntExtra("extra_sign", 0));
    }

    @Test
    public void attendanceEntryIsRefusedWhenTheSchoolServiceIsNotOpenAndNeedsACardWithoutClasses() throws Exception {
        MainActivity main = login("13800000003", "111111");
        tab(main, 4);
        // There is no flag to wait on for this account because the service stays closed, so a
        // fixed idle lets the answer arrive.
        Host.idle(300);
        main.findViewById(R.id.ll_attendance).performClick();
        Host.idle(100);
        assertEquals("该校未开通平安考勤服务", ShadowToast.getTextOfLatestToast());
        // The refusal is shown as a toast only, and no screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        main = login("13800000001", "123456");
        // With no classes left, the attendance row is expected to need the teacher card;
        // attendanceAnswered(main, true) waits for both flags.
        ClazzManager.deleteAllClass(app().getDaoSession(), app().getPublicPreference().getUid());
        tab(main, 4);
        attendanceAnswered(main, true);
        // Same row as in the first account, but with the service open and a card bound it opens
        // MyAttendanceActivity instead of AttendanceActivity.
        assertEquals(MyAttendanceActivity.class, opened(main, main.findViewById(R.id.ll_attendance)));
    }
}
