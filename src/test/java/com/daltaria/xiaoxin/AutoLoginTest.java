/*
 * Tests the automatic login that SplashActivity runs on a later launch, after a first manual login
 * through LoginTest.logIn has saved the account. startServer can rewrite the server seed so the
 * full-screen ad points at another picture. It writes the rewritten seed to a temp file and passes
 * its path in the "school.server.seed" system property. tearDown clears that property again. Each
 * test launches the splash, polls the countdown text with Host.idleUntil, and then checks which
 * screen Host.follow reaches.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.main.activity.MainActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.modellibrary.ui.activity.OpenHtmlActivity;
import com.daltaria.xiaoxin.config.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A later launch logs in from the splash with the saved account, shows the full-screen ad, then Main. */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {
    /**
     * Inserted verbatim as the ad_splash.gif entry of the seed's files map, so the gif test's ad
     * URL has a file to serve.
     */
    private static final String GIF = "R0lGODlhBAAEAPAAAP9mAP9mACwAAAAABAAEAEAICQABCBxIsCCAgAA7";

    /** The server stand-in with the seed's full-screen ad picture replaced (null: the seed as it is). */
    private static void startServer(String adPicture) throws Exception {
        // With null nothing is rewritten, and the server reads whatever seed the property names,
        // which is the default once tearDown has cleared it.
        if (adPicture != null) {
            // Two plain text replacements: the ad URL, with its {base} placeholder, is swapped,
            // and a new entry ending in a comma is put first in the "files" object so the JSON
            // stays valid. If either substring is absent, replace changes nothing.
            String seed = new String(Files.readAllBytes(Paths.get("stubs/com/daltaria/server/seed.json")), StandardCharsets.UTF_8)
                    .replace("{base}files/ad_splash.png", adPicture)
                    .replace("\"files\": {", "\"files\": {\n  \"ad_splash.gif\": \"" + GIF + "\",");
            File file = File.createTempFile("seed", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), seed.getBytes(StandardCharsets.UTF_8));
            // Set ahead of Host.startServer so the server started next can see the rewritten seed.
            System.setProperty("school.server.seed", file.getPath());
        }
        Host.startServer();
        Host.grantAllPermissions();
        // The manual login stores the account and token that the splash later reuses without any
        // typing.
        Activity main = LoginTest.logIn(Host.start(LoginActivity.class, new Intent()), "13800000001", "123456");
        assertTrue(main instanceof MainActivity);
    }

    /**
     * Clearing the property keeps a rewritten seed from carrying over into the next test run in
     * the same JVM.
     */
    @After
    public void tearDown() {
        System.clearProperty("school.server.seed");
    }

    private static SplashActivity launch() {
        return Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Reads the skip label, e.g. "跳过(3s)" while three seconds remain.
     */
    private static String countdown(Activity splash) {
        return ((TextView) splash.findViewById(R.id.tv_time)).getText().toString();
    }

    @Test
    public void laterLaunchLogsInShowsTheImageAdWhoseSkipOpensMain() throws Exception {
        startServer(null);
        String firstToken = ((App) Global.application).getPublicPreference().getToken();

        SplashActivity splash = launch();
        // The countdown only shows once the login and the ad load are done, so 3s marks the ad's
        // start; 5000 ms bounds the wait.
        assertTrue(Host.idleUntil(() -> "跳过(3s)".equals(countdown(splash)), 5000));
        assertNotEquals(firstToken, ((App) Global.application).getPublicPreference().getToken());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.rl_time).getVisibility());
        // A BitmapDrawable shows that the PNG ad was decoded into the ImageView.
        assertTrue(((ImageView) splash.findViewById(R.id.loading)).getDrawable() instanceof BitmapDrawable);
        // Waiting for 2s proves the countdown ticks before the skip bar is clicked early.
        assertTrue(Host.idleUntil(() -> "跳过(2s)".equals(countdown(splash)), 3000));
        splash.findViewById(R.id.rl_time).performClick();
        assertTrue(Host.follow(splash, 2000) instanceof MainActivity);

        // Second launch: tapping the picture opens OpenHtmlActivity with the ad's link in
        // EXTRA_URL, and a RESULT_OK coming back makes the splash go on to Main.
        SplashActivity again = launch();
        assertTrue(Host.idleUntil(() -> "跳过(3s)".equals(countdown(again)), 5000));
        again.findViewById(R.id.loading).performClick();
        Intent page = shadowOf(again).getNextStartedActivity();
        assertEquals(OpenHtmlActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://static.example/ad/teacher-day.html", page.getStringExtra(OpenHtmlActivity.EXTRA_URL));
        // Delivers the result as if the web page had finished.
        shadowOf(again).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(Host.follow(again, 2000) instanceof MainActivity);
    }

    @Test
    public void gifAdPlaysThroughGifHandlerAndTheCountdownEndsInMain() throws Exception {
        startServer("{base}files/ad_splash.gif");
        SplashActivity splash = launch();
        assertTrue(Host.idleUntil(() -> "跳过(3s)".equals(countdown(splash)), 5000));
        // Only non-null is checked, since the gif path does not promise a BitmapDrawable.
        assertNotNull(((ImageView) splash.findViewById(R.id.loading)).getDrawable());
        // 4500 ms covers the full 3-second countdown, which has to end in Main without any skip
        // click.
        assertTrue(Host.follow(splash, 4500) instanceof MainActivity);
    }

    @Test
    public void failedAdGoesToMainAndARejectedSavedPasswordGoesToLogin() throws Exception {
        // The ad points at a file the server does not have, so the ad fails and the splash goes
        // straight to Main with the skip bar left GONE.
        startServer("{base}files/missing.png");
        SplashActivity splash = launch();
        assertTrue(Host.follow(splash, 5000) instanceof MainActivity);
        assertEquals(View.GONE, splash.findViewById(R.id.rl_time).getVisibility());

        // Overwrites the saved password with a wrong one, so the server rejects the automatic
        // login and the splash falls back to LoginActivity with the server's error toast.
        new UserPreference(Global.application).storePassword("000000");
        SplashActivity rejected = launch();
        assertTrue(Host.follow(rejected, 5000) instanceof LoginActivity);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }
}
