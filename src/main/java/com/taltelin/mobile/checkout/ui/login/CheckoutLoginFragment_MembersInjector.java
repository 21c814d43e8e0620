package com.taltelin.mobile.checkout.ui.login;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the base fragment's child injector before the presenter, matching superclass-first
 * member injection.
 */
public final class CheckoutLoginFragment_MembersInjector implements MembersInjector<CheckoutLoginFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CheckoutLoginContract.Presenter> presenterProvider;

  public CheckoutLoginFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CheckoutLoginContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CheckoutLoginFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CheckoutLoginContract.Presenter> presenterProvider) {
    return new CheckoutLoginFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CheckoutLoginFragment instance) {
    // Runs first so inherited members are set before this class's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Assigns the presenter field directly, so it must stay visible from this package.
   */
  public static void injectPresenter(CheckoutLoginFragment instance,
      CheckoutLoginContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
