package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for PastPurchaseDetailContract.Presenter. It takes the same dependencies as the
 * cancelled-order factory except for StoreLocatorService, eight in all. It caches nothing, so each
 * get() calls PurchaseHistoryModule.pastPurchaseDetailPresenter again.
 */
public final class PurchaseHistoryModule_PastPurchaseDetailPresenterFactory implements Factory<PastPurchaseDetailContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  private final Provider<PurchaseDetailCacheUpdater> purchaseDetailCacheUpdaterProvider;

  private final Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  /**
   * Keeps the providers unresolved; no dependency is created until get() runs.
   */
  public PurchaseHistoryModule_PastPurchaseDetailPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> purchaseDetailCacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.productManagerProvider = productManagerProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
    this.purchaseDetailCacheUpdaterProvider = purchaseDetailCacheUpdaterProvider;
    this.repurchaseCacheUpdaterProvider = repurchaseCacheUpdaterProvider;
    this.productConverterInteractorProvider = productConverterInteractorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public PastPurchaseDetailContract.Presenter get() {
    return provideInstance(taltelinContextProvider, productManagerProvider, purchaseHistoryApiProvider, purchaseDetailCacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, configurationComponentProvider);
  }

  /**
   * Resolves the eight providers in parameter order and passes them on. If the module method's
   * signature changes, this argument list and the one in get() must change with it.
   */
  public static PastPurchaseDetailContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> purchaseDetailCacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return proxyPastPurchaseDetailPresenter(taltelinContextProvider.get(), productManagerProvider.get(), purchaseHistoryApiProvider.get(), purchaseDetailCacheUpdaterProvider.get(), repurchaseCacheUpdaterProvider.get(), productConverterInteractorProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  public static PurchaseHistoryModule_PastPurchaseDetailPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<PurchaseDetailCacheUpdater> purchaseDetailCacheUpdaterProvider,
      Provider<RepurchaseCacheUpdater> repurchaseCacheUpdaterProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new PurchaseHistoryModule_PastPurchaseDetailPresenterFactory(taltelinContextProvider, productManagerProvider, purchaseHistoryApiProvider, purchaseDetailCacheUpdaterProvider, repurchaseCacheUpdaterProvider, productConverterInteractorProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static PastPurchaseDetailContract.Presenter proxyPastPurchaseDetailPresenter(
      TaltelinContext taltelinContext, ProductManager productManager,
      PurchaseHistoryApi purchaseHistoryApi, PurchaseDetailCacheUpdater purchaseDetailCacheUpdater,
      RepurchaseCacheUpdater repurchaseCacheUpdater,
      ProductConverterInteractor productConverterInteractor, CartHelper cartHelper,
      ConfigurationComponent configurationComponent) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.pastPurchaseDetailPresenter(taltelinContext, productManager, purchaseHistoryApi, purchaseDetailCacheUpdater, repurchaseCacheUpdater, productConverterInteractor, cartHelper, configurationComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
