package com.taltelin.mobile.checkout.ui.itemresolution;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher;
import com.taltelin.mobile.commons.service.SearchClient;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the activity's fields in order: the two fragment injectors of the
 * DaggerAppCompatActivity base, then the cart helper, substitution fetcher and search client.
 */
public final class ItemResolutionActivity_MembersInjector implements MembersInjector<ItemResolutionActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<CartHelper> mCartHelperProvider;

  private final Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider;

  private final Provider<SearchClient> searchClientProvider;

  public ItemResolutionActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CartHelper> mCartHelperProvider,
      Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider,
      Provider<SearchClient> searchClientProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mCartHelperProvider = mCartHelperProvider;
    this.productSubstitutionsFetcherProvider = productSubstitutionsFetcherProvider;
    this.searchClientProvider = searchClientProvider;
  }

  public static MembersInjector<ItemResolutionActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<CartHelper> mCartHelperProvider,
      Provider<ProductSubstitutionsFetcher> productSubstitutionsFetcherProvider,
      Provider<SearchClient> searchClientProvider) {
    return new ItemResolutionActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, mCartHelperProvider, productSubstitutionsFetcherProvider, searchClientProvider);
  }

  /**
   * ItemResolutionActivity.onCreate calls injection through the checkout component before using
   * these fields, so all five must be set by the time this returns.
   */
  @Override
  public void injectMembers(ItemResolutionActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectMCartHelper(instance, mCartHelperProvider.get());
    injectProductSubstitutionsFetcher(instance, productSubstitutionsFetcherProvider.get());
    injectSearchClient(instance, searchClientProvider.get());
  }

  /**
   * Direct field writes; the target fields must remain non-private and package-visible for these
   * setters to compile.
   */
  public static void injectMCartHelper(ItemResolutionActivity instance, CartHelper mCartHelper) {
    instance.mCartHelper = mCartHelper;
  }

  public static void injectProductSubstitutionsFetcher(ItemResolutionActivity instance,
      ProductSubstitutionsFetcher productSubstitutionsFetcher) {
    instance.productSubstitutionsFetcher = productSubstitutionsFetcher;
  }

  public static void injectSearchClient(ItemResolutionActivity instance,
      SearchClient searchClient) {
    instance.searchClient = searchClient;
  }
}
