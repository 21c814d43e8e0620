package com.taltelin.mobile.user.service.ws;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.service.RewardsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for the shopper-card adapter; it holds providers rather than values so each dependency
 * is resolved only when get() runs.
 */
public final class VirtualShopperCardWebServiceAdapter_Factory implements Factory<VirtualShopperCardWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RewardsApi> rewardsApiProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public VirtualShopperCardWebServiceAdapter_Factory(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.rewardsApiProvider = rewardsApiProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public VirtualShopperCardWebServiceAdapter get() {
    return provideInstance(taltelinContextProvider, rewardsApiProvider, configurationComponentProvider);
  }

  /**
   * Arguments are resolved in constructor order: context, rewards API, then configuration.
   * Reordering the constructor parameters requires changing this call and the create() signature
   * together.
   */
  public static VirtualShopperCardWebServiceAdapter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new VirtualShopperCardWebServiceAdapter(taltelinContextProvider.get(), rewardsApiProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved here, so a provider that would fail does so
   * later, at get().
   */
  public static VirtualShopperCardWebServiceAdapter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new VirtualShopperCardWebServiceAdapter_Factory(taltelinContextProvider, rewardsApiProvider, configurationComponentProvider);
  }

  /**
   * Takes already-resolved instances, for callers that do not go through providers.
   */
  public static VirtualShopperCardWebServiceAdapter newVirtualShopperCardWebServiceAdapter(
      TaltelinContext taltelinContext, RewardsApi rewardsApi,
      ConfigurationComponent configurationComponent) {
    return new VirtualShopperCardWebServiceAdapter(taltelinContext, rewardsApi, configurationComponent);
  }
}
