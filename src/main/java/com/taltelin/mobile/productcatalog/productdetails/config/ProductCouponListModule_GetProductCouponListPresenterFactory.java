package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Wraps ProductCouponListModule.getProductCouponListPresenter. Each get() calls the module again,
 * so a new presenter is returned each time.
 */
public final class ProductCouponListModule_GetProductCouponListPresenterFactory implements Factory<ProductCouponListContract.Presenter> {
  private final ProductCouponListModule module;

  public ProductCouponListModule_GetProductCouponListPresenterFactory(
      ProductCouponListModule module) {
    this.module = module;
  }

  @Override
  public ProductCouponListContract.Presenter get() {
    return provideInstance(module);
  }

  public static ProductCouponListContract.Presenter provideInstance(
      ProductCouponListModule module) {
    return proxyGetProductCouponListPresenter(module);
  }

  public static ProductCouponListModule_GetProductCouponListPresenterFactory create(
      ProductCouponListModule module) {
    return new ProductCouponListModule_GetProductCouponListPresenterFactory(module);
  }

  public static ProductCouponListContract.Presenter proxyGetProductCouponListPresenter(
      ProductCouponListModule instance) {
    // An unrecognized fromScreen makes the module return null, and this call turns that into
    // NullPointerException.
    return Preconditions.checkNotNull(instance.getProductCouponListPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
