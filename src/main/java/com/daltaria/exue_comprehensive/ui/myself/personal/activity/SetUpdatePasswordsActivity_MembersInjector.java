/*
 * Fills SetUpdatePasswordsActivity's package-private userPreference field from a provider, either
 * through injectMembers or through the static injectUserPreference helper.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetUpdatePasswordsActivity_MembersInjector
    implements MembersInjector<SetUpdatePasswordsActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public SetUpdatePasswordsActivity_MembersInjector(
      Provider<UserPreference> userPreferenceProvider) {
    // This check only runs when JVM assertions are enabled.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SetUpdatePasswordsActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new SetUpdatePasswordsActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(SetUpdatePasswordsActivity instance) {
    // A null instance throws NullPointerException here; the static helper below has no such check
    // and fails on the field write instead.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether the activity shares an instance with others
    // depends on the provider.
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      SetUpdatePasswordsActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
