package com.taltelin.mobile.purchasehistory.dependency.injection;

import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory for InitiateModification. Its six dependencies include a PostExecutionThread and
 * an Executor, alongside the order-modification endpoint, the cart helper and a ProductFetcher.
 * The factory holds no instance, so each get() produces a new result unless the component scopes
 * it.
 */
public final class PurchaseHistoryModule_ProvideInitiateModificationFactory implements Factory<InitiateModification> {
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ModifyOrderRetrofitEndPoint> endPointProvider;

  private final Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider;

  private final Provider<ProductFetcher> productFetcherProvider;

  /**
   * Both mainThreadProvider and executorProvider supply thread-related objects, but they are
   * distinct types, so the compiler catches them being swapped here.
   */
  public PurchaseHistoryModule_ProvideInitiateModificationFactory(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> endPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.endPointProvider = endPointProvider;
    this.cartIntentServiceHelperProvider = cartIntentServiceHelperProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public InitiateModification get() {
    return provideInstance(mainThreadProvider, executorProvider, taltelinContextProvider, endPointProvider, cartIntentServiceHelperProvider, productFetcherProvider);
  }

  /**
   * Resolves all six providers in a fixed order matching the module method's parameters. Resolving
   * cartIntentServiceHelperProvider may go through provideCartIntentServiceHelper.
   */
  public static InitiateModification provideInstance(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> endPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    return proxyProvideInitiateModification(mainThreadProvider.get(), executorProvider.get(), taltelinContextProvider.get(), endPointProvider.get(), cartIntentServiceHelperProvider.get(), productFetcherProvider.get());
  }

  public static PurchaseHistoryModule_ProvideInitiateModificationFactory create(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> endPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    return new PurchaseHistoryModule_ProvideInitiateModificationFactory(mainThreadProvider, executorProvider, taltelinContextProvider, endPointProvider, cartIntentServiceHelperProvider, productFetcherProvider);
  }

  /**
   * Passes the arguments in module order: mainThread, executor, context, endpoint, cart helper,
   * product fetcher. A null result throws a NullPointerException.
   */
  public static InitiateModification proxyProvideInitiateModification(
      PostExecutionThread mainThread, Executor executor, TaltelinContext taltelinContext,
      ModifyOrderRetrofitEndPoint endPoint, CartIntentServiceHelper cartIntentServiceHelper,
      ProductFetcher productFetcher) {
    return Preconditions.checkNotNull(PurchaseHistoryModule.provideInitiateModification(mainThread, executor, taltelinContext, endPoint, cartIntentServiceHelper, productFetcher), "Cannot return null from a non-@Nullable @Provides method");
  }
}
