package com.taltelin.mobile.rewards.service.ws;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.service.RewardsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RewardsWebviewWebServiceAdapter on every get(); it adds no
 * scoping of its own.
 */
public final class RewardsWebviewWebServiceAdapter_Factory implements Factory<RewardsWebviewWebServiceAdapter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RewardsApi> rewardsApiProvider;

  public RewardsWebviewWebServiceAdapter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RewardsApi> rewardsApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.rewardsApiProvider = rewardsApiProvider;
  }

  @Override
  public RewardsWebviewWebServiceAdapter get() {
    // Each call pulls fresh values from both providers, so any sharing depends on how those
    // providers are scoped.
    return provideInstance(taltelinContextProvider, rewardsApiProvider);
  }

  public static RewardsWebviewWebServiceAdapter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider) {
    // Arguments are read in constructor order: context first, then the API.
    return new RewardsWebviewWebServiceAdapter(taltelinContextProvider.get(), rewardsApiProvider.get());
  }

  public static RewardsWebviewWebServiceAdapter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsApi> rewardsApiProvider) {
    return new RewardsWebviewWebServiceAdapter_Factory(taltelinContextProvider, rewardsApiProvider);
  }

  /**
   * Builds the adapter directly from ready instances, bypassing the providers.
   */
  public static RewardsWebviewWebServiceAdapter newRewardsWebviewWebServiceAdapter(
      TaltelinContext taltelinContext, RewardsApi rewardsApi) {
    return new RewardsWebviewWebServiceAdapter(taltelinContext, rewardsApi);
  }
}
