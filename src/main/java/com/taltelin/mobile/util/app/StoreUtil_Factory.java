package com.taltelin.mobile.util.app;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for {@link StoreUtil}.
 */
public final class StoreUtil_Factory implements Factory<StoreUtil> {
  /**
   * Providers are kept rather than values, so each get() resolves them again.
   */
  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  public StoreUtil_Factory(
      Provider<TaltelinContext> kontextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerProvider) {
    this.kontextProvider = kontextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.storeManagerProvider = storeManagerProvider;
  }

  @Override
  public StoreUtil get() {
    // Each call builds a new StoreUtil; no instance is reused.
    return provideInstance(
        kontextProvider, configurationComponentProvider, storeManagerProvider);
  }

  public static StoreUtil provideInstance(
      Provider<TaltelinContext> kontextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerProvider) {
    // The arguments are passed in the same order as StoreUtil's constructor parameters.
    return new StoreUtil(
        kontextProvider.get(), configurationComponentProvider.get(), storeManagerProvider.get());
  }

  public static StoreUtil_Factory create(
      Provider<TaltelinContext> kontextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreManagerComponent> storeManagerProvider) {
    return new StoreUtil_Factory(kontextProvider, configurationComponentProvider, storeManagerProvider);
  }

  /**
   * Builds a StoreUtil directly from values, bypassing the providers.
   */
  public static StoreUtil newStoreUtil(
      TaltelinContext kontext,
      ConfigurationComponent configurationComponent,
      StoreManagerComponent storeManager) {
    return new StoreUtil(kontext, configurationComponent, storeManager);
  }
}
