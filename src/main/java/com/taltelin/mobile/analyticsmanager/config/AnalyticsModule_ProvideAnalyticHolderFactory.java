package com.taltelin.mobile.analyticsmanager.config;

import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that supplies AnalyticHolder by delegating to
 * AnalyticsModule.provideAnalyticHolder with the TaltelinContext from its provider.
 */
public final class AnalyticsModule_ProvideAnalyticHolderFactory implements Factory<AnalyticHolder> {
  private final AnalyticsModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public AnalyticsModule_ProvideAnalyticHolderFactory(
      AnalyticsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public AnalyticHolder get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static AnalyticHolder provideInstance(
      AnalyticsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    // The context is fetched from the provider on every call, so each get() asks the module again.
    return proxyProvideAnalyticHolder(module, taltelinContextProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticHolderFactory create(
      AnalyticsModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new AnalyticsModule_ProvideAnalyticHolderFactory(module, taltelinContextProvider);
  }

  public static AnalyticHolder proxyProvideAnalyticHolder(
      AnalyticsModule instance, TaltelinContext taltelinContext) {
    // A null from the module fails fast with this message instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideAnalyticHolder(taltelinContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
