package com.taltelin.mobile.purchasehistory.dependency.injection;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.purchaseHistory.PurchaseHistoryUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.config.CartComponent;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartHelper_Factory;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.cart.service.endpoint.ModifyOrderRetrofitEndPoint;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.cancel_order.CancelOrder;
import com.taltelin.mobile.checkout.cancel_order.CancelOrderWebServiceAdapter;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.ProductConverterInteractor;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.ProductFetcher_Factory;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule_ProvideAddProductFactory;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.purchasehistory.contract.AddAllToCartAcknowledgementContract;
import com.taltelin.mobile.purchasehistory.contract.CancelledOrderDetailContract;
import com.taltelin.mobile.purchasehistory.contract.PastPurchaseDetailContract;
import com.taltelin.mobile.purchasehistory.contract.RepurchaseDetailContract;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsActivity_MembersInjector;
import com.taltelin.mobile.purchasehistory.details.PurchaseDetailsContract;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryActivity;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryActivity_MembersInjector;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryContract;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragment;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragmentContract;
import com.taltelin.mobile.purchasehistory.list.PurchaseHistoryOrdersFragment_MembersInjector;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragment;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragmentContract;
import com.taltelin.mobile.purchasehistory.pastpurchases.PastPurchasesFragment_MembersInjector;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.purchasehistory.ui.controller.AddAllToCartAcknowledgementActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.AddAllToCartAcknowledgementActivity_MembersInjector;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity;
import com.taltelin.mobile.purchasehistory.ui.controller.RepurchaseDetailActivity_MembersInjector;
import com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder.CancelledOrderDetailFragment;
import com.taltelin.mobile.purchasehistory.ui.controller.cancelledorder.CancelledOrderDetailFragment_MembersInjector;
import com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases.PastPurchaseDetailFragment;
import com.taltelin.mobile.purchasehistory.ui.controller.pastpurchases.PastPurchaseDetailFragment_MembersInjector;
import com.taltelin.mobile.purchasehistory.util.InitiateModification;
import com.taltelin.mobile.purchasehistory.util.PurchaseDetailCacheUpdater;
import com.taltelin.mobile.purchasehistory.util.RepurchaseCacheUpdater;
import com.taltelin.mobile.search.category.cache.SearchCategoryCacheManager;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.search.category.di.SearchCategoryModule_ProvideCategoriesCacheManagerFactory;
import com.taltelin.mobile.search.category.di.SearchCategoryModule_ProvideSearchCategoriesApiFactory;
import com.taltelin.mobile.search.category.service.SearchCategoriesApi;
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger component for the purchase-history screens. It gets every outside dependency through the
 * single CartComponent and builds nearly every presenter, API and helper anew on each inject call.
 * Only productFetcherProvider and cartHelperProvider hold one instance for the life of this
 * component.
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class DaggerPurchaseHistoryComponent implements PurchaseHistoryComponent {
  private CartComponent cartComponent;

  private AddProductModule addProductModule;

  private SearchCategoryModule searchCategoryModule;

  private TaltelinContextProvider taltelinContextProvider;

  private CartRepoProvider cartRepoProvider;

  private Provider<ProductFetcher> productFetcherProvider;

  private Provider<CartHelper> cartHelperProvider;

  private DaggerPurchaseHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static PurchaseHistoryComponent.Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
    // Both maps come from cartComponent, so any fragment injection for screens of this component
    // is resolved by whatever bindings CartComponent exposes. A new injector is built on each
    // call. There is no cached dispatcher.
    Map injectorMap = Preconditions.checkNotNull(cartComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(cartComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap, stringMap);
  }

  // This is the same as getSupportFragmentInjector but for platform android.app.Fragment, which
  // DaggerAppCompatActivity still requires alongside the support-library one.
  private DispatchingAndroidInjector<android.app.Fragment> getFrameworkFragmentInjector() {
    Map injectorMap = Preconditions.checkNotNull(cartComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
    Map stringMap = Preconditions.checkNotNull(cartComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(injectorMap, stringMap);
  }

  // A new PurchaseHistoryApi is created from the shared Retrofit on every call. A single detail
  // presenter may therefore receive a different API object than the activity's list presenter.
  private PurchaseHistoryApi getPurchaseHistoryApi() {
    return PurchaseHistoryModule_ProvidePurchaseHistoryApiFactory.proxyProvidePurchaseHistoryApi(Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  // The analytics event factory is constructed directly with no arguments, since it is not bound
  // through any module.
  private PurchaseHistoryContract.Presenter getListPresenter() {
    return PurchaseHistoryModule_ProvideListPresenterFactory.proxyProvideListPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), new PurchaseHistoryUsageAnalyticsEventFactory(), getPurchaseHistoryApi());
  }

  private PurchaseHistoryOrdersFragmentContract.Presenter getPendingOrdersFragmentPresenter() {
    return PurchaseHistoryModule_ProvidePendingOrdersFragmentPresenterFactory.proxyProvidePendingOrdersFragmentPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getPurchaseHistoryApi());
  }

  private CheckoutService getCheckoutService() {
    return PurchaseHistoryModule_ProvideCheckoutServiceFactory.proxyProvideCheckoutService(Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private CancelOrderWebServiceAdapter getCancelOrderWebServiceAdapter() {
    return PurchaseHistoryModule_ProvideCancelOrderWebServiceAdapterFactory.proxyProvideCancelOrderWebServiceAdapter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getCheckoutService());
  }

  private CancelOrder getCancelOrder() {
    return PurchaseHistoryModule_ProvideCancelOrderFactory.proxyProvideCancelOrder(getCancelOrderWebServiceAdapter());
  }

  private ModifyOrderRetrofitEndPoint getModifyOrderRetrofitEndPoint() {
    return PurchaseHistoryModule_ProvideModifyOrderRetrofitEndPointFactory.proxyProvideModifyOrderRetrofitEndPoint(Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private CartIntentServiceHelper getCartIntentServiceHelper() {
    return PurchaseHistoryModule_ProvideCartIntentServiceHelperFactory.proxyProvideCartIntentServiceHelper(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // The order of arguments must match the provider method in PurchaseHistoryModule: post-execution
  // thread, executor, context, endpoint, cart service helper, fetcher. Only the fetcher is shared;
  // the endpoint and helper are fresh per call.
  private InitiateModification getInitiateModification() {
    return PurchaseHistoryModule_ProvideInitiateModificationFactory.proxyProvideInitiateModification(Preconditions.checkNotNull(cartComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getModifyOrderRetrofitEndPoint(), getCartIntentServiceHelper(), productFetcherProvider.get());
  }

  private SearchCategoriesApi getSearchCategoriesApi() {
    return SearchCategoryModule_ProvideSearchCategoriesApiFactory.proxyProvideSearchCategoriesApi(searchCategoryModule, Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private SearchCategoryCacheManager getSearchCategoryCacheManager() {
    return SearchCategoryModule_ProvideCategoriesCacheManagerFactory.proxyProvideCategoriesCacheManager(searchCategoryModule, Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // The fetcher gets its own API and cache manager instances, both built from
  // searchCategoryModule.
  private SearchCategoryFetcher getSearchCategoryFetcher() {
    return new SearchCategoryFetcher(getSearchCategoriesApi(), getSearchCategoryCacheManager());
  }

  private StoreLocatorService getStoreLocatorService() {
    return PurchaseHistoryModule_StoreLocatorServiceFactory.proxyStoreLocatorService(Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  // Building this presenter creates a whole new graph: cancel order, purchase history API,
  // modification, category fetcher and store locator. This happens each time a
  // PurchaseDetailsActivity is injected.
  private PurchaseDetailsContract.Presenter getPurchaseDetailsPresenter() {
    return PurchaseHistoryModule_PurchaseDetailsPresenterFactory.proxyPurchaseDetailsPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getCancelOrder(), getPurchaseHistoryApi(), getInitiateModification(), getSearchCategoryFetcher(), getStoreLocatorService());
  }

  private PastPurchasesFragmentContract.Presenter getPastPurchasesFragmentPresenter() {
    return PurchaseHistoryModule_ProvidePastPurchasesFragmentPresenterFactory.proxyProvidePastPurchasesFragmentPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getPurchaseHistoryApi());
  }

  // The ProductManager uses the shared CartHelper, so cart changes made through it are seen by the
  // other presenters holding the same helper.
  private ProductManager getProductManager() {
    return AddProductModule_ProvideAddProductFactory.proxyProvideAddProduct(addProductModule, Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get());
  }

  private PurchaseDetailCacheUpdater getPurchaseDetailCacheUpdater() {
    return PurchaseHistoryModule_ProvidePurchaseDetailCacheUpdaterFactory.proxyProvidePurchaseDetailCacheUpdater(Preconditions.checkNotNull(cartComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private RepurchaseCacheUpdater getRepurchaseCacheUpdater() {
    return new RepurchaseCacheUpdater(Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProductConverterInteractor getProductConverterInteractor() {
    return new ProductConverterInteractor(Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // The past-purchase and cancelled-order presenters take the same first seven arguments in the
  // same order. The cancelled one also inserts a StoreLocatorService before the configuration
  // component. Keep both in step with their module methods.
  private PastPurchaseDetailContract.Presenter getPastPurchaseDetailPresenter() {
    return PurchaseHistoryModule_PastPurchaseDetailPresenterFactory.proxyPastPurchaseDetailPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getProductManager(), getPurchaseHistoryApi(), getPurchaseDetailCacheUpdater(), getRepurchaseCacheUpdater(), getProductConverterInteractor(), cartHelperProvider.get(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private CancelledOrderDetailContract.Presenter getCancelledOrderDetailPresenter() {
    return PurchaseHistoryModule_CancelledOrderDetailPresenterFactory.proxyCancelledOrderDetailPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getProductManager(), getPurchaseHistoryApi(), getPurchaseDetailCacheUpdater(), getRepurchaseCacheUpdater(), getProductConverterInteractor(), cartHelperProvider.get(), getStoreLocatorService(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private RepurchaseDetailContract.Presenter getRepurchaseDetailPresenter() {
    return PurchaseHistoryModule_ProvideRepurchaseDetailPresenterFactory.proxyProvideRepurchaseDetailPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get());
  }

  private AddAllToCartAcknowledgementContract.Presenter getAddAllToCartAcknowledgementPresenter() {
    return PurchaseHistoryModule_ProvideAddAllToCartAcknowledgementPresenterFactory.proxyProvideAddAllToCartAcknowledgementPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // This copies the builder state into fields. The order only matters for the providers, as
  // described below.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.cartComponent = builder.cartComponent;
    // SingleCheck keeps the first ProductFetcher it creates, so every getInitiateModification call
    // in this component shares it. Replacing it with the bare factory would give each detail
    // screen its own fetcher.
    this.productFetcherProvider = SingleCheck.provider(ProductFetcher_Factory.create());
    this.searchCategoryModule = builder.searchCategoryModule;
    this.addProductModule = builder.addProductModule;
    this.taltelinContextProvider = new TaltelinContextProvider(builder.cartComponent);
    this.cartRepoProvider = new CartRepoProvider(builder.cartComponent);
    // This must run after taltelinContextProvider and cartRepoProvider are assigned, because
    // CartHelper_Factory captures both providers here. The providers read from cartComponent
    // lazily, so the context and repo are fetched only when the first CartHelper is built.
    // SingleCheck then reuses that CartHelper for every presenter and ProductManager this
    // component creates.
    this.cartHelperProvider = SingleCheck.provider(CartHelper_Factory.create(taltelinContextProvider, cartRepoProvider));
  }

  @Override
  public void inject(PurchaseHistoryActivity activity) {
    injectPurchaseHistoryActivity(activity);
  }

  @Override
  public void inject(PurchaseHistoryOrdersFragment fragment) {
    injectPurchaseHistoryOrdersFragment(fragment);
  }

  @Override
  public void inject(PurchaseDetailsActivity activity) {
    injectPurchaseDetailsActivity(activity);
  }

  @Override
  public void inject(PastPurchasesFragment fragment) {
    injectPastPurchasesFragment(fragment);
  }

  @Override
  public void inject(PastPurchaseDetailFragment fragment) {
    injectPastPurchaseDetailFragment(fragment);
  }

  @Override
  public void inject(CancelledOrderDetailFragment fragment) {
    injectCancelledOrderDetailFragment(fragment);
  }

  @Override
  public void inject(RepurchaseDetailActivity activity) {
    injectRepurchaseDetailActivity(activity);
  }

  @Override
  public void inject(AddAllToCartAcknowledgementActivity activity) {
    injectAddAllToCartAcknowledgementActivity(activity);
  }

  // Activities need both fragment injectors filled before their own presenter, so members
  // inherited from DaggerAppCompatActivity are set first, matching Dagger's superclass-first
  // injection order.
  private PurchaseHistoryActivity injectPurchaseHistoryActivity(PurchaseHistoryActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getFrameworkFragmentInjector());
    PurchaseHistoryActivity_MembersInjector.injectPresenter(instance, getListPresenter());
    return instance;
  }

  private PurchaseHistoryOrdersFragment injectPurchaseHistoryOrdersFragment(
      PurchaseHistoryOrdersFragment instance) {
    // Fragments get only the child fragment injector, since DaggerFragment has a single injectable
    // field.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    PurchaseHistoryOrdersFragment_MembersInjector.injectPresenter(instance, getPendingOrdersFragmentPresenter());
    return instance;
  }

  private PurchaseDetailsActivity injectPurchaseDetailsActivity(PurchaseDetailsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getFrameworkFragmentInjector());
    PurchaseDetailsActivity_MembersInjector.injectPurchaseDetailsPresenter(instance, getPurchaseDetailsPresenter());
    return instance;
  }

  private PastPurchasesFragment injectPastPurchasesFragment(PastPurchasesFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    PastPurchasesFragment_MembersInjector.injectPresenter(instance, getPastPurchasesFragmentPresenter());
    return instance;
  }

  private PastPurchaseDetailFragment injectPastPurchaseDetailFragment(
      PastPurchaseDetailFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    PastPurchaseDetailFragment_MembersInjector.injectPresenter(instance, getPastPurchaseDetailPresenter());
    // The fragment receives its own StoreLocatorService, separate from any instance held by the
    // presenter.
    PastPurchaseDetailFragment_MembersInjector.injectStoreLocatorService(instance, getStoreLocatorService());
    return instance;
  }

  private CancelledOrderDetailFragment injectCancelledOrderDetailFragment(
      CancelledOrderDetailFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    CancelledOrderDetailFragment_MembersInjector.injectPresenter(instance, getCancelledOrderDetailPresenter());
    return instance;
  }

  private RepurchaseDetailActivity injectRepurchaseDetailActivity(RepurchaseDetailActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getFrameworkFragmentInjector());
    RepurchaseDetailActivity_MembersInjector.injectPresenter(instance, getRepurchaseDetailPresenter());
    // The configuration component is passed straight from cartComponent and is not wrapped or
    // copied.
    RepurchaseDetailActivity_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AddAllToCartAcknowledgementActivity injectAddAllToCartAcknowledgementActivity(
      AddAllToCartAcknowledgementActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getFrameworkFragmentInjector());
    AddAllToCartAcknowledgementActivity_MembersInjector.injectPresenter(instance, getAddAllToCartAcknowledgementPresenter());
    return instance;
  }

  private static final class Builder implements PurchaseHistoryComponent.Builder {
    private CartComponent cartComponent;

    private AddProductModule addProductModule;

    private SearchCategoryModule searchCategoryModule;

    private Builder() {
    }

    @Override
    public PurchaseHistoryComponent build() {
      // The modules have no constructor arguments, so a missing one gets a default instance. Only
      // cartComponent is required, and the builder shown here has no setter for either module, so
      // these defaults are always used.
      if (searchCategoryModule == null) {
        this.searchCategoryModule = new SearchCategoryModule();
      }
      if (addProductModule == null) {
        this.addProductModule = new AddProductModule();
      }
      // This fails at build time rather than later at the first inject, where a null cartComponent
      // would surface as a NullPointerException inside a getter.
      if (cartComponent == null) {
        throw new IllegalStateException(CartComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPurchaseHistoryComponent(this);
    }

    @Override
    public Builder cartComponent(CartComponent cartComponent) {
      // A null argument fails here immediately, so build() only ever throws for a setter that was
      // never called.
      this.cartComponent = Preconditions.checkNotNull(cartComponent);
      return this;
    }
  }

  // This adapts cartComponent.taltelinContext() to a Provider so CartHelper_Factory can defer the
  // lookup. Each get() calls through again and rejects null.
  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final CartComponent cartComponent;

    TaltelinContextProvider(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // This does the same for cartComponent.cartRepo(). A null repo fails on the first CartHelper
  // creation, not at build time.
  private static class CartRepoProvider implements Provider<CartRepo> {
    private final CartComponent cartComponent;

    CartRepoProvider(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public CartRepo get() {
      return Preconditions.checkNotNull(cartComponent.cartRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
