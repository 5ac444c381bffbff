package com.daltaria.modellibrary.injector.component;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.injector.module.ApplicationModule;

import javax.inject.Singleton;

import dagger.Component;

/**
 * Application graph. The activity and fragment components depend on it and read their three
 * bindings through these methods.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {
    PublicPreference publicpreference();

    UserPreference userpreference();

    DaoSession daosession();
}
