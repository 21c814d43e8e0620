package com.taltelin.mobile.recipes.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the browse-alternatives fragment's injected fields. The static inject methods let a single
 * field be set alone, for example in tests.
 */
public final class RecipeBrowseAlternativesFragment_MembersInjector
    implements MembersInjector<RecipeBrowseAlternativesFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>>
      childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  public RecipeBrowseAlternativesFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productManagerProvider = productManagerProvider;
    this.storeManagerProvider = storeManagerProvider;
  }

  public static MembersInjector<RecipeBrowseAlternativesFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<StoreManagerComponent> storeManagerProvider) {
    return new RecipeBrowseAlternativesFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, cartHelperProvider, productManagerProvider, storeManagerProvider);
  }

  @Override
  public void injectMembers(RecipeBrowseAlternativesFragment instance) {
    // The child fragment injector goes in first, then the fragment's own fields, in the order the
    // providers were passed to the constructor.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    // Every provider is read once per injection. Scoping decides whether two fragments share an
    // instance.
    injectStoreManager(instance, storeManagerProvider.get());
  }

  /**
   * Writes the field directly, so the field cannot be private; a null argument is stored as is.
   */
  public static void injectViewModelFactory(RecipeBrowseAlternativesFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectCartHelper(RecipeBrowseAlternativesFragment instance,
      CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectProductManager(RecipeBrowseAlternativesFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectStoreManager(RecipeBrowseAlternativesFragment instance,
      StoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }
}
