package com.taltelin.mobile.purchasehistory.presenter.cancelledorder;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a CancelledOrderDetailPresenter from nine providers. Each call to
 * get() builds a new presenter; any scoping or reuse comes from the providers passed in, not from
 * this class.
 */
public final class CancelledOrderDetailPresenter_Factory implements Factory<CancelledOrderDetailPresenter> {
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
   * The parameter order here must match the order used by create() and provideInstance(), because
   * the providers are matched by position and several share no type that would catch a swap.
   */
  public CancelledOrderDetailPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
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
  public CancelledOrderDetailPresenter get() {
    // Delegates to the static path so injection through this factory and direct static calls build
    // the presenter the same way.
    return provideInstance(taltelinContextProvider, productManagerProvider, apiProvider,
        cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, storeLocatorServiceProvider, configurationComponentProvider);
  }

  public static CancelledOrderDetailPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Each provider's get() is called once per presenter, in declaration order, so a provider that
    // builds a new object on each call hands this presenter its own instance.
    return new CancelledOrderDetailPresenter(taltelinContextProvider.get(), productManagerProvider.get(), apiProvider.get(), cacheUpdaterProvider.get(), repurchaseCacheUpdaterProvider.get(), productConverterInteractorProvider.get(), cartHelperProvider.get(), storeLocatorServiceProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Static creation point for generated component code. It only stores the providers; nothing is
   * resolved until get() is called.
   */
  public static CancelledOrderDetailPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> apiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CancelledOrderDetailPresenter_Factory(taltelinContextProvider, productManagerProvider, apiProvider, cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, storeLocatorServiceProvider, configurationComponentProvider);
  }

  /**
   * Builds the presenter from ready-made dependencies without any provider lookup. The argument
   * order follows the presenter constructor, with the store locator service placed eighth.
   */
  public static CancelledOrderDetailPresenter newCancelledOrderDetailPresenter(
      TaltelinContext taltelinContext, ProductManager productManager, PurchaseHistoryApi api,
      PurchaseDetailCacheUpdater cacheUpdater, RepurchaseCacheUpdater repurchaseCacheUpdater,
      ProductConverterInteractor productConverterInteractor, CartHelper cartHelper,
      StoreLocatorService storeLocatorService, ConfigurationComponent configurationComponent) {
    return new CancelledOrderDetailPresenter(taltelinContext, productManager, api, cacheUpdater, repurchaseCacheUpdater, productConverterInteractor, cartHelper, storeLocatorService, configurationComponent);
  }
}
