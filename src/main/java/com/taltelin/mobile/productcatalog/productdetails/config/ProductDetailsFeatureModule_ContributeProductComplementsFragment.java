package com.taltelin.mobile.productcatalog.productdetails.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule;
import com.taltelin.mobile.productcatalog.productdetails.productcomplements.ui.ProductComplementsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ProductComplementsFragment with the fragment injector map. The subcomponent builder is
 * bound as the factory keyed by that class.
 */
@dagger.Module(
    subcomponents = ProductDetailsFeatureModule_ContributeProductComplementsFragment.ProductComplementsFragmentSubcomponent.class
)
public abstract class ProductDetailsFeatureModule_ContributeProductComplementsFragment {
  private ProductDetailsFeatureModule_ContributeProductComplementsFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ProductComplementsFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ProductComplementsFragmentSubcomponent.Builder builder);

  /**
   * Each ProductComplementsFragment injection gets its own subcomponent. The complements,
   * add-product and cart repository modules are scoped to that fragment's lifetime.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          ProductComplementsModule.class,
          AddProductModule.class,
          CartRepositoryModule.class
      }
  )
  public interface ProductComplementsFragmentSubcomponent extends AndroidInjector<ProductComplementsFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ProductComplementsFragment> {
    }
  }
}
