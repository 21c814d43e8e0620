package com.taltelin.mobile.recipes.util.analytics;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecipesAnalyticsManagerImpl, which needs an analytics factory and a context
 * supplied through providers.
 */
public final class RecipesAnalyticsManagerImpl_Factory implements Factory<RecipesAnalyticsManagerImpl> {
  private final Provider<RecipesAnalyticsFactory> analyticsFactoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public RecipesAnalyticsManagerImpl_Factory(
      Provider<RecipesAnalyticsFactory> analyticsFactoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.analyticsFactoryProvider = analyticsFactoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RecipesAnalyticsManagerImpl get() {
    // Routes through the static builder so both entry points construct identically.
    return provideInstance(analyticsFactoryProvider, taltelinContextProvider);
  }

  public static RecipesAnalyticsManagerImpl provideInstance(
      Provider<RecipesAnalyticsFactory> analyticsFactoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Both providers are resolved each call, analytics factory before context, matching the
    // constructor's parameter order.
    return new RecipesAnalyticsManagerImpl(analyticsFactoryProvider.get(), taltelinContextProvider.get());
  }

  /**
   * Creates a fresh factory bound to the given providers; no instance is shared between graphs.
   */
  public static RecipesAnalyticsManagerImpl_Factory create(
      Provider<RecipesAnalyticsFactory> analyticsFactoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RecipesAnalyticsManagerImpl_Factory(analyticsFactoryProvider, taltelinContextProvider);
  }

  /**
   * Builds the manager from ready dependencies without going through any provider.
   */
  public static RecipesAnalyticsManagerImpl newRecipesAnalyticsManagerImpl(
      RecipesAnalyticsFactory analyticsFactory, TaltelinContext taltelinContext) {
    return new RecipesAnalyticsManagerImpl(analyticsFactory, taltelinContext);
  }
}
