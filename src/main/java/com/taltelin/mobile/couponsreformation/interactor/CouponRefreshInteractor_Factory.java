package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that creates CouponRefreshInteractor instances from five providers.
 */
public final class CouponRefreshInteractor_Factory implements Factory<CouponRefreshInteractor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  private final Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider;

  public CouponRefreshInteractor_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.couponWebServiceAdapterProvider = couponWebServiceAdapterProvider;
    this.couponServiceAnalyticsInteractorProvider = couponServiceAnalyticsInteractorProvider;
  }

  @Override
  public CouponRefreshInteractor get() {
    // Each call resolves all five providers and creates a new refresh interactor.
    return provideInstance(taltelinContextProvider, executorProvider, postExecutionThreadProvider, couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  public static CouponRefreshInteractor provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    // Unlike the add and remove factories, this constructor takes the Taltelin context first, then
    // the executor and post-execution thread; swapping the order would mismatch the parameters.
    return new CouponRefreshInteractor(taltelinContextProvider.get(), executorProvider.get(), postExecutionThreadProvider.get(), couponWebServiceAdapterProvider.get(), couponServiceAnalyticsInteractorProvider.get());
  }

  public static CouponRefreshInteractor_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    return new CouponRefreshInteractor_Factory(taltelinContextProvider, executorProvider, postExecutionThreadProvider, couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  /**
   * Builds the interactor directly from already resolved values, bypassing the providers.
   */
  public static CouponRefreshInteractor newCouponRefreshInteractor(TaltelinContext taltelinContext,
      Executor executor, PostExecutionThread postExecutionThread,
      CouponWebServiceAdapter couponWebServiceAdapter,
      CouponServiceAnalyticsInteractor couponServiceAnalyticsInteractor) {
    return new CouponRefreshInteractor(taltelinContext, executor, postExecutionThread, couponWebServiceAdapter, couponServiceAnalyticsInteractor);
  }
}
