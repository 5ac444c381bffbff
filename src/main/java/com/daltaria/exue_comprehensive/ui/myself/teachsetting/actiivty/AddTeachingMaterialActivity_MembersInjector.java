/*
 * Copies two preference objects into AddTeachingMaterialActivity's injected fields from providers
 * fixed at construction. injectMembers sets both fields, while each static helper sets one field
 * from a provider passed in per call.
 */
package com.daltaria.exue_comprehensive.ui.myself.teachsetting.actiivty;

import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddTeachingMaterialActivity_MembersInjector implements MembersInjector<AddTeachingMaterialActivity> {
  private final Provider<PublicPreference> publicPreferenceProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public AddTeachingMaterialActivity_MembersInjector(
      Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    // assert runs only when assertions are enabled; otherwise a null provider surfaces later as a
    // NullPointerException on get().
    assert publicPreferenceProvider != null;
    this.publicPreferenceProvider = publicPreferenceProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<AddTeachingMaterialActivity> create(
      Provider<PublicPreference> publicPreferenceProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new AddTeachingMaterialActivity_MembersInjector(
        publicPreferenceProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(AddTeachingMaterialActivity instance) {
    // A null target fails at once with an explicit message rather than at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so whether instances are shared depends on each
    // provider.
    instance.publicPreference = publicPreferenceProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  /**
   * The static helpers do no null check, so a null instance throws on the field write.
   */
  public static void injectPublicPreference(
      AddTeachingMaterialActivity instance, Provider<PublicPreference> publicPreferenceProvider) {
    instance.publicPreference = publicPreferenceProvider.get();
  }

  public static void injectUserPreference(
      AddTeachingMaterialActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
