/*
 * Fills AllMaterialActivity's two injected preference fields. injectMembers sets both from the
 * providers given at construction, while each static helper sets one field from a provider
 * supplied per call.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllMaterialActivity_MembersInjector implements MembersInjector<AllMaterialActivity> {
  private final Provider<PublicPreference> publicPreferenceProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public AllMaterialActivity_MembersInjector(
      Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    // assert is skipped unless assertions are enabled, so a null provider otherwise fails only
    // when get() is first called.
    assert publicPreferenceProvider != null;
    this.publicPreferenceProvider = publicPreferenceProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<AllMaterialActivity> create(
      Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new AllMaterialActivity_MembersInjector(
        publicPreferenceProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(AllMaterialActivity instance) {
    // A null target is rejected up front with a message instead of failing at the first
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so sharing of instances depends on the providers' own
    // behaviour.
    instance.publicPreference = publicPreferenceProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  /**
   * There is no null check here; a null instance throws on the field write.
   */
  public static void injectPublicPreference(
      AllMaterialActivity instance, Provider<PublicPreference> publicPreferenceProvider) {
    instance.publicPreference = publicPreferenceProvider.get();
  }

  public static void injectUserPreference(
      AllMaterialActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
