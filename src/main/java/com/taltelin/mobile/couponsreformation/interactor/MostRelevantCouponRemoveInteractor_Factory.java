/*
 * Builds MostRelevantCouponRemoveInteractor for Dagger from providers of its executor,
 * post-execution thread, context and web service adapter. create keeps the providers. get resolves
 * all four of them anew and returns a new interactor on each call. The static
 * newMostRelevantCouponRemoveInteractor constructs one straight from values the caller already
 * holds.
 */
package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.service.PostExecutionThread;
import dagger.internal.Factory;
import java.util.concurrent.Executor;
import javax.inject.Provider;

public final class MostRelevantCouponRemoveInteractor_Factory implements Factory<MostRelevantCouponRemoveInteractor> {
  /**
   * Stored unresolved, so each get can pull a value from it again.
   */
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider;

  public MostRelevantCouponRemoveInteractor_Factory(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.couponWebServiceAdapterProvider = couponWebServiceAdapterProvider;
  }

  @Override
  public MostRelevantCouponRemoveInteractor get() {
    // Routes through provideInstance, so there is one construction path for both entry points.
    return provideInstance(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider);
  }

  public static MostRelevantCouponRemoveInteractor provideInstance(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    // The four values are passed in the constructor's order: executor, post-execution thread,
    // context, then adapter.
    return new MostRelevantCouponRemoveInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), couponWebServiceAdapterProvider.get());
  }

  public static MostRelevantCouponRemoveInteractor_Factory create(Provider<Executor> executorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<TaltelinContext> taltelinContextProvider, Provider<CouponWebServiceAdapter> couponWebServiceAdapterProvider) {
    // Wraps the providers without calling any of them.
    return new MostRelevantCouponRemoveInteractor_Factory(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider);
  }

  /**
   * For callers that already hold an executor, a post-execution thread, a context and an adapter,
   * with no providers involved.
   */
  public static MostRelevantCouponRemoveInteractor newMostRelevantCouponRemoveInteractor(Executor executor, PostExecutionThread postExecutionThread, TaltelinContext taltelinContext, CouponWebServiceAdapter couponWebServiceAdapter) {
    return new MostRelevantCouponRemoveInteractor(executor, postExecutionThread, taltelinContext, couponWebServiceAdapter);
  }
}
