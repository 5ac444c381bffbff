/*
 * Dagger members injector for SettingActivity that fills two fields, publicPreference and
 * userPreference, each from its own Provider. injectMembers rejects a null instance and then sets
 * both fields in one call. The two static helpers each set one field and can be used separately.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<PublicPreference> publicPreferenceProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public SettingActivity_MembersInjector(Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    // Both providers are checked only by assert, which is skipped unless assertions are enabled.
    assert publicPreferenceProvider != null;
    this.publicPreferenceProvider = publicPreferenceProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new SettingActivity_MembersInjector(publicPreferenceProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // publicPreference is assigned before userPreference, and each value comes from its own get()
    // call.
    instance.publicPreference = publicPreferenceProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectPublicPreference(
      SettingActivity instance, Provider<PublicPreference> publicPreferenceProvider) {
    // Sets only publicPreference and leaves userPreference unchanged. No null check is made on the
    // instance.
    instance.publicPreference = publicPreferenceProvider.get();
  }

  public static void injectUserPreference(
      SettingActivity instance, Provider<UserPreference> userPreferenceProvider) {
    // Sets only userPreference and leaves publicPreference unchanged.
    instance.userPreference = userPreferenceProvider.get();
  }
}
