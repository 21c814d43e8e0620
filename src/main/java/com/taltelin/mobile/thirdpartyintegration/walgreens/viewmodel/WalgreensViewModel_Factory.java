package com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.storelocator.StoreRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new WalgreensViewModel on every get(); nothing here caches, so each call yields a
 * separate instance.
 */
public final class WalgreensViewModel_Factory implements Factory<WalgreensViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<StoreRepo> storeRepoProvider;

  public WalgreensViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreRepo> storeRepoProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.storeRepoProvider = storeRepoProvider;
  }

  @Override
  public WalgreensViewModel get() {
    return provideInstance(taltelinContextProvider, configurationComponentProvider, storeRepoProvider);
  }

  public static WalgreensViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreRepo> storeRepoProvider) {
    // Each provider is asked for its value at construction time, so scoping of those values is
    // decided by the providers, not here.
    return new WalgreensViewModel(taltelinContextProvider.get(), configurationComponentProvider.get(), storeRepoProvider.get());
  }

  public static WalgreensViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<StoreRepo> storeRepoProvider) {
    return new WalgreensViewModel_Factory(taltelinContextProvider, configurationComponentProvider, storeRepoProvider);
  }

  /**
   * Builds the view model from values already in hand, with no provider lookups.
   */
  public static WalgreensViewModel newWalgreensViewModel(TaltelinContext taltelinContext,
      ConfigurationComponent configurationComponent, StoreRepo storeRepo) {
    return new WalgreensViewModel(taltelinContext, configurationComponent, storeRepo);
  }
}
