package com.taltelin.mobile.favorites.view.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class FavoritesFragment_MembersInjector implements MembersInjector<FavoritesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ProductManager> mProductManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FavoritesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductManager> mProductManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.mProductManagerProvider = mProductManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FavoritesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ProductManager> mProductManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FavoritesFragment_MembersInjector(childFragmentInjectorProvider, mProductManagerProvider, cartHelperProvider, viewModelFactoryProvider);
  }

  /**
   * The child fragment injector is set first, then the product manager, cart helper and view model
   * factory. All of them must be set before onCreate reads viewModelFactory.
   */
  @Override
  public void injectMembers(FavoritesFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectMProductManager(instance, mProductManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The setter name keeps the field's "m" prefix; renaming the field changes this method's name.
   */
  public static void injectMProductManager(FavoritesFragment instance,
      ProductManager mProductManager) {
    instance.mProductManager = mProductManager;
  }

  public static void injectCartHelper(FavoritesFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectViewModelFactory(FavoritesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
