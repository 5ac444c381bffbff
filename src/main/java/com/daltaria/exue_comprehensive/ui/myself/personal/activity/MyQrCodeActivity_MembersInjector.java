/*
 * Fills MyQrCodeActivity's userPreference field from a provider, either through injectMembers on
 * an instance or through the static helper.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyQrCodeActivity_MembersInjector implements MembersInjector<MyQrCodeActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public MyQrCodeActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    // This null check only runs when JVM assertions are enabled.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<MyQrCodeActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new MyQrCodeActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(MyQrCodeActivity instance) {
    // A null instance is refused before the provider is asked; the static injectUserPreference
    // below has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      MyQrCodeActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
