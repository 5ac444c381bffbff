/*
 * Fills ChooseSubjectActivity's injected fields as Dagger's MembersInjector. Each injectMembers
 * call takes one value from each of the two providers and writes it straight into the
 * userPreference and daoSession fields. That direct write works because those fields are
 * package-private and this class is in the same package.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseSubjectActivity_MembersInjector implements MembersInjector<ChooseSubjectActivity> {
    private final Provider<UserPreference> userPreferenceProvider;
    private final Provider<DaoSession> daoSessionProvider;

    public ChooseSubjectActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
        // Java assertions run only when enabled on the JVM; without them a null provider is
        // accepted here and fails later when get() is called.
        assert userPreferenceProvider != null;
        this.userPreferenceProvider = userPreferenceProvider;
        assert daoSessionProvider != null;
        this.daoSessionProvider = daoSessionProvider;
    }

    public static MembersInjector<ChooseSubjectActivity> create(Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
        return new ChooseSubjectActivity_MembersInjector(userPreferenceProvider, daoSessionProvider);
    }

    @Override
    public void injectMembers(ChooseSubjectActivity instance) {
        // A null target is rejected up front, before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.userPreference = this.userPreferenceProvider.get();
            instance.daoSession = this.daoSessionProvider.get();
        }
    }

    /**
     * Static per-field variants set one field from a given provider without an injector instance;
     * they do not null-check the target.
     */
    public static void injectUserPreference(ChooseSubjectActivity instance, Provider<UserPreference> userPreferenceProvider) {
        instance.userPreference = userPreferenceProvider.get();
    }

    public static void injectDaoSession(ChooseSubjectActivity instance, Provider<DaoSession> daoSessionProvider) {
        instance.daoSession = daoSessionProvider.get();
    }
}
