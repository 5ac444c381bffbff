/*
 * Dagger members injector for ReportsafetyClassFragment. create() wraps a UserPreference provider,
 * and injectMembers() hands that provider to the base fragment's injector along with the target.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.fragment;

import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportsafetyClassFragment_MembersInjector implements MembersInjector<ReportsafetyClassFragment> {
    private final Provider<UserPreference> userPreferenceProvider;

    public ReportsafetyClassFragment_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
        // This is checked only when the JVM runs with assertions enabled; otherwise a null
        // provider is stored unchanged.
        assert userPreferenceProvider != null;
        this.userPreferenceProvider = userPreferenceProvider;
    }

    public static MembersInjector<ReportsafetyClassFragment> create(Provider<UserPreference> userPreferenceProvider) {
        return new ReportsafetyClassFragment_MembersInjector(userPreferenceProvider);
    }

    @Override
    public void injectMembers(ReportsafetyClassFragment instance) {
        // Null targets are rejected with an explicit NullPointerException before any injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        BaseFragment_MembersInjector.injectUserPreference(instance, userPreferenceProvider);
    }
}
