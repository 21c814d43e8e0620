package com.taltelin.mobile.purchasehistory.list;

import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the fragment's injected fields after construction.
 */
public final class PurchaseHistoryOrdersFragment_MembersInjector implements MembersInjector<PurchaseHistoryOrdersFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PurchaseHistoryOrdersFragmentContract.Presenter> presenterProvider;

  public PurchaseHistoryOrdersFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PurchaseHistoryOrdersFragmentContract.Presenter> presenterProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PurchaseHistoryOrdersFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PurchaseHistoryOrdersFragmentContract.Presenter> presenterProvider) {
    return new PurchaseHistoryOrdersFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PurchaseHistoryOrdersFragment instance) {
    // The child fragment injector is set through the base fragment's injector first, then the
    // presenter; each call takes a new value from its provider.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay non-private within this package.
   */
  public static void injectPresenter(PurchaseHistoryOrdersFragment instance,
      PurchaseHistoryOrdersFragmentContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
