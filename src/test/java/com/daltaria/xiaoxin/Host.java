package com.daltaria.xiaoxin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.server.SchoolServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The Android host's part for tests and the start: the server stand-in, permissions, the main looper, screens. */
public final class Host {
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Host() {
    }

    /**
     * A fresh server stand-in (its store seeded anew) where the app's setting points. -Dschool.port moves it (and the
     * app with it) to another local port, so that two builds on one machine don't meet.
     */
    public static void startServer() throws Exception {
        // Screens of an earlier test go away as in a new process (their app-wide RxBus listeners with them).
        for (ActivityController<?> controller : STARTED) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed
            }
        }
        STARTED.clear();
        int port = Integer.getInteger("school.port", SchoolServer.DEFAULT_PORT);
        if (port != SchoolServer.DEFAULT_PORT) {
            Global.TeaUrlApi = "http://127.0.0.1:" + port + "/";
        }
        // Each Robolectric sandbox (one per graphics mode) loads its own SchoolServer: the running one is stopped
        // through the hook the last start left where every sandbox sees it.
        Object stop = System.getProperties().get("school.server.stop");
        if (stop instanceof Runnable) {
            ((Runnable) stop).run();
        }
        SchoolServer.start(port);
        // As in a new process: no crash handler left by the analytics library from an earlier test's logout
        // (MobclickAgent.onKillProcess installs one, which fails under Robolectric's bytecode instrumentation).
        Thread.setDefaultUncaughtExceptionHandler(null);
        System.getProperties().put("school.server.stop", (Runnable) SchoolServer::stop);
    }

    /** As a person who accepts every permission the app asks for at install. */
    public static void grantAllPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Runs the main looper until the condition holds (background work such as HTTP calls goes on meanwhile). */
    public static boolean idleUntil(BooleanSupplier done, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    public static void idle(long ms) {
        idleUntil(() -> false, ms);
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        STARTED.add(controller);
        T activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Waits for the activity to start another screen, then starts that screen as the host would. */
    @SuppressWarnings("unchecked")
    public static Activity follow(Activity from, long timeoutMs) throws Exception {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null, timeoutMs);
        if (next[0] == null) {
            return null;
        }
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next[0].getComponent().getClassName());
        return start(type, next[0]);
    }

    /** Returns to a screen that another covered: it is stopped, restarted and resumed as the host does. */
    public static Activity back(Activity to) {
        for (ActivityController<?> controller : STARTED) {
            if (controller.get() == to) {
                controller.pause().stop().restart().resume();
                // A screen that recreates itself on the way back is replaced by its new instance.
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        throw new IllegalArgumentException(to + " was not started here");
    }

    /** Draws the activity's window into a PNG. */
    public static File screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(path);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
