/*
 * Sets the userPreference field of a MyAttendanceActivity from a Provider. This happens either
 * through injectMembers, which rejects a null activity with a NullPointerException, or through the
 * static injectUserPreference helper. get() is called on each injection, so the instance received
 * depends on the provider's scoping.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.activity;

import com.daltaria.commonlibrary.utils.UserPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAttendanceActivity_MembersInjector
    implements MembersInjector<MyAttendanceActivity> {
  private final Provider<UserPreference> userPreferenceProvider;

  public MyAttendanceActivity_MembersInjector(Provider<UserPreference> userPreferenceProvider) {
    // The assert only runs when assertions are enabled.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<MyAttendanceActivity> create(
      Provider<UserPreference> userPreferenceProvider) {
    return new MyAttendanceActivity_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(MyAttendanceActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userPreference = userPreferenceProvider.get();
  }

  public static void injectUserPreference(
      MyAttendanceActivity instance, Provider<UserPreference> userPreferenceProvider) {
    instance.userPreference = userPreferenceProvider.get();
  }
}
