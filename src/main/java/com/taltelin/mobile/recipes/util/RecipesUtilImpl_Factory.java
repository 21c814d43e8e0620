package com.taltelin.mobile.recipes.util;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecipesUtilImpl, resolving its two dependencies through providers at the
 * moment get() is called.
 */
public final class RecipesUtilImpl_Factory implements Factory<RecipesUtilImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RecipesUtilImpl_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public RecipesUtilImpl get() {
    // Delegates so injected use and direct static use build the object the same way.
    return provideInstance(taltelinContextProvider, configurationComponentProvider);
  }

  public static RecipesUtilImpl provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Providers are queried on every call, in constructor order: context first, then
    // configuration.
    return new RecipesUtilImpl(taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Returns a new factory per call; unlike the no-argument factories there is no shared singleton,
   * because the providers differ per graph.
   */
  public static RecipesUtilImpl_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RecipesUtilImpl_Factory(taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Direct constructor for callers that already hold the dependencies, bypassing the providers.
   */
  public static RecipesUtilImpl newRecipesUtilImpl(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent) {
    return new RecipesUtilImpl(taltelinContext, configurationComponent);
  }
}
