package com.taltelin.mobile.analyticsmanager.analyticholder;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new AnalyticHolder on every get(), reading the context from the
 * provider each time.
 */
public final class AnalyticHolder_Factory implements Factory<AnalyticHolder> {
  private final Provider<TaltelinContext> kontextProvider;

  public AnalyticHolder_Factory(Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public AnalyticHolder get() {
    return provideInstance(kontextProvider);
  }

  public static AnalyticHolder provideInstance(Provider<TaltelinContext> kontextProvider) {
    return new AnalyticHolder(kontextProvider.get());
  }

  public static AnalyticHolder_Factory create(Provider<TaltelinContext> kontextProvider) {
    return new AnalyticHolder_Factory(kontextProvider);
  }

  /**
   * Builds the holder directly from an already obtained context, bypassing the provider.
   */
  public static AnalyticHolder newAnalyticHolder(TaltelinContext kontext) {
    return new AnalyticHolder(kontext);
  }
}
