package com.taltelin.mobile.purchasehistory.presenter.pastpurchase;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PastPurchaseDetailPresenter. It takes the same dependencies as the
 * cancelled-order factory except the store locator service, so it has eight providers.
 */
public final class PastPurchaseDetailPresenter_Factory implements Factory<PastPurchaseDetailPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  private final Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider;

  private final Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * The argument order must match create() and provideInstance(). The purchase history API is the
   * third argument in all of them.
   */
  public PastPurchaseDetailPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.productManagerProvider = productManagerProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
    this.cacheUpdaterProvider = cacheUpdaterProvider;
    this.repurchaseCacheUpdaterProvider = repurchaseCacheUpdaterProvider;
    this.productConverterInteractorProvider = productConverterInteractorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public PastPurchaseDetailPresenter get() {
    // Each call builds a new presenter through the shared static path.
    return provideInstance(taltelinContextProvider, productManagerProvider, purchaseHistoryApiProvider, cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static PastPurchaseDetailPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The providers are resolved once each, in declaration order. A failure in any get() stops
    // construction before the presenter exists.
    return new PastPurchaseDetailPresenter(taltelinContextProvider.get(), productManagerProvider.get(), purchaseHistoryApiProvider.get(), cacheUpdaterProvider.get(), repurchaseCacheUpdaterProvider.get(), productConverterInteractorProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Entry point used by generated component code. It stores the providers and resolves none of
   * them here.
   */
  public static PastPurchaseDetailPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> cacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new PastPurchaseDetailPresenter_Factory(taltelinContextProvider, productManagerProvider, purchaseHistoryApiProvider, cacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, configurationComponentProvider);
  }

  /**
   * Direct construction from resolved dependencies, which lets callers skip the providers.
   */
  public static PastPurchaseDetailPresenter newPastPurchaseDetailPresenter(
      TaltelinContext taltelinContext, ProductManager productManager, PurchaseHistoryApi api,
      PurchaseDetailCacheUpdater cacheUpdater, RepurchaseCacheUpdater repurchaseCacheUpdater,
      ProductConverterInteractor productConverterInteractor, CartHelper cartHelper,
      ConfigurationComponent configurationComponent) {
    return new PastPurchaseDetailPresenter(taltelinContext, productManager, api, cacheUpdater, repurchaseCacheUpdater, productConverterInteractor, cartHelper, configurationComponent);
  }
}
