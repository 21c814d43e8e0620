/*
 * Builds MostRelevantCouponLoadInteractor for Dagger from providers of its executor,
 * post-execution thread, context and web service adapter. create only stores the four providers.
 * get resolves each of them and constructs a new interactor on every call.
 * newMostRelevantCouponLoadInteractor does the same from values the caller already holds.
 */
package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.PostExecutionThread;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class MostRelevantCouponLoadInteractor_Factory implements Factory<MostRelevantCouponLoadInteractor> {
  /**
   * Kept as a provider rather than a value, so the executor used is whatever the provider yields
   * at each get.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  public MostRelevantCouponLoadInteractor_Factory(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponWebServiceAdapterProvider = couponWebServiceAdapterProvider;
  }

  @Override
  public MostRelevantCouponLoadInteractor get() {
    // Delegates to the static builder, so get and provideInstance always build in the same way.
    return provideInstance(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider);
  }

  public static MostRelevantCouponLoadInteractor provideInstance(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    // The arguments follow the constructor's positional order: executor, post-execution thread,
    // context, then adapter.
    return new MostRelevantCouponLoadInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), couponWebServiceAdapterProvider.get());
  }

  public static MostRelevantCouponLoadInteractor_Factory create(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    // No provider is called here; resolution waits until get.
    return new MostRelevantCouponLoadInteractor_Factory(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider);
  }

  /**
   * Skips the providers, for callers that already hold the four values.
   */
  public static MostRelevantCouponLoadInteractor newMostRelevantCouponLoadInteractor(Executor executor, PostExecutionThread postExecutionThread, TaltelinContext taltelinContext, CouponWebServiceAdapter couponWebServiceAdapter) {
    return new MostRelevantCouponLoadInteractor(executor, postExecutionThread, taltelinContext, couponWebServiceAdapter);
  }
}
