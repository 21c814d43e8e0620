package com.taltelin.mobile.productcatalog.productdetails.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.productcatalog.productdetails.config.ProductDetailsPresenterFactory;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Fills the fragment's injectable fields from providers; each provider is queried once per
 * injectMembers call, so a fragment gets whatever scope each binding has.
 */
public final class ProductDetailFragment_MembersInjector implements MembersInjector<ProductDetailFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<Executor> executorProvider;

  private final Provider<ProductDetailsPresenterFactory> productDetailsPresenterFactoryProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<ConfigurationClient> configurationClientProvider;

  /**
   * Providers are stored, not resolved, so no dependency is created until injectMembers runs.
   */
  public ProductDetailFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Executor> executorProvider,
      Provider<ProductDetailsPresenterFactory> productDetailsPresenterFactoryProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.executorProvider = executorProvider;
    this.productDetailsPresenterFactoryProvider = productDetailsPresenterFactoryProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.configurationClientProvider = configurationClientProvider;
  }

  public static MembersInjector<ProductDetailFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<Executor> executorProvider,
      Provider<ProductDetailsPresenterFactory> productDetailsPresenterFactoryProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<ConfigurationClient> configurationClientProvider) {
    return new ProductDetailFragment_MembersInjector(childFragmentInjectorProvider, executorProvider, productDetailsPresenterFactoryProvider, clickListManagerProvider, configurationClientProvider);
  }

  @Override
  public void injectMembers(ProductDetailFragment instance) {
    // The DaggerFragment base field is set first so child fragments can be injected; the remaining
    // fields follow in declaration order.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectProductDetailsPresenterFactory(instance, productDetailsPresenterFactoryProvider.get());
    injectClickListManager(instance, clickListManagerProvider.get());
    injectConfigurationClient(instance, configurationClientProvider.get());
  }

  /**
   * Static setters let other injectors set a single field without building this class; each is a
   * plain assignment and accepts null as given.
   */
  public static void injectExecutor(ProductDetailFragment instance, Executor executor) {
    instance.executor = executor;
  }

  public static void injectProductDetailsPresenterFactory(ProductDetailFragment instance,
      ProductDetailsPresenterFactory productDetailsPresenterFactory) {
    instance.productDetailsPresenterFactory = productDetailsPresenterFactory;
  }

  public static void injectClickListManager(ProductDetailFragment instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  public static void injectConfigurationClient(ProductDetailFragment instance,
      ConfigurationClient configurationClient) {
    instance.configurationClient = configurationClient;
  }
}
