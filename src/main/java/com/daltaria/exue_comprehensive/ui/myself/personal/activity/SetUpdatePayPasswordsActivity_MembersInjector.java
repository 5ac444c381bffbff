/*
 * Fills the userPreference field of SetUpdatePayPasswordsActivity from a Dagger Provider. Both
 * injectMembers and the static injectUserPreference call get() at injection time, so the
 * provider's binding decides whether activities share one UserPreference.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SetUpdatePayPasswordsActivity_MembersInjector
    implements MembersInjector<SetUpdatePayPasswordsActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public SetUpdatePayPasswordsActivity_MembersInjector(
      Provider<UserPreference> userPreferenceProvider) {
    // The assert runs only when Java assertions are enabled.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SetUpdatePayPasswordsActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new SetUpdatePayPasswordsActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(SetUpdatePayPasswordsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the field directly, which needs the activity's field to be non-private and visible in
    // this package.
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      SetUpdatePayPasswordsActivity instance,
      Provider<UserPreference> userPreferenceProvider) {
    // Unlike injectMembers, there is no null check on instance here.
    instance.userPreference = userPreferenceProvider.get();
  }
}
