package com.taltelin.mobile.instore.ui.controller;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.commons.service.PredictiveSearchClient;
import com.taltelin.mobile.home.search.BaseSearchComponentActivity_MembersInjector;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.instore.ui.view.InStoreCouponBottomSheetFragment;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects Dagger-provided dependencies into InStoreHomeSearchActivity instances.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InStoreHomeSearchActivity_MembersInjector implements MembersInjector<InStoreHomeSearchActivity> {
  // Besides the activity's own dependencies this injector carries every dependency of the search
  // base class, since it fills inherited fields too.
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PreviousSearchesRepository> searchRepositoryProvider;

  private final Provider<ProductManager> productManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ProductConverterInteractor> productConverterInteractorProvider;

  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  private final Provider<PredictiveSearchClient> predictiveSearchClientProvider;

  // A single InStoreComponentUtils provider feeds both the base-class field and this activity's
  // own field.
  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider;

  public InStoreHomeSearchActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PreviousSearchesRepository> searchRepositoryProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider) {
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
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.inStoreCouponBottomSheetFragmentProvider = inStoreCouponBottomSheetFragmentProvider;
  }

  public static MembersInjector<InStoreHomeSearchActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PreviousSearchesRepository> searchRepositoryProvider,
      Provider<ProductManager> productManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ProductConverterInteractor> productConverterInteractorProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider,
      Provider<PredictiveSearchClient> predictiveSearchClientProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<InStoreCouponBottomSheetFragment> inStoreCouponBottomSheetFragmentProvider) {
    return new InStoreHomeSearchActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, searchRepositoryProvider, productManagerProvider, cartHelperProvider, productConverterInteractorProvider, deepSearchHelperProvider, predictiveSearchClientProvider, inStoreComponentUtilsProvider, analyticsManagerProvider, viewModelFactoryProvider, inStoreCouponBottomSheetFragmentProvider);
  }

  // Order is parent first: the DaggerAppCompatActivity fields, then the
  // BaseSearchComponentActivity fields, then this class's fields.
  @Override
  public void injectMembers(InStoreHomeSearchActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    // The search base class's own injector helpers are reused so its fields are set the same way
    // as for any other subclass.
    BaseSearchComponentActivity_MembersInjector.injectSearchRepository(instance, searchRepositoryProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductManager(instance, productManagerProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectCartHelper(instance, cartHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectProductConverterInteractor(instance, productConverterInteractorProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectDeepSearchHelper(instance, deepSearchHelperProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectPredictiveSearchClient(instance, predictiveSearchClientProvider.get());
    // The base-class InStoreComponentUtils field is set here, and the subclass field of the same
    // name is set separately below.
    BaseSearchComponentActivity_MembersInjector.injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    BaseSearchComponentActivity_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectInStoreCouponBottomSheetFragment(instance, inStoreCouponBottomSheetFragmentProvider.get());
    // The provider is asked again here, so the subclass field and base-class field may hold
    // different instances unless the binding returns a shared one.
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  // Assigns the view model factory directly, overwriting any previous value.
  public static void injectViewModelFactory(InStoreHomeSearchActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  // Stores the coupon bottom sheet as provided; creating, showing or dismissing it is left to the
  // activity.
  public static void injectInStoreCouponBottomSheetFragment(
      InStoreHomeSearchActivity instance,
      InStoreCouponBottomSheetFragment inStoreCouponBottomSheetFragment) {
    instance.inStoreCouponBottomSheetFragment = inStoreCouponBottomSheetFragment;
  }

  // Writes the subclass field that shadows the base-class field of the same name, so both need to
  // be set.
  public static void injectInStoreComponentUtils(InStoreHomeSearchActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
