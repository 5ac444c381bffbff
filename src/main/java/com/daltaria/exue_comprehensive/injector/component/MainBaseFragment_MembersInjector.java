/*
 * Implements Dagger's MembersInjector for MainBaseFragment. create wraps a UserPreference
 * provider. injectMembers hands that provider to
 * BaseFragment_MembersInjector.injectUserPreference, so the base class's injector handles the
 * inherited field.
 */
package com.daltaria.exue_comprehensive.injector.component;

import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.modellibrary.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainBaseFragment_MembersInjector<T extends BaseAppDelegate> implements MembersInjector<MainBaseFragment<T>> {
  private final Provider<UserPreference> userPreferenceProvider;

  public MainBaseFragment_MembersInjector(Provider<UserPreference> userPreferenceProvider) {  
    // The assert runs only when the JVM enables assertions; otherwise a null provider is accepted
    // here.
    assert userPreferenceProvider != null;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  public static <T extends BaseAppDelegate> MembersInjector<MainBaseFragment<T>> create(Provider<UserPreference> userPreferenceProvider) {  
      return new MainBaseFragment_MembersInjector<T>(userPreferenceProvider);
  }

  @Override
  public void injectMembers(MainBaseFragment<T> instance) {  
    // A null fragment is rejected before delegating, so the base helper never receives null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseFragment_MembersInjector.injectUserPreference(instance, userPreferenceProvider);
  }

}
