package com.taltelin.mobile.rewards.viewmodel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.rewards.preferences.RewardsPreferences;
import com.taltelin.mobile.rewards.service.ws.RewardsWebviewWebServiceAdapter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoyaltyRewardsViewModel; every get() constructs a new view model.
 */
public final class LoyaltyRewardsViewModel_Factory implements Factory<LoyaltyRewardsViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RewardsPreferences> preferencesProvider;

  private final Provider<RewardsWebviewWebServiceAdapter> rewardsAdapterProvider;

  public LoyaltyRewardsViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RewardsPreferences> preferencesProvider,
      Provider<RewardsWebviewWebServiceAdapter> rewardsAdapterProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.preferencesProvider = preferencesProvider;
    this.rewardsAdapterProvider = rewardsAdapterProvider;
  }

  @Override
  public LoyaltyRewardsViewModel get() {
    // Delegates to provideInstance so both code paths resolve dependencies the same way.
    return provideInstance(taltelinContextProvider, preferencesProvider, rewardsAdapterProvider);
  }

  public static LoyaltyRewardsViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsPreferences> preferencesProvider,
      Provider<RewardsWebviewWebServiceAdapter> rewardsAdapterProvider) {
    // The three providers are each asked once per instance, in the order context, preferences,
    // adapter, matching the constructor signature.
    return new LoyaltyRewardsViewModel(taltelinContextProvider.get(), preferencesProvider.get(), rewardsAdapterProvider.get());
  }

  /**
   * Holds the providers without resolving them; nothing is created until get() is called.
   */
  public static LoyaltyRewardsViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<RewardsPreferences> preferencesProvider,
      Provider<RewardsWebviewWebServiceAdapter> rewardsAdapterProvider) {
    return new LoyaltyRewardsViewModel_Factory(taltelinContextProvider, preferencesProvider, rewardsAdapterProvider);
  }

  /**
   * Constructs from supplied instances with no provider lookup.
   */
  public static LoyaltyRewardsViewModel newLoyaltyRewardsViewModel(TaltelinContext taltelinContext,
      RewardsPreferences preferences, RewardsWebviewWebServiceAdapter rewardsAdapter) {
    return new LoyaltyRewardsViewModel(taltelinContext, preferences, rewardsAdapter);
  }
}
