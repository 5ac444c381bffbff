/*
 * Dagger members injector that fills ConfirmLoginActiviity.userPreference from a Provider. Dagger
 * calls injectMembers when the activity is injected. The static injectUserPreference performs the
 * same single assignment without the null check.
 */
package com.daltaria.exue_comprehensive.ui.myself.qcode.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfirmLoginActiviity_MembersInjector
    implements MembersInjector<ConfirmLoginActiviity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public ConfirmLoginActiviity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<ConfirmLoginActiviity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new ConfirmLoginActiviity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(ConfirmLoginActiviity instance) {
    if (instance == null) {
      // A null activity is rejected before anything is assigned, so no provider call is made for
      // it.
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // get() is called on every injection, so whether activities share one UserPreference depends
    // on how the provider is scoped.
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      ConfirmLoginActiviity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
