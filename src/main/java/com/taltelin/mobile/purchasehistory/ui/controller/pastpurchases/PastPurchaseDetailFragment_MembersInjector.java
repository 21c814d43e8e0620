package com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter and StoreLocatorService fields of a PastPurchaseDetailFragment that already
 * exists, after the inherited child fragment injector.
 */
public final class PastPurchaseDetailFragment_MembersInjector implements MembersInjector<PastPurchaseDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<PastPurchaseDetailContract.Presenter> presenterProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  public PastPurchaseDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PastPurchaseDetailContract.Presenter> presenterProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.presenterProvider = presenterProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
  }

  public static MembersInjector<PastPurchaseDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<PastPurchaseDetailContract.Presenter> presenterProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider) {
    return new PastPurchaseDetailFragment_MembersInjector(childFragmentInjectorProvider, presenterProvider, storeLocatorServiceProvider);
  }

  @Override
  public void injectMembers(PastPurchaseDetailFragment instance) {
    // Order is superclass member first, then this class's fields in declaration order; neither
    // field may be read before injectMembers returns.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectPresenter(instance, presenterProvider.get());
    // A fresh get() per injection; nothing here caches the service between fragments.
    injectStoreLocatorService(instance, storeLocatorServiceProvider.get());
  }

  public static void injectPresenter(PastPurchaseDetailFragment instance,
      PastPurchaseDetailContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  /**
   * Direct field write, so storeLocatorService must stay visible to this package and must not be
   * final.
   */
  public static void injectStoreLocatorService(PastPurchaseDetailFragment instance,
      StoreLocatorService storeLocatorService) {
    instance.storeLocatorService = storeLocatorService;
  }
}
