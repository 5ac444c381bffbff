package com.daltaria.xiaoxin;

import android.app.Activity;
import android.content.Intent;

import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric, its host here (README: "Start"): the server stand-in comes up, the host creates
 * App and the launcher activity, follows the screens it opens, prints the one it lands on and writes its PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProgramStart {
    @Test
    public void start() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Host.start(SplashActivity.class, launch);
        for (Activity next; (next = Host.follow(screen, 3000)) != null; ) {
            screen = next;
        }
        System.out.println("Landed on: " + screen.getClass().getName());
        System.out.println("Screenshot: " + Host.screenshot(screen, "target/start.png").getAbsolutePath());
    }
}
