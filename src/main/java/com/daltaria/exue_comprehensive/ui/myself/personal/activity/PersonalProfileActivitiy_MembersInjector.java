/*
 * Supplies PersonalProfileActivitiy with a DaoSession and a UserPreference taken from two
 * providers, writing the fields directly, so those fields must be visible from this package.
 * injectMembers sets both fields in one call, and each static helper sets only one.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalProfileActivitiy_MembersInjector
    implements MembersInjector<PersonalProfileActivitiy> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public PersonalProfileActivitiy_MembersInjector(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    // Each provider is null-checked only when assertions are enabled.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<PersonalProfileActivitiy> create(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    return new PersonalProfileActivitiy_MembersInjector(daoSessionProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(PersonalProfileActivitiy instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // daoSession is assigned before userPreference, and get() is called on each injection, so
    // whether instances are shared depends on each provider's scope.
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(
      PersonalProfileActivitiy instance, Provider<DaoSession> daoSessionProvider) {
    // Unlike injectMembers, this helper does not check the instance for null.
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(
      PersonalProfileActivitiy instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
