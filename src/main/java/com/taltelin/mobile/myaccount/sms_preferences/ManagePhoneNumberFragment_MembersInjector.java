package com.taltelin.mobile.myaccount.sms_preferences;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the child fragment injector through DaggerFragment_MembersInjector and then the
 * presenter field.
 */
public final class ManagePhoneNumberFragment_MembersInjector implements MembersInjector<ManagePhoneNumberFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ManagePhonePresenter> phonePresenterProvider;

  public ManagePhoneNumberFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ManagePhonePresenter> phonePresenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.phonePresenterProvider = phonePresenterProvider;
  }

  public static MembersInjector<ManagePhoneNumberFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ManagePhonePresenter> phonePresenterProvider) {
    return new ManagePhoneNumberFragment_MembersInjector(childFragmentInjectorProvider, phonePresenterProvider);
  }

  @Override
  public void injectMembers(ManagePhoneNumberFragment instance) {
    // Each injection calls get() on the provider, so scoping follows the provider binding.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPhonePresenter(instance, phonePresenterProvider.get());
  }

  public static void injectPhonePresenter(ManagePhoneNumberFragment instance,
      ManagePhonePresenter phonePresenter) {
    // Writes the package-private field directly, so phonePresenter must not be private.
    instance.phonePresenter = phonePresenter;
  }
}
