package com.taltelin.mobile.saleitems.view.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of SaleItemsCarouselFragment. The fields are assigned directly, so they
 * must not be private.
 */
public final class SaleItemsCarouselFragment_MembersInjector implements MembersInjector<SaleItemsCarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public SaleItemsCarouselFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  public static MembersInjector<SaleItemsCarouselFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider) {
    return new SaleItemsCarouselFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider, productManagerProvider, cartHelperProvider);
  }

  @Override
  public void injectMembers(SaleItemsCarouselFragment instance) {
    // The child fragment injector is set through the DaggerFragment injector so the base class
    // field is populated before the fragment's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // Each provider is resolved once per injectMembers call, so every fragment instance gets
    // whatever the provider yields at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
  }

  /**
   * Each static injector can set a single field, for example in tests, without the other
   * providers.
   */
  public static void injectViewModelFactory(SaleItemsCarouselFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(SaleItemsCarouselFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectProductManager(SaleItemsCarouselFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartHelper(SaleItemsCarouselFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }
}
