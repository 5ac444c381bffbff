/*
 * Robolectric tests for app start-up: the splash screen's routing, its handling of denied
 * permissions, and the guide pager. `launch` starts SplashActivity and follows it to the next
 * screen. A first launch imports provinces, sets the import flag and opens the guide; a second
 * launch in the same test opens login.
 */
package com.daltaria.xiaoxin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.exue_comprehensive.ui.login.activity.LoginActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.GuideActivity;
import com.daltaria.exue_comprehensive.ui.splash.activity.SplashActivity;
import com.daltaria.xiaoxin.config.App;
import com.daltaria.xiaoxin.manager.ProvinceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: App, the splash's routing and province import, the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    private Activity launch() throws Exception {
        // The splash starts with ACTION_MAIN, as a launcher would start it, and may take up to
        // 5000 before it moves on.
        Activity splash = Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        return Host.follow(splash, 5000);
    }

    @Test
    public void firstLaunchImportsProvincesAndOpensGuideThenLaterLaunchOpensLogin() throws Exception {
        App app = (App) Global.application;
        assertTrue(launch() instanceof GuideActivity);
        PublicPreference prefs = app.getmApplicationComponent().publicpreference();
        assertTrue(prefs.getIsInsertProvinceInfo());
        // The first launch stores two provinces in the local database.
        assertEquals(2, ProvinceManager.getProvinces(app.getDaoSession()).size());

        // By now the import flag set during the first launch is in place, so this launch routes to
        // LoginActivity instead of the guide.
        Activity second = launch();
        assertTrue(second instanceof LoginActivity);
    }

    @Test
    public void deniedPermissionsShowTheReminderWhoseButtonOpensTheGuide() throws Exception {
        shadowOf(Global.application).denyPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Host.start(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        // The permission request runs through a fragment found by this tag. Its result is
        // delivered by hand below with request code 42, and -1 is `PERMISSION_DENIED` for both
        // permissions.
        android.support.v4.app.Fragment asker = splash.getSupportFragmentManager().findFragmentByTag("RxPermissionsStandIn");
        asker.onRequestPermissionsResult(42, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_PHONE_STATE}, new int[]{-1, -1});
        Host.idle(100);
        android.app.Dialog reminder = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(reminder.isShowing());
        reminder.findViewById(com.daltaria.xiaoxin.R.id.ui_dialog_button).performClick();
        assertTrue(Host.follow(splash, 2000) instanceof GuideActivity);
        // On the denied path the guide opens without any import, so the province flag stays false.
        assertFalse(((App) Global.application).getmApplicationComponent().publicpreference().getIsInsertProvinceInfo());
    }

    @Test
    public void guideEnterImageShowsOnLastPageAndOpensLogin() throws Exception {
        GuideActivity guide = Host.start(GuideActivity.class, new Intent());
        ViewPager pager = guide.findViewById(R.id.viewpager);
        View enter = guide.findViewById(R.id.iv_img);
        // There are four pages, and the enter image stays hidden until index 3, the last page, is
        // shown.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, enter.getVisibility());
        pager.setCurrentItem(3);
        Host.idle(50);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        Activity next = Host.follow(guide, 2000);
        assertTrue(next instanceof LoginActivity);
        // Opening login from the guide also finishes the guide.
        assertTrue(guide.isFinishing());
    }
}
