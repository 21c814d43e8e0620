package com.taltelin.mobile.pharmacy.refillslist.ui.review;

import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Builds the submit interactor from a background executor, the post-execution thread wrapper and
 * the pharmacy API. Every get() asks all three providers and constructs a new interactor.
 */
public final class RefillsSubmitOrderInteractor_Factory implements Factory<RefillsSubmitOrderInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> mainThreadProvider;

  private final Provider<PharmacyApi> apiProvider;

  public RefillsSubmitOrderInteractor_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider, Provider<PharmacyApi> apiProvider) {
    this.executorProvider = executorProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public RefillsSubmitOrderInteractor get() {
    return provideInstance(executorProvider, mainThreadProvider, apiProvider);
  }

  public static RefillsSubmitOrderInteractor provideInstance(
      Provider<Executor> executorProvider, Provider<PostExecutionThread> mainThreadProvider,
      Provider<PharmacyApi> apiProvider) {
    // The constructor expects the order executor, main thread, api. Two of these are distinct
    // interface types, so a wrong order would fail to compile rather than silently misroute work.
    return new RefillsSubmitOrderInteractor(executorProvider.get(), mainThreadProvider.get(), apiProvider.get());
  }

  public static RefillsSubmitOrderInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> mainThreadProvider, Provider<PharmacyApi> apiProvider) {
    return new RefillsSubmitOrderInteractor_Factory(executorProvider, mainThreadProvider, apiProvider);
  }

  public static RefillsSubmitOrderInteractor newRefillsSubmitOrderInteractor(Executor executor,
      PostExecutionThread mainThread, PharmacyApi api) {
    return new RefillsSubmitOrderInteractor(executor, mainThread, api);
  }
}
