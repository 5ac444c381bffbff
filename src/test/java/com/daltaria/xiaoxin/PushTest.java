/*
 * Tests push handling by broadcasting push-service intents into the app and waiting for their
 * effects on local data, the server and the started screens. `push` wraps a from/type/data triple
 * into the EXTRA_EXTRA JSON. Its data string comes from `content`, which nests one key/value under
 * "content" beside "PopupContent". `waitFor` moves the main looper's clock forward in 100 ms steps
 * until its condition holds, so messages the receiver posts with a delay are run. `setupRunning`
 * reads PushTools' private isSetTags flag by reflection to tell whether a setup-and-upload run is
 * still in progress.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.Md5;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.AttendanceActivity;
import com.daltaria.exue_comprehensive.ui.myself.attendance.activity.MyAttendanceActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.exue_comprehensive.utils.push.PushMessageReceiver;
import com.daltaria.exue_comprehensive.utils.push.PushTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** Push: registration, alias and tags after login, and the messages the receivers are declared for. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        // Each test starts with no user signed in; the first notification test relies on no screen
        // being open.
        MainTest.freshProcess();
    }

    /** Broadcasts a push intent as the push service does. */
    private static void push(String action, String from, String type, String data) {
        JSONObject extra = new JSONObject();
        extra.put("from", from);
        extra.put("type", type);
        extra.put("data", data);
        // setPackage limits the broadcast to this app's own receivers.
        Global.application.sendBroadcast(new Intent(action).setPackage(Global.application.getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra.toJSONString()));
    }

    private static String content(String popup, String key, String value) {
        JSONObject content = new JSONObject();
        content.put(key, value);
        JSONObject data = new JSONObject();
        data.put("PopupContent", popup);
        data.put("content", content);
        // Produces for example {"PopupContent":"","content":{"classId":"c101"}} as a string, which
        // `push` then embeds as the "data" value.
        return data.toJSONString();
    }

    /** Runs the main looper with its clock going on (the receiver delays some broadcasts by a second). */
    private static boolean waitFor(BooleanSupplier done) {
        return Host.idleUntil(() -> {
            // `idleFor` advances the looper clock, so messages posted with a delay also run; a
            // plain idle would leave them queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.getAsBoolean();
        }, 5000);
    }

    private static String serverRegistrationId() {
        // Reads teacher t001's registrationId from the server-side record.
        try {
            return MainTest.teacher("t001").getString("registrationId");
        } catch (Exception e) {
            // Any failure to read the value becomes null, so `waitFor` keeps polling instead of
            // the test failing at once.
            return null;
        }
    }

    @Test
    public void loginSetsAliasAndHashedTagsAndTheRegistrationIdReachesTheServer() throws Exception {
        MainTest.login("13800000001", "123456");
        String id = JPushInterface.getRegistrationID(Global.application);
        assertFalse(id.isEmpty());
        // The id is reported to the server asynchronously after login, so the test waits until the
        // server holds the same id.
        assertTrue(waitFor(() -> id.equals(serverRegistrationId())));
        SharedPreferences state = Global.application.getSharedPreferences("jpush_stand_in", 0);
        assertEquals("200001", state.getString("alias", null));
        Set<String> tags = state.getStringSet("tags", null);
        // 2·6 + 3·5 + 3 + 1 = 31 tags in all, checked below by sample.
        assertEquals(2 * 6 + 3 * 5 + 3 + 1, tags.size());
        // Every id-based tag is the MD5 of the id followed by a suffix; only all_1 is plain.
        assertTrue(tags.contains(Md5.MD5("s002") + "_s_23"));
        assertTrue(tags.contains(Md5.MD5("c101") + "_c_35"));
        assertTrue(tags.contains(Md5.MD5("440000") + "_P_1"));
        assertTrue(tags.contains(Md5.MD5("440300") + "_C_1"));
        assertTrue(tags.contains(Md5.MD5("440305") + "_A_1"));
        assertTrue(tags.contains("all_1"));
    }

    /** Whether a setup-and-upload run of PushTools is under way (its guard). */
    private static boolean setupRunning() throws Exception {
        Field guard = PushTools.class.getDeclaredField("isSetTags");
        guard.setAccessible(true);
        // Uses the same singleton that the tests drive, so the value read is that run's guard.
        return guard.getBoolean(PushTools.getInstance(Global.application));
    }

    @Test
    public void aSetupRunThatFailsIsReportedAndTheNextRunStarts() throws Exception {
        MainTest.login("13800000001", "123456");
        // Waits for the run started by login to finish, so the manual runs below begin with the
        // guard clear.
        assertTrue(waitFor(() -> {
            try {
                return !setupRunning();
            } catch (Exception e) {
                return false;
            }
        }));
        // From here the push service's answers are given by hand.
        for (ShadowApplication.Wrapper wrapper : shadowOf(Global.application).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof PushMessageReceiver) {
                Global.application.unregisterReceiver(wrapper.getBroadcastReceiver());
            }
        }
        PushTools push = PushTools.getInstance(Global.application);
        List<String> results = new ArrayList<>();
        PushTools.OnTagsAliasSetupStatusListener listener = new PushTools.OnTagsAliasSetupStatusListener() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        };

        // Offline when the tags are set: the upload can't go, and the run ends as failed.
        ConnectivityManager connectivity = Global.application.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the device look offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        push.uploadRegistrationIDAndSetTagsTogether(listener);
        // A tag result whose last argument is 0, given while offline, ends the run at once: one
        // failure and the guard cleared.
        push.onTagOperatorResult(new JPushMessage(null, null, 234, 0));
        assertEquals("[failure]", results.toString());
        // The guard is clear, so the next `uploadRegistrationIDAndSetTagsTogether` can start a new
        // run.
        assertFalse(setupRunning());

        // The tags are refused: the run goes on to the upload, which succeeds.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        push.uploadRegistrationIDAndSetTagsTogether(listener);
        // Last argument 6011 is the refused case. The run still goes on to the upload, whose
        // success comes back asynchronously, hence the wait.
        push.onTagOperatorResult(new JPushMessage(null, null, 234, 6011));
        assertTrue(waitFor(() -> results.size() == 2));
        assertEquals("[failure, success]", results.toString());
        assertFalse(setupRunning());
    }

    @Test
    public void customMessagesRefetchTheClassesAndStoreTheGroupChatState() throws Exception {
        MainTest.login("13800000001", "123456");
        String uid = MainTest.app().getPublicPreference().getUid();
        // Deletes the user's local classes so their return can only come from the refetch that
        // type 37 triggers.
        ClazzManager.deleteAllClass(MainTest.app().getDaoSession(), uid);
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "", "37", content("", "classId", "c101"));
        // The refetch must restore all three classes of this user.
        assertTrue(waitFor(() -> ClazzManager.getUserAllClass(MainTest.app().getDaoSession(), uid).size() == 3));

        // A type 42 message for c101 must store classBlocked "true" on that class.
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "", "42", content("", "classId", "c101"));
        assertTrue(waitFor(() -> {
            for (Clazz clazz : ClazzManager.getUserAllClass(MainTest.app().getDaoSession(), uid)) {
                if ("c101".equals(clazz.classId)) {
                    return "true".equals(clazz.classBlocked);
                }
            }
            return false;
        }));
    }

    @Test
    public void openedAttendanceNotificationsOpenTheAttendanceScreens() throws Exception {
        // With no screen open, the tap starts the app.
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "1", content("", "schoolId", "s001"));
        Host.idle(50);
        // With no activity open, the start is recorded on the application, not on a screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(Global.application).getNextStartedActivity().getComponent().getClassName());

        MainActivity main = MainTest.login("13800000001", "123456");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "1", content("", "schoolId", "s001"));
        Host.idle(50);
        // Type 1 for the current school s001 opens AttendanceActivity from the main screen.
        assertEquals(AttendanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "3", content("", "schoolId", "s001"));
        Host.idle(50);
        // Type 3 for the current school opens MyAttendanceActivity.
        assertEquals(MyAttendanceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "1", "3", content("", "schoolId", "s002"));
        Host.idle(50);
        // A school other than the current one first asks whether to switch.
        assertEquals("是否切换学校", MainTest.dialogMessage());
        // Confirming the switch stores s002 and its name as the current school.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_right).performClick();
        assertEquals("s002", MainTest.app().getUserPreference().getCurrentSchoolId());
        assertEquals("星辰艺术培训中心", MainTest.app().getUserPreference().getCurrentSchoolName());
        List<String> started = new ArrayList<>();
        // Collects every start, since other screens may be started before the attendance screen
        // after the switch.
        for (Intent next; (next = shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.contains(MyAttendanceActivity.class.getName()));
    }

    @Test
    public void offlineMessageSignsOutToTheLoginScreenWhichStopsPush() throws Exception {
        MainTest.login("13800000001", "123456");
        // Waits until the server holds a non-empty id, so clearing it to "" at the end is a real
        // change.
        assertTrue(waitFor(() -> !"".equals(serverRegistrationId()) && serverRegistrationId() != null));
        push(JPushInterface.ACTION_MESSAGE_RECEIVED, "", "40", content("您的账号已在其他设备登录", "classId", ""));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent out to the asserts.
        assertTrue(waitFor(() -> (next[0] = shadowOf(Global.application).getNextStartedActivity()) != null));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("type_offline", next[0].getStringExtra("extra_type"));
        // Auto-login is switched off for the offline case.
        assertEquals(0, MainTest.app().getPublicPreference().getAutoLogin());

        Activity login = Host.start(LoginActivity.class, next[0]);
        // Starting LoginActivity with that intent shows the popup text carried by the message.
        assertTrue(Host.idleUntil(() -> "您的账号已在其他设备登录".equals(MainTest.dialogMessage()), 3000));
        assertTrue(JPushInterface.isPushStopped(login));
        // After push is stopped, the server's registration id for t001 becomes "".
        assertTrue(waitFor(() -> "".equals(serverRegistrationId())));
    }
}
