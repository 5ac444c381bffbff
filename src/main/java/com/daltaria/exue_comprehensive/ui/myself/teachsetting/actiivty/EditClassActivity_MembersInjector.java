/*
 * Supplies EditClassActivity's userPreference field as Dagger's MembersInjector. Each
 * injectMembers call takes one value from the single provider and assigns it directly to the
 * package-private field.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EditClassActivity_MembersInjector implements MembersInjector<EditClassActivity> {
    private final Provider<UserPreference> userPreferenceProvider;

    public EditClassActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
        assert userPreferenceProvider != null;
        this.userPreferenceProvider = userPreferenceProvider;
    }

    public static MembersInjector<EditClassActivity> create(Provider<UserPreference> userPreferenceProvider) {
        return new EditClassActivity_MembersInjector(userPreferenceProvider);
    }

    @Override
    public void injectMembers(EditClassActivity instance) {
        // A null target throws NullPointerException with an explicit message before the provider
        // is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.userPreference = this.userPreferenceProvider.get();
        }
    }

    /**
     * Static variant that sets the field from a given provider, with no null check on the
     * instance.
     */
    public static void injectUserPreference(EditClassActivity instance, Provider<UserPreference> userPreferenceProvider) {
        instance.userPreference = userPreferenceProvider.get();
    }
}
