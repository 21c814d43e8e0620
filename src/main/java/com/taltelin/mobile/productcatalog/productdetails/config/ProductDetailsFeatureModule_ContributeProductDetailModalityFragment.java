package com.taltelin.mobile.productcatalog.productdetails.config;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.config.CartRepositoryModule;
import com.taltelin.mobile.dagger.FragmentScope;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailModalityFragment;
import com.taltelin.mobile.shoppinglist.single_list.dependency_injection.ShoppingListModule;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

/**
 * Registers ProductDetailModalityFragment with the fragment injector map, keyed by its class.
 */
@dagger.Module(
    subcomponents = ProductDetailsFeatureModule_ContributeProductDetailModalityFragment.ProductDetailModalityFragmentSubcomponent.class
)
public abstract class ProductDetailsFeatureModule_ContributeProductDetailModalityFragment {
  private ProductDetailsFeatureModule_ContributeProductDetailModalityFragment() {}

  @Binds
  @IntoMap
  @FragmentKey(ProductDetailModalityFragment.class)
  abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
      ProductDetailModalityFragmentSubcomponent.Builder builder);

  /**
   * Same as the detail fragment's subcomponent, plus ProductModalityModule. The modality bindings
   * exist only inside this fragment's scope.
   */
  @FragmentScope
  @Subcomponent(
      modules = {
          ProductModalityModule.class,
          CartRepositoryModule.class,
          ShoppingListModule.class
      }
  )
  public interface ProductDetailModalityFragmentSubcomponent extends AndroidInjector<ProductDetailModalityFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<ProductDetailModalityFragment> {
    }
  }
}
