package com.taltelin.mobile.favorites.view.ui;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.testandlearn.TestAndLearnUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for FavoritesCarouselFragment. It writes the package-visible fields
 * directly, so renaming or making those fields private breaks injection.
 */
public final class FavoritesCarouselFragment_MembersInjector implements MembersInjector<FavoritesCarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<TestAndLearnUtils> testandlearnProvider;

  public FavoritesCarouselFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<TestAndLearnUtils> testandlearnProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.testandlearnProvider = testandlearnProvider;
  }

  public static MembersInjector<FavoritesCarouselFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<TestAndLearnUtils> testandlearnProvider) {
    return new FavoritesCarouselFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider, productManagerProvider, cartHelperProvider, testandlearnProvider);
  }

  /**
   * The child fragment injector is set first through the DaggerFragment injector, then this
   * class's own fields; each provider is read once per injection.
   */
  @Override
  public void injectMembers(FavoritesCarouselFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectTestandlearn(instance, testandlearnProvider.get());
  }

  /**
   * The static setters let callers inject one field at a time, for example in tests.
   */
  public static void injectViewModelFactory(FavoritesCarouselFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(FavoritesCarouselFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectProductManager(FavoritesCarouselFragment instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartHelper(FavoritesCarouselFragment instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectTestandlearn(FavoritesCarouselFragment instance,
      TestAndLearnUtils testandlearn) {
    instance.testandlearn = testandlearn;
  }
}
