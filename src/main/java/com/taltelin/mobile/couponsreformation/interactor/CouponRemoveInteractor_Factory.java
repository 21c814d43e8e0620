package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that creates CouponRemoveInteractor instances from five providers.
 */
public final class CouponRemoveInteractor_Factory implements Factory<CouponRemoveInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  private final Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider;

  public CouponRemoveInteractor_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponWebServiceAdapterProvider = couponWebServiceAdapterProvider;
    this.couponServiceAnalyticsInteractorProvider = couponServiceAnalyticsInteractorProvider;
  }

  @Override
  public CouponRemoveInteractor get() {
    // Each call resolves all five providers and creates a new remove interactor.
    return provideInstance(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  public static CouponRemoveInteractor provideInstance(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    // Argument order must match the interactor constructor: executor, post-execution thread,
    // context, web service adapter, analytics.
    return new CouponRemoveInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), couponWebServiceAdapterProvider.get(), couponServiceAnalyticsInteractorProvider.get());
  }

  public static CouponRemoveInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    return new CouponRemoveInteractor_Factory(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  /**
   * Builds the interactor directly from already resolved values, bypassing the providers.
   */
  public static CouponRemoveInteractor newCouponRemoveInteractor(Executor executor,
      PostExecutionThread postExecutionThread, TaltelinContext taltelinContext,
      CouponWebServiceAdapter couponWebServiceAdapter,
      CouponServiceAnalyticsInteractor couponServiceAnalyticsInteractor) {
    return new CouponRemoveInteractor(executor, postExecutionThread, taltelinContext, couponWebServiceAdapter, couponServiceAnalyticsInteractor);
  }
}
