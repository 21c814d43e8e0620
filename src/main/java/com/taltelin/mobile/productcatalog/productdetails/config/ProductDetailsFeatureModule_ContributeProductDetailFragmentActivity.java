package com.taltelin.mobile.productcatalog.productdetails.config;

import android.app.Activity;

import com.taltelin.mobile.dagger.ActivityScope;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Activity-level entry. The key is ActivityKey, not FragmentKey, so this lands in the activity
 * injector map.
 */
@dagger.Module(
    subcomponents = ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity.ProductDetailFragmentActivitySubcomponent.class
)
public abstract class ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity {
  private ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity() {}

  @Binds
  @IntoMap
  @ActivityKey(ProductDetailFragmentActivity.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      ProductDetailFragmentActivitySubcomponent.Builder builder);

  /**
   * Declares no modules of its own. All bindings for ProductDetailFragmentActivity come from
   * parent components.
   */
  @ActivityScope
  @Subcomponent
  public interface ProductDetailFragmentActivitySubcomponent extends AndroidInjector<ProductDetailFragmentActivity> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ProductDetailFragmentActivity> {
    }
  }
}
