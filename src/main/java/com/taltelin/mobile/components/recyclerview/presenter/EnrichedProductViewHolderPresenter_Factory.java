package com.taltelin.mobile.components.recyclerview.presenter;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for the presenter; each get() builds a new presenter from the current values of
 * both providers.
 */
public final class EnrichedProductViewHolderPresenter_Factory
    implements Factory<EnrichedProductViewHolderPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public EnrichedProductViewHolderPresenter_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public EnrichedProductViewHolderPresenter get() {
    return provideInstance(taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Reads both providers on each call, so the presenter gets whatever instances they hand out at
   * that moment.
   */
  public static EnrichedProductViewHolderPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new EnrichedProductViewHolderPresenter(
        taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static EnrichedProductViewHolderPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new EnrichedProductViewHolderPresenter_Factory(
        taltelinContextProvider, configurationComponentProvider);
  }

  /**
   * Builds the presenter from ready instances, skipping the providers.
   */
  public static EnrichedProductViewHolderPresenter newEnrichedProductViewHolderPresenter(
      TaltelinContext taltelinContext, ConfigurationComponent configurationComponent) {
    return new EnrichedProductViewHolderPresenter(taltelinContext, configurationComponent);
  }
}
