package com.taltelin.mobile.productcatalog.productdetails.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragment;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ProductDetailFragment in the fragment injector map through its subcomponent builder.
 */
@dagger.Module(
    subcomponents = ProductDetailsFeatureModule_ContributeProductDetailFragment.ProductDetailFragmentSubcomponent.class
)
public abstract class ProductDetailsFeatureModule_ContributeProductDetailFragment {
  private ProductDetailsFeatureModule_ContributeProductDetailFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ProductDetailFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ProductDetailFragmentSubcomponent.Builder builder);

  /**
   * The cart repository and shopping list bindings live in the fragment scope. Each detail
   * fragment gets its own instances.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          CartRepositoryModule.class,
          ShoppingListModule.class
      }
  )
  public interface ProductDetailFragmentSubcomponent extends AndroidInjector<ProductDetailFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ProductDetailFragment> {
    }
  }
}
