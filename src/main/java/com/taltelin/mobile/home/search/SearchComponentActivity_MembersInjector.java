package com.taltelin.mobile.home.search;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the activity's fields in a fixed order. The two fragment injectors of the Dagger
 * activity base go in first, then the search dependencies declared on BaseSearchComponentActivity.
 * Each provider is queried once per injectMembers call.
 */
public final class SearchComponentActivity_MembersInjector implements MembersInjector<SearchComponentActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PreviousSearchesRepository> searchRepositoryProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  private final Provider<PredictiveSearchClient> predictiveSearchClientProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * The constructor's argument order must match create and the order in which the component passes
   * providers. Swapping two providers of the same generic type would still compile but would wire
   * the wrong dependency.
   */
  public SearchComponentActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PreviousSearchesRepository> searchRepositoryProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.productManagerProvider = productManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.productConverterInteractorProvider = productConverterInteractorProvider;
    this.deepSearchHelperProvider = deepSearchHelperProvider;
    this.predictiveSearchClientProvider = predictiveSearchClientProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * The static factory the Dagger component uses; it passes the providers through unchanged.
   */
  public static MembersInjector<SearchComponentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PreviousSearchesRepository> searchRepositoryProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new SearchComponentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, searchRepositoryProvider, productManagerProvider, cartHelperProvider, productConverterInteractorProvider, deepSearchHelperProvider, predictiveSearchClientProvider, inStoreComponentUtilsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(SearchComponentActivity instance) {
    // Each get() call resolves the dependency at injection time, so scoping is decided by the
    // provider, not by this class.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The BaseSearchComponentActivity injector sets fields declared on the superclass, so a new
    // dependency there also needs a provider added here.
    BaseSearchComponentActivity_MembersInjector.injectSearchRepository(instance, searchRepositoryProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectCartHelper(instance, cartHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductConverterInteractor(instance, productConverterInteractorProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectDeepSearchHelper(instance, deepSearchHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectPredictiveSearchClient(instance, predictiveSearchClientProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
