/*
 * A Dagger members injector for SignOutFragment. Its only job is to fill the UserPreference member
 * from the base fragment, which it does by passing the stored provider to
 * BaseFragment_MembersInjector.
 */
package com.daltaria.exue_comprehensive.ui.myself.attendance.fragment;

import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignOutFragment_MembersInjector implements MembersInjector<SignOutFragment> {
  private final Provider<UserPreference> userPreferenceProvider;

  public SignOutFragment_MembersInjector(Provider<UserPreference> userPreferenceProvider) {  
    // This Java assert runs only when assertions are enabled; otherwise a null provider is stored
    // without a check.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static MembersInjector<SignOutFragment> create(Provider<UserPreference> userPreferenceProvider) {  
      return new SignOutFragment_MembersInjector(userPreferenceProvider);
  }

  @Override
  public void injectMembers(SignOutFragment instance) {  
    // A null instance fails at once with a NullPointerException and this message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectUserPreference(instance, userPreferenceProvider);
  }

}
