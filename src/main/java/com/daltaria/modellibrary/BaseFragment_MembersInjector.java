/*
 * Dagger members injector for the single @Inject field of BaseFragment. injectMembers takes a
 * value from the provider on each call and rejects a null fragment; the static
 * injectUserPreference makes the same assignment without that null check.
 */
package com.daltaria.modellibrary;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills BaseFragment's injected UserPreference. Subclass injectors call injectUserPreference.
 */
public final class BaseFragment_MembersInjector<T extends BaseAppDelegate> implements MembersInjector<BaseFragment<T>> {
  private final Provider<UserPreference> userPreferenceProvider;

  public BaseFragment_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails only
    // later, when injectMembers calls get.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static <T extends BaseAppDelegate> MembersInjector<BaseFragment<T>> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new BaseFragment_MembersInjector<T>(userPreferenceProvider);
  }

  @Override
  public void injectMembers(BaseFragment<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(BaseFragment instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
