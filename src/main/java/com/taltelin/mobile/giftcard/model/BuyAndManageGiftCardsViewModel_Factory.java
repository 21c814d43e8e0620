/*
 * Builds BuyAndManageGiftCardsViewModel instances from a context provider and a configuration
 * provider. get routes through provideInstance, which asks both providers on every call, so each
 * get returns a new view model. newBuyAndManageGiftCardsViewModel builds one from ready values
 * instead of providers.
 */
package com.taltelin.mobile.giftcard.model;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BuyAndManageGiftCardsViewModel_Factory implements Factory<BuyAndManageGiftCardsViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public BuyAndManageGiftCardsViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public BuyAndManageGiftCardsViewModel get() {
    // No instance is cached here, so repeated get calls return distinct view models.
    return provideInstance(taltelinContextProvider, configurationComponentProvider);
  }

  public static BuyAndManageGiftCardsViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Both providers are read at this moment, so any change in what they return shows up in the
    // next instance.
    return new BuyAndManageGiftCardsViewModel(taltelinContextProvider.get(), configurationComponentProvider.get());
  }

  public static BuyAndManageGiftCardsViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BuyAndManageGiftCardsViewModel_Factory(taltelinContextProvider, configurationComponentProvider);
  }

  public static BuyAndManageGiftCardsViewModel newBuyAndManageGiftCardsViewModel(
      TaltelinContext taltelinContext, ConfigurationComponent configurationComponent) {
    return new BuyAndManageGiftCardsViewModel(taltelinContext, configurationComponent);
  }
}
