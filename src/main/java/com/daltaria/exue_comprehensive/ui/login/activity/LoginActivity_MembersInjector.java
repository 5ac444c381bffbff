/*
 * Fills LoginActivity's publicPreference, userPreference and daoSession fields from three
 * providers supplied at construction. injectMembers sets all three in a fixed order, calling get()
 * once on each provider per injection. Each static inject helper sets a single field, so another
 * injector can reuse them one at a time.
 */
package com.daltaria.exue_comprehensive.ui.login.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.PublicPreference;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<PublicPreference> publicPreferenceProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  private final Provider<DaoSession> daoSessionProvider;

  /**
   * Each assert checks one provider only when assertions are enabled. With them off, a null
   * provider is stored and surfaces as a NullPointerException when injectMembers calls get().
   */
  public LoginActivity_MembersInjector(Provider<PublicPreference> publicPreferenceProvider, Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {  
    assert publicPreferenceProvider != null;
    this.publicPreferenceProvider = publicPreferenceProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  /**
   * A static factory equivalent to the constructor, returning the result typed as a
   * MembersInjector.
   */
  public static MembersInjector<LoginActivity> create(Provider<PublicPreference> publicPreferenceProvider, Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {  
      return new LoginActivity_MembersInjector(publicPreferenceProvider, userPreferenceProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {  
    // The null check comes before any field write, so a null activity leaves nothing partly
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated get() calls return the same object depends on the provider's binding scope,
    // not on this class.
    instance.publicPreference = publicPreferenceProvider.get();
    instance.userPreference = userPreferenceProvider.get();
    instance.daoSession = daoSessionProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check for null; a null instance throws
   * NullPointerException at the field write.
   */
  public static void injectPublicPreference(LoginActivity instance, Provider<PublicPreference> publicPreferenceProvider) {
    instance.publicPreference = publicPreferenceProvider.get();
  }

  public static void injectUserPreference(LoginActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(LoginActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

}
