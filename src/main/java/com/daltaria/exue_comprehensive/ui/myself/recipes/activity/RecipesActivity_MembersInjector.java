/*
 * Dagger members injector that fills RecipesActivity.userPreference from a Provider. Dagger calls
 * it when the activity is injected, and this must happen before initEventAndData reads the
 * preference. The static injectUserPreference performs the same assignment without checking for
 * null.
 */
package com.daltaria.exue_comprehensive.ui.myself.recipes.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecipesActivity_MembersInjector
    implements MembersInjector<RecipesActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public RecipesActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<RecipesActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new RecipesActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(RecipesActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }

    // Each call pulls a fresh value from the provider, so any reuse of one UserPreference instance
    // depends on the provider's scope.
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      RecipesActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
