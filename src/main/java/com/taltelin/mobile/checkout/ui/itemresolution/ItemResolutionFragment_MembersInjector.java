package com.taltelin.mobile.checkout.ui.itemresolution;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of ItemResolutionFragment; the field names here must match the
 * fragment's package-visible fields.
 */
public final class ItemResolutionFragment_MembersInjector implements MembersInjector<ItemResolutionFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CartHelper> mCartHelperProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  public ItemResolutionFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> mCartHelperProvider,
      Provider<ProductManager> mProductManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mCartHelperProvider = mCartHelperProvider;
    this.mProductManagerProvider = mProductManagerProvider;
  }

  public static MembersInjector<ItemResolutionFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> mCartHelperProvider,
      Provider<ProductManager> mProductManagerProvider) {
    return new ItemResolutionFragment_MembersInjector(childFragmentInjectorProvider, mCartHelperProvider, mProductManagerProvider);
  }

  @Override
  public void injectMembers(ItemResolutionFragment instance) {
    // The child fragment injector is set first, then the fragment's own fields; each provider is
    // queried on every injection.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMCartHelper(instance, mCartHelperProvider.get());
    injectMProductManager(instance, mProductManagerProvider.get());
  }

  /**
   * Writes the field directly, which is why the fragment keeps it non-private.
   */
  public static void injectMCartHelper(ItemResolutionFragment instance, CartHelper mCartHelper) {
    instance.mCartHelper = mCartHelper;
  }

  public static void injectMProductManager(ItemResolutionFragment instance,
      ProductManager mProductManager) {
    instance.mProductManager = mProductManager;
  }
}
