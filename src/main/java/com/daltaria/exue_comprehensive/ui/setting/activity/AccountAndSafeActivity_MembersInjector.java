/*
 * Implements Dagger's MembersInjector for AccountAndSafeActivity by assigning its two @Inject
 * fields from their providers. injectMembers sets both fields at once, and the two static helpers
 * each set one field. Each assignment calls get() on its provider, so the instance given depends
 * on that provider's scope.
 */
package com.daltaria.exue_comprehensive.ui.setting.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountAndSafeActivity_MembersInjector implements MembersInjector<AccountAndSafeActivity> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public AccountAndSafeActivity_MembersInjector(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    // An assert only runs when assertions are enabled; otherwise a null provider is stored and
    // fails later, when get() is called.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<AccountAndSafeActivity> create(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    return new AccountAndSafeActivity_MembersInjector(daoSessionProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(AccountAndSafeActivity instance) {
    // Rejects a null target with an explicit message before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns the fields directly, which works because they are package-private and this class is
    // in the same package.
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  /**
   * Sets only daoSession from the given provider and does no null check on the instance.
   */
  public static void injectDaoSession(
      AccountAndSafeActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(
      AccountAndSafeActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
