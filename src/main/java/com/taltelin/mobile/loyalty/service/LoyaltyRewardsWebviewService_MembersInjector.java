package com.taltelin.mobile.loyalty.service;

import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoyaltyRewardsWebviewService_MembersInjector implements MembersInjector<LoyaltyRewardsWebviewService> {
  private final Provider<RewardsWebviewWebServiceAdapter> rewardsWebviewWebServiceAdapterProvider;

  public LoyaltyRewardsWebviewService_MembersInjector(
      Provider<RewardsWebviewWebServiceAdapter> rewardsWebviewWebServiceAdapterProvider) {
    this.rewardsWebviewWebServiceAdapterProvider = rewardsWebviewWebServiceAdapterProvider;
  }

  public static MembersInjector<LoyaltyRewardsWebviewService> create(
      Provider<RewardsWebviewWebServiceAdapter> rewardsWebviewWebServiceAdapterProvider) {
    return new LoyaltyRewardsWebviewService_MembersInjector(rewardsWebviewWebServiceAdapterProvider);
  }

  @Override
  public void injectMembers(LoyaltyRewardsWebviewService instance) {
    // A fresh get() per injection, so scoping of the adapter is decided by the provider, not here.
    injectRewardsWebviewWebServiceAdapter(instance, rewardsWebviewWebServiceAdapterProvider.get());
  }

  public static void injectRewardsWebviewWebServiceAdapter(LoyaltyRewardsWebviewService instance,
      RewardsWebviewWebServiceAdapter rewardsWebviewWebServiceAdapter) {
    // Writes the package-private field directly, which is why this class sits in the same package.
    instance.rewardsWebviewWebServiceAdapter = rewardsWebviewWebServiceAdapter;
  }
}
