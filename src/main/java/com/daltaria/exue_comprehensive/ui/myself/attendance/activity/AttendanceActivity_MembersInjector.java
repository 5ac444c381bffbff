/*
 * Copies a DaoSession and a UserPreference from two Providers into the package-visible fields of
 * an AttendanceActivity. injectMembers sets both at once, and the static helpers each set one
 * field. Every assignment calls get() at injection time, so which instance the activity receives
 * is decided by each provider's own scoping.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttendanceActivity_MembersInjector implements MembersInjector<AttendanceActivity> {
  private final Provider<DaoSession> daoSessionProvider;

  private final Provider<UserPreference> userPreferenceProvider;

  public AttendanceActivity_MembersInjector(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    // These asserts only run when the JVM has assertions enabled, so otherwise the null checks are
    // skipped entirely.
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<AttendanceActivity> create(
      Provider<DaoSession> daoSessionProvider, Provider<UserPreference> userPreferenceProvider) {
    return new AttendanceActivity_MembersInjector(daoSessionProvider, userPreferenceProvider);
  }

  @Override
  public void injectMembers(AttendanceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.daoSession = daoSessionProvider.get();
    instance.userPreference = userPreferenceProvider.get();
  }

  /**
   * Unlike injectMembers, these helpers have no explicit null check, so a null instance fails on
   * the field write itself.
   */
  public static void injectDaoSession(
      AttendanceActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }

  public static void injectUserPreference(
      AttendanceActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
