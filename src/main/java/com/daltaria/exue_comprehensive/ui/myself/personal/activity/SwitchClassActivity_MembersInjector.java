/*
 * Dagger members injector for SwitchClassActivity. It keeps one provider per injected field, and
 * injectMembers asks each provider for a value and writes it straight into the activity's
 * daoSession and userPreference fields. The static helpers set one field from a given provider
 * without building an injector.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchClassActivity_MembersInjector
    implements MembersInjector<SwitchClassActivity> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public SwitchClassActivity_MembersInjector(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserPreference> userPreferenceProvider) {
    // These null checks run only when the JVM has assertions enabled.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SwitchClassActivity> create(
      Provider<DaoSession> daoSessionProvider,
      Provider<UserPreference> userPreferenceProvider) {
    return new SwitchClassActivity_MembersInjector(daoSessionProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(SwitchClassActivity instance) {
    // A null activity is rejected before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every call, so whether the activity shares an instance or
    // gets a new one depends on how each provider was bound.
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(
      SwitchClassActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(
      SwitchClassActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
