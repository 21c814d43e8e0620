package com.taltelin.mobile.pharmacy.refillslist.ui.submit;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the Dagger base-class child injector, then the presenter. The presenter comes from its
 * provider at injection time, so its lifetime follows the provider's scope.
 */
public final class RefillsCheckoutSubmitOrderFragment_MembersInjector implements MembersInjector<RefillsCheckoutSubmitOrderFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<RefillsCheckoutSubmitOrderContract.Presenter> presenterProvider;

  public RefillsCheckoutSubmitOrderFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RefillsCheckoutSubmitOrderContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RefillsCheckoutSubmitOrderFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<RefillsCheckoutSubmitOrderContract.Presenter> presenterProvider) {
    return new RefillsCheckoutSubmitOrderFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RefillsCheckoutSubmitOrderFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the presenter field directly, so that field cannot be private. No null check is done.
   */
  public static void injectPresenter(RefillsCheckoutSubmitOrderFragment instance,
      RefillsCheckoutSubmitOrderContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
