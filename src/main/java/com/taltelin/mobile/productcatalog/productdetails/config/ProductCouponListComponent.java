package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListFragment;

import dagger.Component;

/**
 * Needs LegacyAppComponent for the child-fragment injector maps. The module instance carries
 * per-screen data, so a new component is built for each coupon list.
 */
@ProductCouponListScope
@Component(
    dependencies = LegacyAppComponent.class,
    modules = ProductCouponListModule.class
)
public interface ProductCouponListComponent {
  void inject(ProductCouponListFragment productCouponListFragment);

  @Component.Builder
  interface Builder {
    Builder appComponent(LegacyAppComponent appComponent);

    Builder productCouponListModule(ProductCouponListModule productCouponListModule);

    ProductCouponListComponent build();
  }
}
