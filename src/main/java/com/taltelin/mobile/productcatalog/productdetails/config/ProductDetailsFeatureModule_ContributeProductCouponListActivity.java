/*
 * Dagger module that makes ProductCouponListActivity injectable. The abstract binding puts the
 * subcomponent's Builder into the activity-keyed map of AndroidInjector factories. The declared
 * subcomponent, with ActivityScope, then injects that activity's members. The class is never
 * instantiated, because Dagger reads only its annotations.
 */
package com.taltelin.mobile.productcatalog.productdetails.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductCouponListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * ProductDetailsFeatureModule's contributeProductCouponListActivity: puts ProductCouponListActivity's injector builder into the activity injector map.
 */
@dagger.Module(subcomponents = ProductDetailsFeatureModule_ContributeProductCouponListActivity.ProductCouponListActivitySubcomponent.class)
public abstract class ProductDetailsFeatureModule_ContributeProductCouponListActivity {
  private ProductDetailsFeatureModule_ContributeProductCouponListActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ProductCouponListActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProductCouponListActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface ProductCouponListActivitySubcomponent extends AndroidInjector<ProductCouponListActivity> {
    /**
     * Dagger implements this Builder, and the map binding above hands it out as the activity's
     * injector factory.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProductCouponListActivity> {}
  }
}
