/*
 * Fills PwdActivity's userPreference and daoSession fields from two Providers held here. create
 * only wraps the constructor. injectMembers rejects a null activity with NullPointerException,
 * then calls each Provider's get once and assigns the results. The two static inject methods each
 * set a single field from a Provider passed in, without a null check on the activity.
 */
package com.daltaria.exue_comprehensive.ui.register.activity;

import com.daltaria.commonlibrary.dao.DaoSession;
import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PwdActivity_MembersInjector implements MembersInjector<PwdActivity> {
  private final Provider<UserPreference> userPreferenceProvider;
  private final Provider<DaoSession> daoSessionProvider;

  public PwdActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
    // These checks run only when JVM assertions are enabled; otherwise a null Provider fails later
    // at get.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<PwdActivity> create(Provider<UserPreference> userPreferenceProvider, Provider<DaoSession> daoSessionProvider) {
    return new PwdActivity_MembersInjector(userPreferenceProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(PwdActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order matters only if the Providers have side effects; the fields do not depend on each
    // other.
    instance.userPreference = this.userPreferenceProvider.get();
    instance.daoSession = this.daoSessionProvider.get();
  }

  public static void injectUserPreference(PwdActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectDaoSession(PwdActivity instance, Provider<DaoSession> daoSessionProvider) {
    instance.daoSession = daoSessionProvider.get();
  }
}
