/*
 * Fills the injected fields of SmsPreferencesFragment from two providers and asks each again on
 * every injectMembers call. The child fragment injector is set through the DaggerFragment injector
 * before the presenter. injectPresenter can also set the presenter on its own.
 */
package com.taltelin.mobile.myaccount.sms_preferences;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects SmsPreferencesFragment: the child fragment injector, then the presenter.
 */
public final class SmsPreferencesFragment_MembersInjector implements MembersInjector<SmsPreferencesFragment> {
  /**
   * Held as providers, so each binding's scope decides whether a call gets a new or a shared
   * instance.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<SmsPrefPresenter> presenterProvider;

  public SmsPreferencesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SmsPrefPresenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SmsPreferencesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<SmsPrefPresenter> presenterProvider) {
    return new SmsPreferencesFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SmsPreferencesFragment instance) {
    // The base class field comes first, then the fragment's own field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * The field is package-private, so only code in the fragment's package, such as this class, can
   * write it directly.
   */
  public static void injectPresenter(SmsPreferencesFragment instance, SmsPrefPresenter presenter) {
    instance.presenter = presenter;
  }
}
