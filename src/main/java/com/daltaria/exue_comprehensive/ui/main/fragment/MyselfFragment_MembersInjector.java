/*
 * Fills MyselfFragment's injected fields from two providers. injectMembers first runs the base
 * fragment's injection of UserPreference, then sets daoSession and the fragment's own
 * userPreference field, each from its provider's get call. The static helpers each set a single
 * field from a given provider.
 */
package com.daltaria.exue_comprehensive.ui.main.fragment;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyselfFragment_MembersInjector implements MembersInjector<MyselfFragment> {
  private final Provider<UserPreference> userPreferenceProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public MyselfFragment_MembersInjector(
      Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
    // These checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, at injectMembers.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<MyselfFragment> create(
      Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
    return new MyselfFragment_MembersInjector(userPreferenceProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(MyselfFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class field is set before the subclass fields. userPreferenceProvider.get is called
    // twice, once for each.
    BaseFragment_MembersInjector.injectUserPreference(instance, userPreferenceProvider);
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(MyselfFragment instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(MyselfFragment instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
