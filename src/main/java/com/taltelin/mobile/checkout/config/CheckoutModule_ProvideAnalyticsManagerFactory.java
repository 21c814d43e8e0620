package com.taltelin.mobile.checkout.config;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the analytics manager provider method; each get resolves the context again and calls
 * the module.
 */
public final class CheckoutModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final CheckoutModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CheckoutModule_ProvideAnalyticsManagerFactory(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Nothing is cached here, so every call asks the module afresh.
    return provideInstance(module, taltelinContextProvider);
  }

  public static AnalyticsManager provideInstance(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideAnalyticsManager(module, taltelinContextProvider.get());
  }

  public static CheckoutModule_ProvideAnalyticsManagerFactory create(CheckoutModule module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CheckoutModule_ProvideAnalyticsManagerFactory(module, taltelinContextProvider);
  }

  public static AnalyticsManager proxyProvideAnalyticsManager(CheckoutModule instance,
      TaltelinContext taltelinContext) {
    // A null from the provider method fails fast here with this message instead of being injected.
    return Preconditions.checkNotNull(instance.provideAnalyticsManager(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
