package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Factory for CouponAddInteractor.
 */
public final class CouponAddInteractor_Factory implements Factory<CouponAddInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  private final Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider;

  /**
   * Stores the providers without resolving them, so no dependency is created until get() is
   * called.
   */
  public CouponAddInteractor_Factory(Provider<Executor> executorProvider,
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
  public CouponAddInteractor get() {
    return provideInstance(executorProvider, postExecutionThreadProvider, taltelinContextProvider,
        couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  public static CouponAddInteractor provideInstance(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    // Each call resolves all five providers and builds a new interactor, so nothing is shared
    // between calls unless a provider itself scopes its value.
    return new CouponAddInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), couponWebServiceAdapterProvider.get(), couponServiceAnalyticsInteractorProvider.get());
  }

  public static CouponAddInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider,
      Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider) {
    return new CouponAddInteractor_Factory(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider, couponServiceAnalyticsInteractorProvider);
  }

  /**
   * Builds the interactor directly from already resolved values, bypassing the providers entirely.
   */
  public static CouponAddInteractor newCouponAddInteractor(Executor executor,
      PostExecutionThread postExecutionThread, TaltelinContext taltelinContext,
      CouponWebServiceAdapter couponWebServiceAdapter,
      CouponServiceAnalyticsInteractor couponServiceAnalyticsInteractor) {
    return new CouponAddInteractor(executor, postExecutionThread, taltelinContext, couponWebServiceAdapter, couponServiceAnalyticsInteractor);
  }
}
