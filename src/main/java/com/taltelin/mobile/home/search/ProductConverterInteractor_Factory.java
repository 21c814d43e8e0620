package com.taltelin.mobile.home.search;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ProductConverterInteractor on every get; the class is not
 * scoped here.
 */
public final class ProductConverterInteractor_Factory implements Factory<ProductConverterInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ProductConverterInteractor_Factory(
      Provider<Executor> executorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider, 
      Provider<TaltelinContext> taltelinContextProvider) {  
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ProductConverterInteractor get() {  
    return provideInstance(executorProvider, postExecutionThreadProvider, taltelinContextProvider);
  }

  public static ProductConverterInteractor provideInstance(
      Provider<Executor> executorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider, 
      Provider<TaltelinContext> taltelinContextProvider) {  
    // Dependencies are pulled from their providers at each call, so each instance may receive
    // fresh ones, depending on their bindings.
    return new ProductConverterInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get());
  }

  public static ProductConverterInteractor_Factory create(
      Provider<Executor> executorProvider, 
      Provider<PostExecutionThread> postExecutionThreadProvider, 
      Provider<TaltelinContext> taltelinContextProvider) {  return new ProductConverterInteractor_Factory(
        executorProvider, 
        postExecutionThreadProvider, 
        taltelinContextProvider);
  }

  /**
   * Builds an instance directly from ready values, bypassing providers.
   */
  public static ProductConverterInteractor newProductConverterInteractor(
      Executor executor, PostExecutionThread postExecutionThread, final TaltelinContext taltelinContext) {  return new ProductConverterInteractor(executor, postExecutionThread, taltelinContext);
  }
}
