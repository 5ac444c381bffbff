/*
 * Creates the application-wide preference stores and the database session from the Application it
 * is given. Each method builds a new object on every call; there is one object per app only
 * because the component caches the first result, as @Singleton asks.
 */
package com.daltaria.modellibrary.injector.module;

import android.app.Application;

import com.daltaria.commonlibrary.dao.DaoMaster;
import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Application-wide objects: the two preference stores and the database session.
 */
@Module
public class ApplicationModule {
    private static final String DB_NAME = "xiaoxin.db";

    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public PublicPreference providePublicPreference() {
        return new PublicPreference(application);
    }

    @Provides
    @Singleton
    public UserPreference provideUserPreference() {
        return new UserPreference(application);
    }

    @Provides
    @Singleton
    public DaoSession provideDaoSession() {
        // Opens or creates the database file named DB_NAME and takes a writable handle, so the
        // first call does disk work.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(application, DB_NAME);
        return new DaoMaster(helper.getWritableDb()).newSession();
    }
}
