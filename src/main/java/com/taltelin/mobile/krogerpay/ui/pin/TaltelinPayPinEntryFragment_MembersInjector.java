package com.taltelin.mobile.krogerpay.ui.pin;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.ErrorMessenger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's injected fields in a fixed order: the base DaggerFragment child injector
 * first, then this class's own fields.
 */
public final class TaltelinPayPinEntryFragment_MembersInjector implements MembersInjector<TaltelinPayPinEntryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<TaltelinPayPinEntryPresenter> presenterProvider;

  private final Provider<ErrorMessenger> errorMessengerProvider;

  public TaltelinPayPinEntryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaltelinPayPinEntryPresenter> presenterProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.errorMessengerProvider = errorMessengerProvider;
  }

  public static MembersInjector<TaltelinPayPinEntryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<TaltelinPayPinEntryPresenter> presenterProvider,
      Provider<ErrorMessenger> errorMessengerProvider) {
    return new TaltelinPayPinEntryFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, errorMessengerProvider);
  }

  @Override
  public void injectMembers(TaltelinPayPinEntryFragment instance) {
    // Sets the superclass field through the base injector, so the fragment's child fragments can
    // be injected too.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each get() is called once per injectMembers call, so the provider's scoping decides whether
    // fragments share a presenter.
    injectPresenter(instance, presenterProvider.get());
    injectErrorMessenger(instance, errorMessengerProvider.get());
  }

  public static void injectPresenter(TaltelinPayPinEntryFragment instance,
      TaltelinPayPinEntryPresenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Writes the field directly, so errorMessenger must stay non-private and in this package.
   */
  public static void injectErrorMessenger(TaltelinPayPinEntryFragment instance,
      ErrorMessenger errorMessenger) {
    instance.errorMessenger = errorMessenger;
  }
}
