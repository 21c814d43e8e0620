package com.taltelin.mobile.checkout.payment;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fragment's fields after construction, since fragments are created by the framework
 * rather than by Dagger.
 */
public final class FinalOrderSummaryFragment_MembersInjector implements MembersInjector<FinalOrderSummaryFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<FinalOrderSummaryContract.Presenter> presenterProvider;

  public FinalOrderSummaryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FinalOrderSummaryContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<FinalOrderSummaryFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<FinalOrderSummaryContract.Presenter> presenterProvider) {
    return new FinalOrderSummaryFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(FinalOrderSummaryFragment instance) {
    // Child fragment injection is done first, through the DaggerFragment injector, before the
    // fragment's own presenter field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and visible from this package.
   */
  public static void injectPresenter(FinalOrderSummaryFragment instance,
      FinalOrderSummaryContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
