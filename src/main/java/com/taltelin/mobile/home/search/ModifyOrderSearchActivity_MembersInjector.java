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
 * Dagger members injector that fills the fields of ModifyOrderSearchActivity declared by its
 * superclasses; the activity adds no injected fields of its own.
 */
public final
class ModifyOrderSearchActivity_MembersInjector implements
        MembersInjector<ModifyOrderSearchActivity> {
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
   * Constructor arguments are stored in declaration order, and injectMembers calls each provider's
   * get in that same order.
   */
  public ModifyOrderSearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, 
      Provider<PreviousSearchesRepository> searchRepositoryProvider, 
      Provider<ProductManager> productManagerProvider, 
      Provider<CartHelper> cartHelperProvider, 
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
   * Static factory matching the constructor; the argument order must stay the same, because every
   * parameter shares one Provider type pattern and a swap would still compile for same-typed
   * pairs.
   */
  public static MembersInjector<ModifyOrderSearchActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider, 
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider, 
      Provider<PreviousSearchesRepository> searchRepositoryProvider, 
      Provider<ProductManager> productManagerProvider, 
      Provider<CartHelper> cartHelperProvider, 
      Provider<ProductConverterInteractor> productConverterInteractorProvider, 
      Provider<DeepSearchHelper> deepSearchHelperProvider, 
      Provider<PredictiveSearchClient> predictiveSearchClientProvider, 
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider, 
      Provider<AnalyticsManager> analyticsManagerProvider) {  return new ModifyOrderSearchActivity_MembersInjector(
        supportFragmentInjectorProvider, 
        frameworkFragmentInjectorProvider, 
        searchRepositoryProvider, 
        productManagerProvider, 
        cartHelperProvider, 
        productConverterInteractorProvider, 
        deepSearchHelperProvider, 
        predictiveSearchClientProvider, 
        inStoreComponentUtilsProvider, 
        analyticsManagerProvider);
  }

  /**
   * Called per activity instance; each provider's get runs on every injection, so scoping depends
   * on the provider bindings, not on this class.
   */
  @Override
  public void injectMembers(ModifyOrderSearchActivity instance) {  
    // Fragment injectors come first, through DaggerAppCompatActivity's injector, then the search
    // base class fields; each injection is independent of the others.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectSearchRepository(instance, searchRepositoryProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    // The CartHelper injected here is separate from the one getCartHelper builds on each call.
    BaseSearchComponentActivity_MembersInjector.injectCartHelper(instance, cartHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductConverterInteractor(instance, productConverterInteractorProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectDeepSearchHelper(instance, deepSearchHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectPredictiveSearchClient(instance, predictiveSearchClientProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }
}
