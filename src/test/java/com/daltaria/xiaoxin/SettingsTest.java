/*
 * Robolectric tests that drive the settings screens end to end. Each test logs in through
 * MainTest, opens the settings row on the Myself tab, then taps rows and checks started intents,
 * dialog texts, preferences, local files and the records held by the local server. The helpers
 * `text`, `url` and `confirm` read a TextView, capture the web-page launch that a row triggers,
 * and accept the latest dialog. Results that arrive after a click are polled with `Host.idleUntil`
 * rather than read at once.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.AccountAndSafeActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.CommonActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.NewMessageActivity;
import com.daltaria.exue_comprehensive.ui.setting.activity.SettingActivity;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

/** The settings screens: Setting, Common, NewMessage, AccountAndSafe. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Before
    public void setUp() throws Exception {
        // The server and permissions are set up first, and `MainTest.freshProcess` runs after
        // them, so each test starts with both already in place.
        Host.startServer();
        Host.grantAllPermissions();
        MainTest.freshProcess();
    }

    /** Logs in and opens the settings from the "Myself" tab. */
    private SettingActivity settings() throws Exception {
        MainActivity main = MainTest.login("13800000001", "123456");
        // Index 4 selects the Myself tab, the one that holds the `rl_setting` row.
        MainTest.tab(main, 4);
        main.findViewById(R.id.rl_setting).performClick();
        // Follows the launch from `main` with a 3000 limit; if any other screen opens, the cast
        // throws ClassCastException.
        return (SettingActivity) Host.follow(main, 3000);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
     * if the activity has no view with that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the row and then takes the next started intent from the shadow.
     * `getNextStartedActivity` consumes that intent, so a later call sees only later launches.
     * Asserts that the intent targets OpenHtmlActivity and returns the URL extra it carries.
     */
    private static String url(Activity from, View row) {
        row.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(OpenHtmlActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(OpenHtmlActivity.EXTRA_URL);
    }

    private static void confirm() {
        // Throws a NullPointerException when no dialog has been shown. The 50 of idling lets the
        // click's posted work run before the caller checks its effects.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_right).performClick();
        Host.idle(50);
    }

    @Test
    public void settingAndCommonRowsOpenTheirScreensAndPages() throws Exception {
        SettingActivity setting = settings();
        assertEquals("1.0.0", text(setting, R.id.tvVersion));
        assertEquals("https://static.example/about/teach.html", url(setting, setting.findViewById(R.id.rl_about)));
        assertEquals("https://static.example/function/teach/teacher.html", url(setting, setting.findViewById(R.id.rl_function)));
        // Parallel arrays: the row at index i must open `screens[i]`. Both `rl_new_message` and
        // `rl_message_notice` lead to NewMessageActivity.
        int[] rows = {R.id.rl_new_message, R.id.rl_message_notice, R.id.rl_account_safe, R.id.rl_personal, R.id.rl_common};
        Class<?>[] screens = {NewMessageActivity.class, NewMessageActivity.class, AccountAndSafeActivity.class,
                PersonalProfileActivitiy.class, CommonActivity.class};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], MainTest.opened(setting, setting.findViewById(rows[i])));
        }
        // CommonActivity is started directly with an empty intent, not through its row in the
        // settings screen.
        CommonActivity common = Host.start(CommonActivity.class, new Intent());
        assertEquals("1.0.0", text(common, R.id.tvVersion));
        assertEquals("https://static.schoolapp.example/function/teach/teacher.html", url(common, common.findViewById(R.id.rl_function)));
        assertEquals("https://static.schoolapp.example/abouteCloud/teach.html", url(common, common.findViewById(R.id.rl_about)));
    }

    @Test
    public void cacheSizeIsShownAndClearedAndTheVersionCheckClearsTheRedDot() throws Exception {
        // Writes 2048 bytes under the image folder and 1024 under the video folder, so the cache
        // total is known: 3072 bytes.
        File cached = new File(Global.imgPath, "cached.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        File video = new File(Global.VIDEOPATH, "recorded.mp4");
        video.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[1024]);
        }
        Global.isHasUpdate = true;
        SettingActivity setting = settings();
        // Each folder is measured once: 2048 + 1024 bytes.
        String size = Formatter.formatFileSize(Global.application, 3072);
        // The cache size shows up some time after the screen opens, so the text is polled for up
        // to 3000 rather than read at once.
        assertTrue(Host.idleUntil(() -> size.equals(text(setting, R.id.tvCache)), 3000));
        CommonActivity common = Host.start(CommonActivity.class, new Intent());
        assertTrue(Host.idleUntil(() -> size.equals(text(common, R.id.tvCache)), 3000));
        assertEquals(View.VISIBLE, setting.findViewById(R.id.red_point).getVisibility());

        // Clearing goes through a confirmation dialog. After it, the label reads "0 B" and both
        // written files are gone.
        setting.findViewById(R.id.rl_cache).performClick();
        confirm();
        assertTrue(Host.idleUntil(() -> "0 B".equals(text(setting, R.id.tvCache)), 3000));
        assertFalse(cached.exists());
        assertFalse(video.exists());

        // With the flag set, the version check ends with the "already the latest version" message,
        // hides the red dot and resets `Global.isHasUpdate`.
        setting.findViewById(R.id.rl_version).performClick();
        assertTrue(Host.idleUntil(() -> "亲，已经是最新版本哦".equals(MainTest.dialogMessage()), 3000));
        assertEquals(View.GONE, setting.findViewById(R.id.red_point).getVisibility());
        assertFalse(Global.isHasUpdate);
    }

    @Test
    public void exitLogsOutOfPushAndImAndReturnsToLogin() throws Exception {
        SettingActivity setting = settings();
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "200002");
        setting.findViewById(R.id.exit).performClick();
        confirm();
        Intent next = Host.idleUntil(() -> shadowOf(Global.application).peekNextStartedActivity() != null, 3000)
                ? shadowOf(Global.application).getNextStartedActivity() : null;
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, MainTest.app().getPublicPreference().getAutoLogin());
        assertTrue(TIMManager.getInstance().getConversationList().isEmpty());
        assertTrue(JPushInterface.isPushStopped(Global.application));
        // After exit, the server record for teacher t001 has an empty registrationId. Any
        // exception while reading it counts as "not yet" and the polling continues.
        assertTrue(Host.idleUntil(() -> {
            try {
                return "".equals(MainTest.teacher("t001").getString("registrationId"));
            } catch (Exception e) {
                return false;
            }
        }, 3000));
        // Exit removes the push alias and leaves an empty tag set in this preferences file.
        // `getStringSet` with a null default returns null when no tag set is stored, so the tags
        // key must be present.
        android.content.SharedPreferences push = Global.application.getSharedPreferences("jpush_stand_in", 0);
        assertFalse(push.contains("alias"));
        assertTrue(push.getStringSet("tags", null).isEmpty());
    }

    @Test
    public void parentAppHopLaunchesTheInstalledAppOrOffersTheDownload() throws Exception {
        SettingActivity setting = settings();
        // The first tap asks whether to switch apps. Nothing resolves the parent package's
        // launcher at this point, so confirming leads to an offer to download it.
        setting.findViewById(R.id.rl_to_parent).performClick();
        assertEquals("是否切换app到e学云", MainTest.dialogMessage());
        confirm();
        assertEquals("未安装e学云家庭版，是否下载", MainTest.dialogMessage());

        // Registers a launcher activity for the parent package in the shadow package manager. The
        // second row can then resolve it, and confirming starts an activity in that package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.daltaria.exuecloud.parent");
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.daltaria.exuecloud.parent";
        info.activityInfo.name = "com.daltaria.exuecloud.parent.Splash";
        shadowOf(setting.getPackageManager()).addResolveInfoForIntent(launcher, info);
        setting.findViewById(R.id.rl_to_parent_new).performClick();
        confirm();
        assertEquals("com.daltaria.exuecloud.parent", shadowOf(setting).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void newMessageSwitchesStoreTheCodeAndSetTheNotificationStyle() throws Exception {
        SettingActivity setting = settings();
        setting.findViewById(R.id.rl_new_message).performClick();
        NewMessageActivity screen = (NewMessageActivity) Host.follow(setting, 3000);
        // Reads the static `builders` map of JPushInterface by reflection. The entry under key 1
        // holds the notification defaults the screen sets.
        Field field = JPushInterface.class.getDeclaredField("builders");
        field.setAccessible(true);
        Map<Integer, BasicPushNotificationBuilder> builders = (Map<Integer, BasicPushNotificationBuilder>) field.get(null);
        // Opening the screen leaves audio code "3", which goes with sound plus vibrate defaults.
        assertEquals("3", MainTest.app().getUserPreference().getAudio());
        assertEquals(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE, builders.get(1).notificationDefaults);

        screen.findViewById(R.id.voice_imgbtn).performClick();
        Host.idle(50);
        assertEquals("1", MainTest.app().getUserPreference().getAudio());
        assertEquals(Notification.DEFAULT_VIBRATE, builders.get(1).notificationDefaults);
        screen.findViewById(R.id.vibration_imgbtn).performClick();
        Host.idle(50);
        assertEquals("0", MainTest.app().getUserPreference().getAudio());
        assertEquals(Notification.DEFAULT_LIGHTS, builders.get(1).notificationDefaults);
    }

    @Test
    public void accountAndSafeShowsTheAccountAndStoresAChangedLoginPassword() throws Exception {
        SettingActivity setting = settings();
        setting.findViewById(R.id.rl_account_safe).performClick();
        AccountAndSafeActivity safe = (AccountAndSafeActivity) Host.follow(setting, 3000);
        // The account id loads after the screen opens and is polled; the phone number is read
        // directly after it.
        assertTrue(Host.idleUntil(() -> "200001".equals(text(safe, R.id.tv_id)), 3000));
        assertEquals("13800000001", text(safe, R.id.tv_phone));

        safe.findViewById(R.id.rl_accountPw).performClick();
        Intent request = shadowOf(safe).peekNextStartedActivityForResult().intent;
        SetUpdatePasswordsActivity change = (SetUpdatePasswordsActivity) Host.follow(safe, 3000);
        ((EditText) change.findViewById(R.id.et_old)).setText("123456");
        ((EditText) change.findViewById(R.id.et_new)).setText("abc123");
        ((EditText) change.findViewById(R.id.et_confirm)).setText("abc123");
        // Once the server accepts the change, the screen finishes and the server record for t001
        // holds the new password.
        change.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.idleUntil(change::isFinishing, 3000));
        assertEquals("abc123", MainTest.teacher("t001").getString("password"));
        // Robolectric does not pass results between activities by itself, so the change screen's
        // result is delivered to `safe` by hand. The checks that follow show that `safe` then
        // stores the new password in the user preference and in the remembered-user record.
        shadowOf(safe).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("abc123", MainTest.app().getUserPreference().getPassword());
        assertEquals("abc123", RememberUserManager.getOneAllRememberUser(MainTest.app().getDaoSession(), "13800000001").passWord);
    }
}
