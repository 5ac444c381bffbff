package com.daltaria.xiaoxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltaria.exue_comprehensive.ui.reportsafety.activity.ReportsafetyCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReportsafetyTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    static String all(View v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof TextView && v.isShown()) b.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(all(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    @Test
    public void explore() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ReportsafetyCardActivity.class);
        FragmentActivity a = Host.start(ReportsafetyCardActivity.class, i);
        Host.idle(300);
        Host.screenshot(a, "/tmp/t89/rs1.png");
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f + " hidden " + f.isHidden() + " view " + (f.getView() == null ? null : all(f.getView())));
        a.findViewById(R.id.ll_class).performClick();
        Host.idle(300);
        Host.screenshot(a, "/tmp/t89/rs2.png");
        for (Fragment f : a.getSupportFragmentManager().getFragments()) System.out.println("FRAG " + f + " hidden " + f.isHidden() + " view " + (f.getView() == null ? null : all(f.getView())));
        a.findViewById(R.id.top_bar_right_image).performClick();
        Activity s = Host.follow(a, 2000);
        System.out.println("NEXT " + s);
        Host.idle(300);
        Host.screenshot(s, "/tmp/t89/rs3.png");
        System.out.println("S " + all(s.getWindow().getDecorView()));
        a.findViewById(R.id.ll_mine).performClick();
        Host.idle(100);
        a.findViewById(R.id.top_bar_right_image).performClick();
        Activity d = Host.follow(a, 2000);
        System.out.println("NEXT " + d);
        Host.idle(300);
        Host.screenshot(d, "/tmp/t89/rs4.png");
        System.out.println("D " + all(d.getWindow().getDecorView()));
        Activity t = Host.start(com.daltaria.exue_comprehensive.ui.myself.attendance.activity.TestActivity.class, new Intent());
        Host.screenshot(t, "/tmp/t89/rs5.png");
    }
}
