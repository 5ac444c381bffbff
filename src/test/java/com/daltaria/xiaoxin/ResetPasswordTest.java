package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.GetVerificationCodeActivity;
import com.daltaria.exue_comprehensive.ui.register.activity.PwdActivity;
import com.daltaria.server.SchoolServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** Forgotten password: a code for the phone, then a new password, then back to login, logged in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Shared between the provider and the tests: the provider returns this very cursor, and the
     * tests add rows to it.
     */
    private final MatrixCursor inbox = new MatrixCursor(new String[]{"body"});

    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        ShadowContentResolver.registerProviderInternal("sms", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // The same cursor object is handed out on every query, so it is rewound before
                // first. Otherwise a second reader would start at the end and see no rows.
                inbox.moveToPosition(-1);
                return inbox;
            }

            // The remaining provider operations do nothing and return null or 0.
            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
    }

    /** The code the server stand-in issued to the phone (what its text message would carry). */
    private static String issuedCode(String phone) throws Exception {
        // Reads SchoolServer's static store, then its codes map keyed by phone, then that entry's
        // code field. It must be called after a code was requested, because a missing entry makes
        // issued null and getClass throws.
        Field storeField = SchoolServer.class.getDeclaredField("store");
        storeField.setAccessible(true);
        Object store = storeField.get(null);
        Field codesField = store.getClass().getDeclaredField("codes");
        codesField.setAccessible(true);
        Object issued = ((Map<?, ?>) codesField.get(store)).get(phone);
        Field code = issued.getClass().getDeclaredField("code");
        code.setAccessible(true);
        return (String) code.get(issued);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void smsCodeThenNewPasswordReturnsToLoginAndLogsIn() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.btn_findpwd).performClick();
        Activity codes = Host.follow(login, 2000);
        assertTrue(codes instanceof GetVerificationCodeActivity);

        ((TextView) codes.findViewById(R.id.et_phone)).setText("13800000001");
        codes.findViewById(R.id.btn_verfitycode).performClick();
        // After the request the button counts down from 60 and stays disabled. Seeing 59 within
        // two more seconds shows the countdown is ticking.
        assertTrue(Host.idleUntil(() -> "60秒后重新获取".equals(text(codes, R.id.btn_verfitycode)), 5000));
        assertFalse(codes.findViewById(R.id.btn_verfitycode).isEnabled());
        assertTrue(Host.idleUntil(() -> "59秒后重新获取".equals(text(codes, R.id.btn_verfitycode)), 2000));

        String code = issuedCode("13800000001");
        // Posts a message carrying the code and fires the change notification. The screen is
        // expected to copy the code into et_verfitycode.
        inbox.addRow(new Object[]{"【e学云】您的验证码是" + code + "，10分钟内有效。"});
        codes.getContentResolver().notifyChange(Uri.parse("content://sms/inbox"), null);
        assertTrue(Host.idleUntil(() -> code.equals(text(codes, R.id.et_verfitycode)), 2000));
        codes.findViewById(R.id.btn_next).performClick();
        Activity pwd = Host.follow(codes, 2000);
        assertTrue(pwd instanceof PwdActivity);
        // The phone number reaches the password screen in the extra_phone extra.
        assertEquals("13800000001", pwd.getIntent().getStringExtra("extra_phone"));

        ((TextView) pwd.findViewById(R.id.password)).setText("abc1234");
        ((TextView) pwd.findViewById(R.id.confirm_password)).setText("abc1234");
        pwd.findViewById(R.id.btn_confirm).performClick();
        // Confirming returns to login with extra_reset_password set and with phone and password
        // already filled in. Login then continues on to MainActivity and stores the new password.
        Activity back = Host.follow(pwd, 5000);
        assertTrue(back instanceof LoginActivity);
        assertTrue(back.getIntent().getBooleanExtra("extra_reset_password", false));
        assertEquals("13800000001", text(back, R.id.phone));
        assertEquals("abc1234", text(back, R.id.password));
        assertTrue(Host.follow(back, 5000) instanceof MainActivity);
        assertEquals("abc1234", new UserPreference(Global.application).getPassword());
    }

    @Test
    public void codeRulesVoiceCodeAndMismatchedPasswords() throws Exception {
        Activity codes = Host.start(GetVerificationCodeActivity.class, new Intent());
        TextView phone = codes.findViewById(R.id.et_phone);
        TextView code = codes.findViewById(R.id.et_verfitycode);
        // A ten-digit number keeps the code button disabled. Eleven digits enable it, but a number
        // that does not start with 1 is rejected with a toast.
        phone.setText("1380000000");
        assertFalse(codes.findViewById(R.id.btn_verfitycode).isEnabled());
        phone.setText("23800000001");
        codes.findViewById(R.id.btn_verfitycode).performClick();
        assertEquals(Global.application.getString(R.string.please_input_right_phone), ShadowToast.getTextOfLatestToast());

        phone.setText("13800000001");
        // Next stays disabled until a code is typed. Tapping it before any code was requested
        // gives please_get_code_first.
        assertFalse(codes.findViewById(R.id.btn_next).isEnabled());
        code.setText("123456");
        codes.findViewById(R.id.btn_next).performClick();
        assertEquals(Global.application.getString(R.string.please_get_code_first), ShadowToast.getTextOfLatestToast());

        codes.findViewById(R.id.tvVoiceVerify).performClick();
        // The voice code is requested only after the dialog's right button confirms it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ui_dialog_right).performClick();
        assertTrue(Host.idleUntil(() -> "语音验证码获取成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String issued = issuedCode("13800000001");
        // Builds a code that is sure to differ from the issued one. If the issued code starts with
        // 0, 111111 cannot equal it; otherwise 000000 cannot.
        code.setText(issued.startsWith("0") ? "111111" : "000000");
        Host.idle(1000); // a second tap within a second is dropped (RxUtils.click throttles)
        codes.findViewById(R.id.btn_next).performClick();
        assertEquals(Global.application.getString(R.string.please_input_right_code), ShadowToast.getTextOfLatestToast());

        code.setText(issued);
        Host.idle(1000);
        codes.findViewById(R.id.btn_next).performClick();
        Activity pwd = Host.follow(codes, 5000);
        // Confirm is disabled while both password fields are empty. Mismatched entries give a
        // toast and leave the screen open.
        assertFalse(pwd.findViewById(R.id.btn_confirm).isEnabled());
        ((TextView) pwd.findViewById(R.id.password)).setText("abc1234");
        ((TextView) pwd.findViewById(R.id.confirm_password)).setText("abc12345");
        pwd.findViewById(R.id.btn_confirm).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(pwd.isFinishing());
    }
}
