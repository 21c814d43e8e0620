package com.taltelin.mobile.home.hero.viewmodel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.promotion.service.is.PromotionsDataNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HeroViewModel on each get call; this factory keeps no instance of its own.
 */
public final class HeroViewModel_Factory implements Factory<HeroViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PromotionsDataNotifier> promotionsDataNotifierProvider;

  public HeroViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PromotionsDataNotifier> promotionsDataNotifierProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.promotionsDataNotifierProvider = promotionsDataNotifierProvider;
  }

  @Override
  public HeroViewModel get() {
    return provideInstance(taltelinContextProvider, promotionsDataNotifierProvider);
  }

  /**
   * Both providers are read at call time, so the view model gets whatever they currently supply.
   */
  public static HeroViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PromotionsDataNotifier> promotionsDataNotifierProvider) {
    return new HeroViewModel(taltelinContextProvider.get(), promotionsDataNotifierProvider.get());
  }

  public static HeroViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PromotionsDataNotifier> promotionsDataNotifierProvider) {
    return new HeroViewModel_Factory(taltelinContextProvider, promotionsDataNotifierProvider);
  }

  /**
   * Takes ready values instead of providers, for callers that already hold the dependencies.
   */
  public static HeroViewModel newHeroViewModel(TaltelinContext taltelinContext,
      PromotionsDataNotifier promotionsDataNotifier) {
    return new HeroViewModel(taltelinContext, promotionsDataNotifier);
  }
}
