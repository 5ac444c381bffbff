/*
 * Dagger members injector that sets NewMessageActivity's userPreference from a Provider.
 * injectMembers first checks the instance for null, while the static injectUserPreference writes
 * the field directly.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewMessageActivity_MembersInjector implements MembersInjector<NewMessageActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public NewMessageActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    // Checked only when assertions are enabled at runtime.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<NewMessageActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new NewMessageActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(NewMessageActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so whether instances are shared depends on the provider's
    // binding.
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      NewMessageActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
