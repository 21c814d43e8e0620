package com.taltelin.mobile.home.search.service;

import com.taltelin.mobile.commons.service.SearchClient;

import commons.service.CategorySearchExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeepSearchHelper; each get() builds a new instance from the two providers, so
 * nothing is cached here.
 */
public final class DeepSearchHelper_Factory implements Factory<DeepSearchHelper> {
  private final Provider<CategorySearchExecutor> categorySearchExecutorProvider;

  private final Provider<SearchClient> searchClientProvider;

  public DeepSearchHelper_Factory(
      Provider<CategorySearchExecutor> categorySearchExecutorProvider,
      Provider<SearchClient> searchClientProvider) {
    this.categorySearchExecutorProvider = categorySearchExecutorProvider;
    this.searchClientProvider = searchClientProvider;
  }

  @Override
  public DeepSearchHelper get() {
    // Providers are resolved on every call, so scoping depends on the providers passed in.
    return provideInstance(categorySearchExecutorProvider, searchClientProvider);
  }

  public static DeepSearchHelper provideInstance(
      Provider<CategorySearchExecutor> categorySearchExecutorProvider,
      Provider<SearchClient> searchClientProvider) {
    return new DeepSearchHelper(
        categorySearchExecutorProvider.get(), searchClientProvider.get());
  }

  public static DeepSearchHelper_Factory create(
      Provider<CategorySearchExecutor> categorySearchExecutorProvider,
      Provider<SearchClient> searchClientProvider) {
    return new DeepSearchHelper_Factory(categorySearchExecutorProvider, searchClientProvider);
  }

  /**
   * Builds directly from ready instances and bypasses the providers; argument order must match the
   * constructor.
   */
  public static DeepSearchHelper newDeepSearchHelper(
      CategorySearchExecutor categorySearchExecutor, SearchClient searchClient) {
    return new DeepSearchHelper(categorySearchExecutor, searchClient);
  }
}
