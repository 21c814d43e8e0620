package com.taltelin.mobile.instore.utils;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new PreferredStoreFetcher from the context on every get(); it caches nothing.
 */
public final class PreferredStoreFetcher_Factory implements Factory<PreferredStoreFetcher> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public PreferredStoreFetcher_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PreferredStoreFetcher get() {
    return provideInstance(taltelinContextProvider);
  }

  public static PreferredStoreFetcher provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The context is taken from its provider at the moment of construction, not when the factory
    // is created.
    return new PreferredStoreFetcher(taltelinContextProvider.get());
  }

  public static PreferredStoreFetcher_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PreferredStoreFetcher_Factory(taltelinContextProvider);
  }

  /**
   * Direct route for callers that already hold a context.
   */
  public static PreferredStoreFetcher newPreferredStoreFetcher(TaltelinContext taltelinContext) {
    return new PreferredStoreFetcher(taltelinContext);
  }
}
