/*
 * Tests the personal profile and its sub-screens under Robolectric with native graphics, so
 * bitmaps can be drawn, compressed and decoded. The static helpers log in from the splash screen
 * and open screens by tapping. They hand activity results back by hand, and they read the server's
 * state by reflection on SchoolServer's static store and its seed and codes fields. Each test
 * changes a value on a screen, then checks the server record, the stored user preferences and the
 * screens that show the value.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.ModifyNameActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.MyQrCodeActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePasswordsActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.SetUpdatePayPasswordsActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.server.SchoolServer;
import com.daltaria.xiaoxin.config.App;
import com.daltaria.xiaoxin.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Myself → head: the personal profile, head picture, area, name, QR code, login and pay passwords. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Runs before each test, so the login in every test reaches a running server with permissions
     * already granted.
     */
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    // ------------------------------------------------------------------ steps shared with the other tests of area 3

    /** From the launcher (first launch imports the provinces, the next one opens login) to the Myself tab. */
    static Activity myself(String phone, String password) throws Exception {
        Host.follow(Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), 5000);
        // The screen the first launch leads to is dropped; only the second launch's target is
        // used, and it must be the login screen.
        Activity login = Host.follow(Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN)), 5000);
        assertTrue(login instanceof LoginActivity);
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        Activity main = Host.follow(login, 5000);
        ((ViewGroup) main.findViewById(R.id.com_main_bnv)).getChildAt(4).performClick();
        // Lets the Myself page lay out after the fifth navigation item is tapped, so callers can
        // look up its views at once.
        Host.idle(100);
        return main;
    }

    /** Taps a view and starts, as the host would, the screen it opens. */
    static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return Host.follow(from, 3000);
    }

    /** Hands a finished screen's result back to the screen that started it for a result. */
    static void giveBack(Activity to, Activity child) {
        // Robolectric does not pass a finished activity's result to its parent, so the child's
        // intent, result code and result intent are replayed on the parent. The idle then lets the
        // parent's result handling run.
        shadowOf(to).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Host.idle(50);
    }

    /** The server stand-in's record of a seed collection entry, e.g. ("teachers", "userId", "t001"). */
    static JSONObject record(String collection, String key, String value) throws Exception {
        // Scans the named seed array for the first entry whose key's string value equals value. It
        // returns null when none matches, so a caller that chains getString fails with a
        // NullPointerException.
        for (Object o : seed().getJSONArray(collection)) {
            if (value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static JSONObject seed() throws Exception {
        // Reads the seed field of the store; tests read it after a server call to see what was
        // stored.
        return (JSONObject) field(storeOf(), "seed");
    }

    /** The verification code the server stand-in sent to the phone (as the teacher reads it in the SMS). */
    static String smsCode(String phone) throws Exception {
        // Finds the code object issued for the phone in the store's codes map and reads its code
        // field. If no code was issued for that phone, the map gives null and field then throws.
        Object issued = ((Map<?, ?>) field(storeOf(), "codes")).get(phone);
        return (String) field(issued, "code");
    }

    private static Object storeOf() throws Exception {
        // store is a static field, so get(null) reads it without an instance; setAccessible opens
        // it despite its access level.
        Field f = SchoolServer.class.getDeclaredField("store");
        f.setAccessible(true);
        return f.get(null);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /**
     * Collects root and all descendants of the given type in depth-first pre-order, parent before
     * children. For the area picker this gives the province, city and district wheels in layout
     * order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Returns the first TextView in that order whose text equals text, ignoring visibility, or
     * null.
     */
    static TextView withText(View root, String text) {
        for (TextView view : views(root, TextView.class)) {
            if (text.contentEquals(view.getText())) {
                return view;
            }
        }
        return null;
    }

    static com.daltaria.commonlibrary.utils.UserPreference prefs() {
        // Reaches the user preferences through the application's dependency component, cast to
        // App.
        return ((App) Global.application).getmApplicationComponent().userpreference();
    }

    /** The row of a list whose text view textId shows text, once the list has drawn it. */
    static View row(Activity activity, int listId, int textId, String text) {
        // The one-element array lets the polling lambda pass the row out. Each poll re-reads the
        // list, so rows bound after an earlier poll are found. Only rows attached as children are
        // checked, so an off-screen row is never found, and assertNotNull then fails with the text
        // as its message.
        View[] found = new View[1];
        Host.idleUntil(() -> {
            ViewGroup list = activity.findViewById(listId);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(textId);
                if (label != null && text.contentEquals(label.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        }, 3000);
        assertNotNull(text, found[0]);
        return found[0];
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Idling the main looper for the long-press timeout plus 200 ms lets the view's pending
        // long-press fire before the up event arrives; without it the gesture would be a tap.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getLongPressTimeout() + 200));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        Host.idle(50);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    static boolean waitToast(String text) {
        // showedToast looks at every toast shown so far, not just the latest, so a toast with the
        // same text from an earlier step also counts.
        return Host.idleUntil(() -> ShadowToast.showedToast(text), 5000);
    }

    static PersonalProfileActivitiy profile() throws Exception {
        Activity main = myself("13800000001", "123456");
        Activity profile = open(main, R.id.rl_head);
        // The name is loaded from the server after the screen starts, so the wait holds until
        // tv_name has text.
        Host.idleUntil(() -> text(profile, com.daltaria.im.R.id.tv_name).length() > 0, 3000);
        return (PersonalProfileActivitiy) profile;
    }

    // ------------------------------------------------------------------ tests

    @Test
    public void profileShowsTheUserAndAGalleryPictureBecomesTheHead() throws Exception {
        Activity main = myself("13800000001", "123456");
        Activity profile = open(main, R.id.rl_head);
        Host.idleUntil(() -> text(profile, com.daltaria.im.R.id.tv_name).length() > 0, 3000);
        assertEquals("王丽", text(profile, com.daltaria.im.R.id.tv_name));
        assertEquals("200001", text(profile, R.id.tv_id));
        assertEquals("13800000001", text(profile, R.id.tv_phone));
        assertEquals("广东省-深圳市-南山区", text(profile, R.id.tv_are));

        // The head row opens a choice dialog; rl_select picks the gallery.
        profile.findViewById(R.id.rl_head).performClick();
        Host.idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_select).performClick();
        Host.idle(50);
        // Takes the request the profile made, so receiveResult can answer it under the same
        // request code.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // A real 20×20 PNG is written to the cache, so the upload reads an actual image file.
        File picture = new File(profile.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitToast("上传成功"));

        String head = record("teachers", "userId", "t001").getString("sPic");
        // The server's picture path now lies under files/ and is no longer the default head.
        assertTrue(head, head.contains("files/") && !head.endsWith("head_default.png"));
        assertEquals(head, prefs().getAvatar());
        // The profile returns result code 100 with the path in the picture extra, and the Myself
        // head gets the same URL as its image tag.
        assertEquals(100, shadowOf(profile).getResultCode());
        assertEquals(head, shadowOf(profile).getResultIntent().getStringExtra("picture"));
        assertTrue(Host.idleUntil(() -> head.equals(main.findViewById(R.id.iv_head_pic).getTag(R.id.common_image_url)), 3000));

        Host.idle(1000); // a row takes one tap a second
        profile.findViewById(R.id.rl_head).performClick();
        Host.idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_photo).performClick();
        Host.idle(50);
        Intent camera = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(profile).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        // The camera answer carries its bitmap in the data extra. A second upload changes the
        // stored avatar, which must then match the server record.
        assertTrue(Host.idleUntil(() -> !head.equals(prefs().getAvatar()), 5000));
        assertEquals(prefs().getAvatar(), record("teachers", "userId", "t001").getString("sPic"));
    }

    @Test
    public void areaPickerChangesTheDistrictOnTheServer() throws Exception {
        PersonalProfileActivitiy profile = profile();
        profile.findViewById(R.id.rl_area).performClick();
        Host.idle(50);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Values index into each wheel's displayed values: wheel 0 is the province, wheel 2 the
        // district.
        List<NumberPicker> wheels = views(picker.getWindow().getDecorView(), NumberPicker.class);
        assertEquals("广东省", wheels.get(0).getDisplayedValues()[wheels.get(0).getValue()]);
        assertEquals("南山区", wheels.get(2).getDisplayedValues()[wheels.get(2).getValue()]);
        // District index 1 is 宝安区, which the server stores as area id 440306.
        wheels.get(2).setValue(1);
        withText(picker.getWindow().getDecorView(), profile.getString(R.string.complete)).performClick();

        assertTrue(waitToast("地区修改成功"));
        assertEquals("广东省-深圳市-宝安区", text(profile, R.id.tv_are));
        assertEquals("440306", record("teachers", "userId", "t001").getString("areaId"));
    }

    @Test
    public void newNameGoesToTheServerTheProfileAndMyself() throws Exception {
        Activity main = myself("13800000001", "123456");
        Activity profile = open(main, R.id.rl_head);
        Activity name = open(profile, R.id.rl_name);
        assertTrue(name instanceof ModifyNameActivity);
        assertEquals("王丽", text(name, R.id.et_name));

        type(name, R.id.et_name, "王丽华");
        name.findViewById(R.id.tv_confirm).performClick();
        // The name screen finishes after the server accepts. The Myself page shows the new name at
        // once, but the profile and the preferences change only after the result is handed back.
        assertTrue(Host.idleUntil(name::isFinishing, 5000));
        assertEquals("王丽华", record("teachers", "userId", "t001").getString("sName"));
        assertEquals("王丽华", text(main, R.id.tv_top_name));

        giveBack(profile, name);
        assertEquals("王丽华", text(profile, com.daltaria.im.R.id.tv_name));
        assertEquals("王丽华", prefs().getUserName());
    }

    @Test
    public void tooLongNameIsCutToSixAndABlankNameIsRefused() throws Exception {
        Activity name = open(profile(), R.id.rl_name);
        type(name, R.id.et_name, "欧阳一二三四五");
        // The seven-character input is cut to its first six characters, and a toast explains the
        // limit.
        assertEquals("欧阳一二三四", text(name, R.id.et_name));
        assertTrue(ShadowToast.showedToast("输入姓名字数不能超过6个"));

        // Spaces alone count as a blank name.
        type(name, R.id.et_name, "   ");
        name.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitToast("姓名不能为空"));
        Host.idle(200);
        // After 200 ms the screen is still open and the server keeps the old name.
        assertFalse(name.isFinishing());
        assertEquals("王丽", record("teachers", "userId", "t001").getString("sName"));
    }

    @Test
    public void qrCodeHoldsTheUserWithTheCentreIconAndIsSaved() throws Exception {
        Activity qr = open(profile(), R.id.rl_qrCode);
        assertTrue(qr instanceof MyQrCodeActivity);
        assertEquals("王丽", text(qr, com.daltaria.im.R.id.tv_name));
        assertEquals("广东省-深圳市-南山区", text(qr, R.id.tv_address));

        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_qcode)).getDrawable()).getBitmap();
        // The QR bitmap is decoded back with the scanner's decoder: type "1", the user id t001 and
        // client type "2".
        JSONObject content = JSON.parseObject(CaptureActivity.decode(code));
        assertEquals("1", content.getString("type"));
        assertEquals("t001", content.getJSONObject("content").getString("userId"));
        assertEquals("2", content.getJSONObject("content").getString("clientType"));
        // The pixel at (150, 150) is the centre; being neither opaque black nor opaque white shows
        // an icon is drawn over the code.
        int centre = code.getPixel(150, 150);
        assertTrue(centre != 0xff000000 && centre != 0xffffffff);

        File dir = new File(Global.SAVEPICTURE);
        // A missing save directory counts as zero files, so the save must add exactly one.
        int before = dir.exists() ? dir.list().length : 0;
        qr.findViewById(R.id.title_right_layout).performClick();
        assertTrue(waitToast("保存成功"));
        assertEquals(before + 1, dir.list().length);
    }

    @Test
    public void loginPasswordChangesOnTheServerAndIsStored() throws Exception {
        PersonalProfileActivitiy profile = profile();
        Activity change = open(profile, R.id.rl_accountPw);
        assertTrue(change instanceof SetUpdatePasswordsActivity);
        type(change, R.id.et_old, "123456");
        type(change, R.id.et_new, "abc12345");
        type(change, R.id.et_confirm, "abc12345");
        change.findViewById(R.id.tv_confirm).performClick();
        assertTrue(Host.idleUntil(change::isFinishing, 5000));
        // The server has the new password; the stored preference changes only once the result
        // reaches the profile.
        assertEquals("abc12345", record("teachers", "userId", "t001").getString("password"));

        giveBack(profile, change);
        assertEquals("abc12345", prefs().getPassword());
    }

    @Test
    public void wrongOldPasswordBadLengthAndMismatchAreRefused() throws Exception {
        Activity change = open(profile(), R.id.rl_accountPw);
        View confirm = change.findViewById(R.id.tv_confirm);
        type(change, R.id.et_old, "123456");
        type(change, R.id.et_new, "abcde");
        type(change, R.id.et_confirm, "abcde");
        Host.idle(50);
        // With five characters the confirm button stays disabled, so no tap is tried.
        assertFalse(confirm.isEnabled());

        type(change, R.id.et_old, "000000");
        type(change, R.id.et_new, "abcdef");
        type(change, R.id.et_confirm, "abcdef");
        confirm.performClick();
        // Six characters pass the length rule, so the wrong old password is what gets reported.
        assertTrue(waitToast(change.getString(R.string.wrongoldpass)));

        // The 1100 ms waits keep successive confirm taps more than a second apart.
        Host.idle(1100);
        type(change, R.id.et_old, "123456");
        // Seventeen characters exceed the sixteen allowed.
        type(change, R.id.et_new, "abcdefghij1234567");
        type(change, R.id.et_confirm, "abcdefghij1234567");
        confirm.performClick();
        assertTrue(waitToast(change.getString(R.string.limitpasslength)));

        Host.idle(1100);
        type(change, R.id.et_new, "abcdef");
        // Same length but a different confirmation gives the mismatch toast; the server password
        // stays 123456.
        type(change, R.id.et_confirm, "abcdeg");
        confirm.performClick();
        assertTrue(waitToast(change.getString(R.string.different)));
        assertFalse(change.isFinishing());
        assertEquals("123456", record("teachers", "userId", "t001").getString("password"));

        // Sixteen characters, the most allowed, are taken.
        Host.idle(1100);
        type(change, R.id.et_new, "abcdefghij123456");
        type(change, R.id.et_confirm, "abcdefghij123456");
        confirm.performClick();
        assertTrue(Host.idleUntil(change::isFinishing, 5000));
        assertEquals("abcdefghij123456", record("teachers", "userId", "t001").getString("password"));
    }

    @Test
    public void payPasswordIsSetWithTheVoiceOrSmsCode() throws Exception {
        PersonalProfileActivitiy profile = profile();
        Activity pay = open(profile, R.id.rl_payPw);
        assertTrue(pay instanceof SetUpdatePayPasswordsActivity);
        assertEquals("13800000001", text(pay, R.id.tv_phone));

        // tv_speech asks for a voice code once the dialog's right button confirms.
        pay.findViewById(R.id.tv_speech).performClick();
        Host.idle(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_right).performClick();
        assertTrue(waitToast("语音验证码获取成功"));

        pay.findViewById(R.id.tv_qcode).performClick();
        // Asking for the SMS code starts a countdown on tv_qcode, and the voice button is disabled
        // while it runs.
        assertTrue(Host.idleUntil(() -> text(pay, R.id.tv_qcode).startsWith("再次获取("), 5000));
        assertTrue(Host.idleUntil(() -> !pay.findViewById(R.id.tv_speech).isEnabled(), 3000));

        type(pay, R.id.et_new, "135790");
        type(pay, R.id.et_confirm, "135790");
        // A wrong code is refused.
        type(pay, R.id.et_code, "x");
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitToast("验证码错误"));

        Host.idle(1100);
        // The code the server issued for this phone is read from its store, as the teacher would
        // read the SMS.
        type(pay, R.id.et_code, smsCode("13800000001"));
        pay.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitToast("支付密码修改成功"));
        assertEquals("135790", record("teachers", "userId", "t001").getString("payPassword"));
    }
}
