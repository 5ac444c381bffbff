package com.daltaria.xiaoxin;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    @Test
    public void explore() throws Exception {
        LoginActivity login = Host.start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        Activity main = Host.follow(login, 5000);
        System.out.println("MAIN " + main);
    }
}
