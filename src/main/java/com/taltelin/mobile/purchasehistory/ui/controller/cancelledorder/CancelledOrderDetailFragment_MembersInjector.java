package com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injectable fields of a CancelledOrderDetailFragment; it builds nothing, so the fragment
 * must already exist when injectMembers runs.
 */
public final class CancelledOrderDetailFragment_MembersInjector implements MembersInjector<CancelledOrderDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CancelledOrderDetailContract.Presenter> presenterProvider;

  public CancelledOrderDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CancelledOrderDetailContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CancelledOrderDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CancelledOrderDetailContract.Presenter> presenterProvider) {
    return new CancelledOrderDetailFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CancelledOrderDetailFragment instance) {
    // The inherited DaggerFragment child injector is set before this class's own field, so
    // superclass members are filled first.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each call asks the provider again, so whether the presenter is shared or fresh depends on
    // how the provider is scoped.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private and in this package.
   */
  public static void injectPresenter(CancelledOrderDetailFragment instance,
      CancelledOrderDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
