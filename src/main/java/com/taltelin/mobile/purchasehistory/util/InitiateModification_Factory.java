package com.taltelin.mobile.purchasehistory.util;

import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds InitiateModification from six providers; the constructor argument order here must match
 * the constructor exactly, since two parameters share no type checks beyond position.
 */
public final class InitiateModification_Factory implements Factory<InitiateModification> {
  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider;

  private final Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider;

  private final Provider<ProductFetcher> productFetcherProvider;

  public InitiateModification_Factory(Provider<PostExecutionThread> mainThreadProvider,
      Provider<Executor> executorProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    this.mainThreadProvider = mainThreadProvider;
    this.executorProvider = executorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.modifyOrderRetrofitEndPointProvider = modifyOrderRetrofitEndPointProvider;
    this.cartIntentServiceHelperProvider = cartIntentServiceHelperProvider;
    this.productFetcherProvider = productFetcherProvider;
  }

  @Override
  public InitiateModification get() {
    // Every get() builds a new InitiateModification and pulls each dependency again; any sharing
    // comes only from how the providers themselves are scoped.
    return provideInstance(mainThreadProvider, executorProvider, taltelinContextProvider, modifyOrderRetrofitEndPointProvider, cartIntentServiceHelperProvider, productFetcherProvider);
  }

  public static InitiateModification provideInstance(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    // Arguments are passed positionally as main thread, executor, context, endpoint, cart helper,
    // product fetcher; reordering the constructor parameters requires changing this call.
    return new InitiateModification(mainThreadProvider.get(), executorProvider.get(), taltelinContextProvider.get(), modifyOrderRetrofitEndPointProvider.get(), cartIntentServiceHelperProvider.get(), productFetcherProvider.get());
  }

  public static InitiateModification_Factory create(
      Provider<PostExecutionThread> mainThreadProvider, Provider<Executor> executorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModifyOrderRetrofitEndPoint> modifyOrderRetrofitEndPointProvider,
      Provider<CartIntentServiceHelper> cartIntentServiceHelperProvider,
      Provider<ProductFetcher> productFetcherProvider) {
    return new InitiateModification_Factory(mainThreadProvider, executorProvider, taltelinContextProvider, modifyOrderRetrofitEndPointProvider, cartIntentServiceHelperProvider, productFetcherProvider);
  }

  /**
   * Lets callers build the object from ready values without going through providers.
   */
  public static InitiateModification newInitiateModification(
      PostExecutionThread mainThread, Executor executor, TaltelinContext taltelinContext,
      ModifyOrderRetrofitEndPoint modifyOrderRetrofitEndPoint,
      CartIntentServiceHelper cartIntentServiceHelper, ProductFetcher productFetcher) {
    return new InitiateModification(mainThread, executor, taltelinContext, modifyOrderRetrofitEndPoint, cartIntentServiceHelper, productFetcher);
  }
}
