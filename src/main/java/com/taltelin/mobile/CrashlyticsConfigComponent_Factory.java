package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new CrashlyticsConfigComponent, so repeated calls return
 * separate instances unless a scope caches them.
 */
public final class CrashlyticsConfigComponent_Factory implements Factory<CrashlyticsConfigComponent> {
  private final Provider<TaltelinContext> kontextProvider;

  public CrashlyticsConfigComponent_Factory(Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public CrashlyticsConfigComponent get() {
    return provideInstance(kontextProvider);
  }

  public static CrashlyticsConfigComponent provideInstance(Provider<TaltelinContext> kontextProvider) {
    // Pulls the context from the provider on every call, so it is resolved lazily.
    return new CrashlyticsConfigComponent(kontextProvider.get());
  }

  public static CrashlyticsConfigComponent_Factory create(
      Provider<TaltelinContext> kontextProvider) {
    return new CrashlyticsConfigComponent_Factory(kontextProvider);
  }

  /**
   * Builds directly from an existing context without going through a Provider.
   */
  public static CrashlyticsConfigComponent newCrashlyticsConfigComponent(TaltelinContext kontext) {
    return new CrashlyticsConfigComponent(kontext);
  }
}
