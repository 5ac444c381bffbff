/*
 * Runs at process start. It fills the Global settings: this application, the server base URL from
 * a string resource, four storage folders, and the login type and status. It then builds the
 * Dagger application component and registers lifecycle callbacks that keep AppManager's activity
 * list in step with created and destroyed activities. The three BaseAppInterface getters all read
 * from that component, so they work only after onCreate has built it.
 */
package com.daltaria.xiaoxin.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.daltaria.commonlibrary.base.BaseAppInterface;
import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.AppManager;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.injector.component.ApplicationComponent;
import com.daltaria.modellibrary.injector.component.DaggerApplicationComponent;
import com.daltaria.modellibrary.injector.module.ApplicationModule;
import com.daltaria.xiaoxin.R;

import java.io.File;

/**
 * The application: global settings, the application component and the stack of open activities.
 */
public class App extends Application implements BaseAppInterface {

    private ApplicationComponent mApplicationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Global.application = this;
        // Every MainApiService request path is appended to this base.
        Global.TeaUrlApi = getString(R.string.tea_url_api);
        // Each folder is created here if missing, and every value ends with a separator, e.g.
        // ".../files/log/".
        Global.logPath = dir("log");
        Global.imgPath = dir("img");
        Global.VIDEOPATH = dir("video");
        Global.SAVEPICTURE = dir("picture");
        // 2 = teacher
        Global.loginType = 2;
        Global.loginStatus = 0;

        mApplicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Each created activity joins AppManager's list and leaves it in
                // onActivityDestroyed, so the list holds the activities not yet destroyed.
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    /**
     * Path of a folder under the app's files dir, created if missing, ending with "/".
     */
    private String dir(String name) {
        File dir = new File(getFilesDir(), name);
        dir.mkdirs();
        // The trailing separator lets callers append a file name directly.
        return dir.getAbsolutePath() + File.separator;
    }

    public ApplicationComponent getmApplicationComponent() {
        return mApplicationComponent;
    }

    @Override
    public PublicPreference getPublicPreference() {
        // mApplicationComponent is null until onCreate runs, so these getters throw a
        // NullPointerException if called earlier.
        return mApplicationComponent.publicpreference();
    }

    @Override
    public UserPreference getUserPreference() {
        return mApplicationComponent.userpreference();
    }

    @Override
    public DaoSession getDaoSession() {
        return mApplicationComponent.daosession();
    }
}
