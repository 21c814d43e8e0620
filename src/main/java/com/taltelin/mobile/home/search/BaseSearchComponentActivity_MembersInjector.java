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
 * Fills the injectable fields of a BaseSearchComponentActivity, covering both the support and the
 * framework fragment injectors used by the app compat activity base class, plus eight
 * search-related fields.
 */
public final class BaseSearchComponentActivity_MembersInjector implements MembersInjector<BaseSearchComponentActivity> {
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

  public BaseSearchComponentActivity_MembersInjector(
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

  public static MembersInjector<BaseSearchComponentActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PreviousSearchesRepository> searchRepositoryProvider,
      Provider<ProductManager> productManagerProvider, Provider<CartHelper> cartHelperProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new BaseSearchComponentActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, searchRepositoryProvider, productManagerProvider, cartHelperProvider, productConverterInteractorProvider, deepSearchHelperProvider, predictiveSearchClientProvider, inStoreComponentUtilsProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(BaseSearchComponentActivity instance) {
    // Both fragment injectors belong to the base activity and are set through its helper before
    // any field declared here.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // Each remaining provider is asked once, in declaration order, so a provider with side effects
    // runs in this order on every injection.
    injectSearchRepository(instance, searchRepositoryProvider.get());
    injectProductManager(instance, productManagerProvider.get());
    injectCartHelper(instance, cartHelperProvider.get());
    injectProductConverterInteractor(instance, productConverterInteractorProvider.get());
    injectDeepSearchHelper(instance, deepSearchHelperProvider.get());
    injectPredictiveSearchClient(instance, predictiveSearchClientProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Each static setter writes one field directly so a component can inject fields on their own; no
   * checking is done on the value.
   */
  public static void injectSearchRepository(BaseSearchComponentActivity instance,
      PreviousSearchesRepository searchRepository) {
    instance.searchRepository = searchRepository;
  }

  public static void injectProductManager(BaseSearchComponentActivity instance,
      ProductManager productManager) {
    instance.productManager = productManager;
  }

  public static void injectCartHelper(BaseSearchComponentActivity instance, CartHelper cartHelper) {
    instance.cartHelper = cartHelper;
  }

  public static void injectProductConverterInteractor(BaseSearchComponentActivity instance,
      ProductConverterInteractor productConverterInteractor) {
    instance.productConverterInteractor = productConverterInteractor;
  }

  public static void injectDeepSearchHelper(BaseSearchComponentActivity instance,
      DeepSearchHelper deepSearchHelper) {
    instance.deepSearchHelper = deepSearchHelper;
  }

  public static void injectPredictiveSearchClient(BaseSearchComponentActivity instance,
      PredictiveSearchClient predictiveSearchClient) {
    instance.predictiveSearchClient = predictiveSearchClient;
  }

  public static void injectInStoreComponentUtils(BaseSearchComponentActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  public static void injectAnalyticsManager(BaseSearchComponentActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
