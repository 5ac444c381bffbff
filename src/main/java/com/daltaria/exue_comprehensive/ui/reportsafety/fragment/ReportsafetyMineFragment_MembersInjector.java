/*
 * Injects a ReportsafetyMineFragment through the shared base-fragment routine. The instance holds
 * only the UserPreference provider given to create() or the constructor, and injectMembers()
 * forwards that provider with the target.
 */
package com.daltaria.exue_comprehensive.ui.reportsafety.fragment;

import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportsafetyMineFragment_MembersInjector implements MembersInjector<ReportsafetyMineFragment> {
  /**
   * Forwarded as the provider itself rather than as a resolved value.
   */
  private final Provider<UserPreference> userPreferenceProvider;

  public ReportsafetyMineFragment_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<ReportsafetyMineFragment> create(Provider<UserPreference> userPreferenceProvider) {
    return new ReportsafetyMineFragment_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(ReportsafetyMineFragment instance) {
    // Throws NullPointerException for a null fragment instead of delegating a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectUserPreference(instance, userPreferenceProvider);
  }
}
