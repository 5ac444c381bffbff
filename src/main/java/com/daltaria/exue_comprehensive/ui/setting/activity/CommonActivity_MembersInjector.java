/*
 * Dagger members injector that fills CommonActivity's userPreference field from a Provider. It
 * does so either through injectMembers on an instance or through the static injectUserPreference
 * helper.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CommonActivity_MembersInjector implements MembersInjector<CommonActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public CommonActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    // This check runs only when JVM assertions are enabled. Otherwise a null provider first fails
    // when get() is called.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<CommonActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new CommonActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(CommonActivity instance) {
    // A null instance is rejected with an explicit NullPointerException before the provider is
    // touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      CommonActivity instance, Provider<UserPreference> userPreferenceProvider) {
    // This static helper sets the same field but does not check the instance for null.
    instance.userPreference = userPreferenceProvider.get();
  }
}
