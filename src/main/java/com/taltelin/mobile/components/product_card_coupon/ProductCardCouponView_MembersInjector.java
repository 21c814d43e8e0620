package com.taltelin.mobile.components.product_card_coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the presenter field of a ProductCardCouponView that already exists. It does not construct
 * the view.
 */
public final class ProductCardCouponView_MembersInjector implements MembersInjector<ProductCardCouponView> {
  private final Provider<ProductCardCouponPresenter> productCardCouponPresenterProvider;

  public ProductCardCouponView_MembersInjector(
      Provider<ProductCardCouponPresenter> productCardCouponPresenterProvider) {
    this.productCardCouponPresenterProvider = productCardCouponPresenterProvider;
  }

  public static MembersInjector<ProductCardCouponView> create(
      Provider<ProductCardCouponPresenter> productCardCouponPresenterProvider) {
    return new ProductCardCouponView_MembersInjector(productCardCouponPresenterProvider);
  }

  @Override
  public void injectMembers(ProductCardCouponView instance) {
    // Does one provider lookup per injection, so each view receives whatever the provider yields
    // at that moment.
    injectProductCardCouponPresenter(instance, productCardCouponPresenterProvider.get());
  }

  public static void injectProductCardCouponPresenter(ProductCardCouponView instance,
      ProductCardCouponPresenter productCardCouponPresenter) {
    // Assigns the field directly, so it must stay accessible from this package.
    instance.productCardCouponPresenter = productCardCouponPresenter;
  }
}
