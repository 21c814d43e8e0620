package com.taltelin.mobile.components.product_card_coupon;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.repository.MostRelevantCouponRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ProductCardCouponPresenter from two providers. Each get() reads both providers again,
 * so every call constructs a new presenter.
 */
public final class ProductCardCouponPresenter_Factory implements Factory<ProductCardCouponPresenter> {
  private final Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public ProductCardCouponPresenter_Factory(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.mostRelevantCouponRepositoryProvider = mostRelevantCouponRepositoryProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ProductCardCouponPresenter get() {
    // Delegates to provideInstance so the injection path and the static path share one
    // construction.
    return provideInstance(mostRelevantCouponRepositoryProvider, taltelinContextProvider);
  }

  /**
   * Reads the providers in constructor order, repository first and context second, right before
   * constructing.
   */
  public static ProductCardCouponPresenter provideInstance(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ProductCardCouponPresenter(
        mostRelevantCouponRepositoryProvider.get(), taltelinContextProvider.get());
  }

  public static ProductCardCouponPresenter_Factory create(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ProductCardCouponPresenter_Factory(
        mostRelevantCouponRepositoryProvider, taltelinContextProvider);
  }

  /**
   * Builds the presenter from instances the caller already holds, with no provider lookup.
   */
  public static ProductCardCouponPresenter newProductCardCouponPresenter(
      MostRelevantCouponRepository mostRelevantCouponRepository, TaltelinContext taltelinContext) {
    return new ProductCardCouponPresenter(mostRelevantCouponRepository, taltelinContext);
  }
}
