package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a CancelledOrderDetailContract.Presenter by delegating to
 * PurchaseHistoryModule.cancelledOrderDetailPresenter. It holds no instance itself, so every get()
 * yields whatever that module method returns; any scoping or caching has to be applied by the
 * component that wraps this factory.
 */
public final class PurchaseHistoryModule_CancelledOrderDetailPresenterFactory implements Factory<CancelledOrderDetailContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<PurchaseHistoryApi> apiProvider;

  private final Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider;

  private final Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Stores the nine providers without resolving them, so constructing the factory never builds a
   * dependency. Nothing is fetched until get() is called.
   */
  public PurchaseHistoryModule_CancelledOrderDetailPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.productManagerProvider = productManagerProvider;
    this.apiProvider = apiProvider;
    this.cacheUpdaterProvider = cacheUpdaterProvider;
    this.repurchaseCacheUpdaterProvider = repurchaseCacheUpdaterProvider;
    this.productConverterInteractorProvider = productConverterInteractorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CancelledOrderDetailContract.Presenter get() {
    return provideInstance(taltelinContextProvider, productManagerProvider, apiProvider, cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, storeLocatorServiceProvider, configurationComponentProvider);
  }

  /**
   * Calls get() on every provider in the declared order before calling the module. The argument
   * order must match the module method's parameter order exactly, and several parameters are
   * distinct types, so a reordering here only compiles if the types line up.
   */
  public static CancelledOrderDetailContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return proxyCancelledOrderDetailPresenter(taltelinContextProvider.get(), productManagerProvider.get(), apiProvider.get(), cacheUpdaterProvider.get(), repurchaseCacheUpdaterProvider.get(), productConverterInteractorProvider.get(), cartHelperProvider.get(), storeLocatorServiceProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Static entry point for the generated component; it is equivalent to calling the constructor.
   */
  public static PurchaseHistoryModule_CancelledOrderDetailPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new PurchaseHistoryModule_CancelledOrderDetailPresenterFactory(taltelinContextProvider, productManagerProvider, apiProvider, cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, storeLocatorServiceProvider, configurationComponentProvider);
  }

  public static CancelledOrderDetailContract.Presenter proxyCancelledOrderDetailPresenter(
      TaltelinContext taltelinContext, ProductManager productManager, PurchaseHistoryApi api,
      PurchaseDetailCacheUpdater cacheUpdater,
      RepurchaseCacheUpdater repurchaseCacheUpdater,
      ProductConverterInteractor productConverterInteractor, CartHelper cartHelper,
      StoreLocatorService storeLocatorService,
      ConfigurationComponent configurationComponent) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.cancelledOrderDetailPresenter(taltelinContext, productManager, api, cacheUpdater, repurchaseCacheUpdater, productConverterInteractor, cartHelper, storeLocatorService, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
