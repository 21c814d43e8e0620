package com.taltelin.mobile.util.app;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link VersionComparatorUtil}.
 */
public final class VersionComparatorUtil_Factory implements Factory<VersionComparatorUtil> {
  /**
   * Kept as a provider so the context is resolved on every get().
   */
  private final Provider<TaltelinContext> kontextProvider;

  public VersionComparatorUtil_Factory(Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public VersionComparatorUtil get() {
    // Each call builds a new VersionComparatorUtil.
    return provideInstance(kontextProvider);
  }

  public static VersionComparatorUtil provideInstance(
      Provider<TaltelinContext> kontextProvider) {
    return new VersionComparatorUtil(kontextProvider.get());
  }

  public static VersionComparatorUtil_Factory create(
      Provider<TaltelinContext> kontextProvider) {
    return new VersionComparatorUtil_Factory(kontextProvider);
  }

  /**
   * Builds an instance directly from a context, without a provider.
   */
  public static VersionComparatorUtil newVersionComparatorUtil(TaltelinContext kontext) {
    return new VersionComparatorUtil(kontext);
  }
}
