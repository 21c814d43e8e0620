package com.taltelin.mobile.shoppinglist.scan;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class BarcodeResultsFragment_MembersInjector implements MembersInjector<BarcodeResultsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public BarcodeResultsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductManager> mProductManagerProvider, Provider<CartHelper> cartHelperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mProductManagerProvider = mProductManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  public static MembersInjector<BarcodeResultsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductManager> mProductManagerProvider, Provider<CartHelper> cartHelperProvider) {
    return new BarcodeResultsFragment_MembersInjector(
        childFragmentInjectorProvider, mProductManagerProvider, cartHelperProvider);
  }

  @Override
  public void injectMembers(BarcodeResultsFragment instance) {
    // The child fragment injector is set first, in the same order as the Dagger fragment base
    // class. A new instance is fetched from each provider on every call to injectMembers.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMProductManager(instance, mProductManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
  }

  public static void injectMProductManager(BarcodeResultsFragment instance,
      ProductManager mProductManager) {
    instance.mProductManager = mProductManager;
  }

  public static void injectCartHelper(BarcodeResultsFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }
}
