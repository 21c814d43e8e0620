package com.taltelin.mobile.yellowtag.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills the fragment's injected fields.
 */
@SuppressWarnings({
        "rawtypes"
})
public final class YellowTagItemsFragment_MembersInjector implements MembersInjector<YellowTagItemsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public YellowTagItemsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> mProductManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.mProductManagerProvider = mProductManagerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<YellowTagItemsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> mProductManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new YellowTagItemsFragment_MembersInjector(childFragmentInjectorProvider, cartHelperProvider, mProductManagerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(YellowTagItemsFragment instance) {
    // The child fragment injector is set first, through the DaggerFragment injector, and then the
    // fields this class declares.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each provider is asked for a value once per injection. Injection must finish before
    // onCreate, because viewModelFactory is used there.
    injectCartHelper(instance, cartHelperProvider.get());
    injectMProductManager(instance, mProductManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // These static helpers write the package-visible fields directly, which is why those fields
  // cannot be private.
  public static void injectCartHelper(YellowTagItemsFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectMProductManager(YellowTagItemsFragment instance,
      ProductManager mProductManager) {
    instance.mProductManager = mProductManager;
  }

  public static void injectViewModelFactory(YellowTagItemsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
