/*
 * Dagger members injector for SwitchSchoolActivity. It holds a provider for the DAO session and
 * one for user preferences. injectMembers fills both fields on the activity from those providers.
 * The static helpers set a single field from a given provider.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchSchoolActivity_MembersInjector
    implements MembersInjector<SwitchSchoolActivity> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public SwitchSchoolActivity_MembersInjector(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserPreference> userPreferenceProvider) {
    // These checks take effect only when assertions are enabled at run time.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SwitchSchoolActivity> create(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new SwitchSchoolActivity_MembersInjector(daoSessionProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(SwitchSchoolActivity instance) {
    // A null activity fails at once, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again, so the provider's binding decides whether the value is
    // shared or new.
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(
      SwitchSchoolActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(
      SwitchSchoolActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
