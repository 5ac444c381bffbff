/*
 * Logs in with an account that the server treats as a first login: Main receives
 * extra_is_first_login and moves on to PwdActivity by itself. Saving a new password there is
 * checked in the toast, the preferences and the remembered-account row. Logging in again with the
 * new password proves the server accepted it, and the flag is then false.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.datamanager.RememberUserManager;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.xiaoxin.config.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The first login opens PwdActivity's first-login mode from Main, which changes the account password. */
@RunWith(RobolectricTestRunner.class)
public class FirstLoginPasswordTest {
    @Test
    public void firstLoginChangesTheAccountPassword() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        Activity main = LoginTest.logIn(Host.start(LoginActivity.class, new Intent()), "13800000002", "654321");
        assertTrue(main instanceof MainActivity);
        assertTrue(main.getIntent().getBooleanExtra("extra_is_first_login", false));
        // No click is made; MainActivity starts PwdActivity on its own when the flag is set.
        Activity pwd = Host.follow(main, 2000);
        assertTrue(pwd instanceof PwdActivity);
        assertEquals("为了您的账号安全，请重置密码", ((TextView) pwd.findViewById(R.id.message)).getText().toString());

        ((TextView) pwd.findViewById(R.id.password)).setText("lq2026ab");
        ((TextView) pwd.findViewById(R.id.confirm_password)).setText("lq2026ab");
        pwd.findViewById(R.id.btn_confirm).performClick();
        // The screen finishes only after the reset succeeds, which the toast confirms.
        assertTrue(Host.idleUntil(pwd::isFinishing, 5000));
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("lq2026ab", new UserPreference(Global.application).getPassword());
        assertEquals("lq2026ab", RememberUserManager.getOneAllRememberUser(((App) Global.application).getDaoSession(),
                "13800000002").passWord);

        Activity next = LoginTest.logIn(Host.start(LoginActivity.class, new Intent()), "13800000002", "lq2026ab");
        assertTrue(next instanceof MainActivity);
        // The default is true, so false here proves the extra was actually sent as false.
        assertFalse(next.getIntent().getBooleanExtra("extra_is_first_login", true));
    }
}
