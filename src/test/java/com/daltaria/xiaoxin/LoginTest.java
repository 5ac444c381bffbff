package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.datamanager.ClazzManager;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.xiaoxin.config.App;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login: the button's rules, remember password, remembered users, the version check, errors. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Taken from Global.application in setUp, so it is the same application instance the app
     * itself uses.
     */
    private App app;

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        app = (App) Global.application;
        // Set before any screen starts, so the version check at login sees this name.
        installedVersion("1.0.0");
    }

    private void installedVersion(String name) {
        // Changes the version name in the package manager's stored package info, which is what
        // getPackageInfo then returns to the app.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = name;
    }

    static Activity logIn(LoginActivity login, String phone, String password) throws Exception {
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // Returns null if the login starts no screen within 5 s.
        return Host.follow(login, 5000);
    }

    private static boolean forcedUpdateShown() {
        // Checks every dialog shown so far but counts only those still showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView title = dialog.findViewById(R.id.ui_dialog_title);
            // contentEquals compares with the CharSequence from getText; dialogs without that
            // title view give null and are skipped.
            if (dialog.isShowing() && title != null && "版本更新".contentEquals(title.getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void loginStoresTheUserLoadsClassesAndOpensMain() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        View button = login.findViewById(R.id.btn_login);
        // With both fields empty the login button starts disabled.
        assertFalse(button.isEnabled());

        Activity main = logIn(login, "13800000001", "123456");
        assertTrue(main instanceof MainActivity);
        // The default true means this passes only if the flag was passed as false.
        assertFalse(main.getIntent().getBooleanExtra("extra_is_first_login", true));
        assertTrue(login.isFinishing());
        assertFalse(forcedUpdateShown());

        PublicPreference prefs = app.getPublicPreference();
        assertEquals("t001", prefs.getUid());
        assertFalse(prefs.getToken().isEmpty());
        // Auto-login is on, with value 1, since remember password was left as it starts.
        assertEquals(1, prefs.getAutoLogin());
        UserPreference user = new UserPreference(app);
        assertEquals("13800000001", user.getLoginAccount());
        assertEquals("123456", user.getPassword());
        assertEquals("王丽", user.getUserName());
        assertEquals("s001", user.getCurrentSchoolId());
        DaoSession dao = app.getDaoSession();
        assertEquals("123456", RememberUserManager.getOneAllRememberUser(dao, "13800000001").passWord);
        assertEquals("明德实验小学", user.getCurrentSchoolName());
        // The seeded teacher belongs to two schools; s001 holds two classes and s002 the sketch
        // class.
        assertEquals(2, ClazzManager.getAllSchoolId(dao, "t001").size());
        List<Clazz> classes = ClazzManager.getClassBySchoolId(dao, "t001", "s001");
        assertEquals(2, classes.size());
        assertEquals("一年级(1)班", classes.get(0).className);
        assertEquals("1", classes.get(0).role);
        assertEquals("少儿素描班", ClazzManager.getClassBySchoolId(dao, "t001", "s002").get(0).className);
    }

    @Test
    public void buttonRulesBadPhoneWrongPasswordPasswordToggleAndProtocol() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        TextView phone = login.findViewById(R.id.phone);
        TextView password = login.findViewById(R.id.password);
        View button = login.findViewById(R.id.btn_login);
        phone.setText("13800000001");
        // A valid phone alone does not enable the button; a 5-digit password does not either,
        // while 6 digits do.
        assertFalse(button.isEnabled());
        password.setText("12345");
        assertFalse(button.isEnabled());
        password.setText("123456");
        assertTrue(button.isEnabled());

        // A number starting with 2 is rejected on click with the string resource's toast, before
        // any request.
        phone.setText("23800000001");
        button.performClick();
        Host.idle(50);
        assertEquals(app.getString(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        password.setText("999999");
        // Without this wait the next click would fall within the throttle window and do nothing.
        Host.idle(1000); // a second tap within a second is dropped (RxUtils.click throttles)
        button.performClick();
        assertTrue(Host.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(login.isFinishing());
        // A failed login stores no uid, and the screen stays open.
        assertEquals("", app.getPublicPreference().getUid());

        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The eye icon switches the password from masked to plain.
        login.findViewById(R.id.iv_showPasswordNumber).performClick();
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        login.findViewById(R.id.tv_fwxy).performClick();
        // Read from the shadow rather than followed with Host.follow, so the HTML screen is never
        // actually started.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OpenHtmlActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://static.example/protocol/registerteach/teacher.html", next.getStringExtra(OpenHtmlActivity.EXTRA_URL));
    }

    @Test
    public void rememberedUsersArePickedAndDeleted() throws Exception {
        // Built directly rather than with Host.start and destroyed by hand, so these two screens
        // are never tracked by Host.
        ActivityController<LoginActivity> first = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        // The first login remembers this account with its password.
        logIn(first.get(), "13800000003", "111111");
        first.pause().stop().destroy();
        ActivityController<LoginActivity> second = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        // Clicking the remember-password row switches it off before the second login.
        second.get().findViewById(R.id.ll_remember_password).performClick();
        logIn(second.get(), "13800000001", "123456");
        second.pause().stop().destroy();
        assertEquals(0, app.getPublicPreference().getAutoLogin());
        DaoSession dao = app.getDaoSession();
        // With remember password off the account stays remembered but its stored password is
        // empty, and auto-login is 0.
        assertEquals("", RememberUserManager.getOneAllRememberUser(dao, "13800000001").passWord);

        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        // A new login screen shows the last account with an empty password.
        assertEquals("13800000001", ((TextView) login.findViewById(R.id.phone)).getText().toString());
        assertEquals("", ((TextView) login.findViewById(R.id.password)).getText().toString());
        View dropDown = login.findViewById(R.id.iv_xiala);
        assertEquals(View.VISIBLE, dropDown.getVisibility());
        dropDown.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(com.daltaria.im.R.id.rv_list);
        Host.idle(50);
        // Both logged-in accounts are remembered.
        assertEquals(2, list.getAdapter().getItemCount());

        View row1 = rowOf(list, "13800000001");
        row1.findViewById(com.daltaria.im.R.id.iv_delete).performClick();
        Host.idle(50);
        // The delete icon removes the account from the database and the list.
        assertNull(RememberUserManager.getOneAllRememberUser(dao, "13800000001"));
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the remaining row fills in its account and, its password being stored, logs in
        // without a button click.
        rowOf(list, "13800000003").performClick();
        assertEquals("13800000003", ((TextView) login.findViewById(R.id.phone)).getText().toString());
        Activity main = Host.follow(login, 5000);
        assertTrue(main instanceof MainActivity);
        // The second seeded user's uid confirms which account logged in.
        assertEquals("t003", app.getPublicPreference().getUid());
    }

    private static View rowOf(RecyclerView list, String account) {
        // Measured 720 px wide and at most 1000 px tall, then laid out, so the list creates child
        // rows that can be searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView number = row.findViewById(R.id.tv_phone_number);
            // Every row must have the phone number view, otherwise this throws
            // NullPointerException.
            if (account.contentEquals(number.getText())) {
                return row;
            }
        }
        throw new AssertionError("no row for " + account);
    }

    @Test
    public void forcedUpdateOnlyBelowTheMinimumVersion() throws Exception {
        // Below the minimum the forced update dialog appears at startup, while 1.0.0 in the first
        // test showed none; polling allows for the version request.
        installedVersion("0.9.9");
        Host.start(LoginActivity.class, new Intent());
        assertTrue(Host.idleUntil(LoginTest::forcedUpdateShown, 5000));
    }
}
