package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics;
import com.taltelin.mobile.cart.config.CartComponent;
import com.taltelin.mobile.cart.dao.CartItemDAO;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartHelper_Factory;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.repository.HomeSearchRepositoryModule;
import com.taltelin.mobile.productcatalog.ProductFetcher;
import com.taltelin.mobile.productcatalog.ProductFetcher_Factory;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.contract.ProductRetriever;
import com.taltelin.mobile.regulars.FavoriteProductUtil_Factory;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController_Factory;
import com.taltelin.mobile.regulars.analytics.RepurchaseRegularsAnalyticController_MembersInjector;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao;
import com.taltelin.mobile.regulars.interactor.ProductInteractor;
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsInteractor;
import com.taltelin.mobile.regulars.interactor.RepurchaseRegularsSelectedStateInteractor;
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService_MembersInjector;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsToListTaskExecutor;
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity_MembersInjector;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsFragment;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsFragment_MembersInjector;
import com.taltelin.mobile.shoppinglist.scan.BarcodeResultsFragment;
import com.taltelin.mobile.shoppinglist.scan.BarcodeResultsFragment_MembersInjector;
import com.taltelin.mobile.shoppinglist.service.CartToListTaskExecutor;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService_MembersInjector;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService_MembersInjector;
import com.taltelin.mobile.shoppinglist.service.ShoppingListItemSyncService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListItemSyncService_Factory;
import com.taltelin.mobile.shoppinglist.service.ShoppingListItemSyncService_MembersInjector;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncMergeService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService_MembersInjector;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManagerImpl;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity_MembersInjector;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortActivity;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortActivity_MembersInjector;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortContract;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2_MembersInjector;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory;
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher;
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository;

import commons.dagger.EnrichedProductCatalogModule;
import commons.dagger.EnrichedProductCatalogModule_ProvidesFeatureFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesProductRetrieverFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Generated-style component that wires the shopping list screens and services from a CartComponent
 * and two modules. Only three bindings are cached, in the fields set by initialize. Every other
 * getX() method builds a fresh object graph on each call, so two consumers never share a
 * repository, DAO or interactor unless they receive it through one of those cached providers.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerShoppingListComponent implements ShoppingListComponent {
  private Provider<ShoppingListSortContract.Presenter> providePresenterProvider;

  private CartComponentCartRepoProvider cartRepoProvider;

  private CartComponentTaltelinContextProvider taltelinContextProvider;

  private Provider<CartHelper> cartHelperProvider;

  private Provider<ProductFetcher> productFetcherProvider;

  private CartComponent cartComponent;

  private WeeklyAdsModule weeklyAdsModule;

  private EnrichedProductCatalogModule enrichedProductCatalogModule;

  private DaggerShoppingListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private DispatchingAndroidInjector<Fragment>
      getDispatchingAndroidInjectorOfFragment() {
    // A new injector is built per call from the two maps supplied by CartComponent. Each map is
    // null-checked, so a CartComponent returning null fails here with a NullPointerException
    // carrying the message shown, not later inside the injector.
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Preconditions.checkNotNull(cartComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  // This is the same as above but for android.app.Fragment, using the framework-fragment maps of
  // CartComponent.
  private DispatchingAndroidInjector<android.app.Fragment>
      getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(Preconditions.checkNotNull(cartComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  private ShoppingListDAO getShoppingListDAO() {
    // Every Preconditions.checkNotNull on a CartComponent method runs on each call. A
    // CartComponent that later starts returning null makes the next injection throw a
    // NullPointerException, even if earlier injections succeeded.
    return new ShoppingListDAO(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private ShoppingListItemDAO getShoppingListItemDAO() {
    return new ShoppingListItemDAO(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private CartItemDAO getCartItemDAO() {
    return new CartItemDAO(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private ShoppingListRepositoryImpl getShoppingListRepositoryImpl() {
    // The repository receives freshly built DAOs, all constructed with the TaltelinContext of
    // CartComponent. Each repository therefore owns its own DAO instances.
    return new ShoppingListRepositoryImpl(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getShoppingListDAO(), getShoppingListItemDAO(), getCartItemDAO());
  }

  private ListSyncManagerImpl getListSyncManagerImpl() {
    return new ListSyncManagerImpl(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  // A new presenter is built on every call, together with a new repository, DAOs and sync manager.
  // Only the CartHelper comes from the cached provider.
  private ShoppingListContract.Presenter getPresenter() {
    return ShoppingListModule_ProvideShoppingListPresenterFactory.proxyProvideShoppingListPresenter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getShoppingListRepositoryImpl(), getListSyncManagerImpl(), cartHelperProvider.get(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private AddItemsToListAnalytics getAddItemsToListAnalytics() {
    // A new FavoriteProductUtil is built for every AddItemsToListAnalytics.
    return new AddItemsToListAnalytics(FavoriteProductUtil_Factory.newFavoriteProductUtil());
  }

  private CartToListTaskExecutor getCartToListTaskExecutor() {
    return new CartToListTaskExecutor(Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), cartHelperProvider.get(), getShoppingListRepositoryImpl(), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getAddItemsToListAnalytics());
  }

  private RegularsDao getRegularsDao() {
    // Unlike the shopping list DAOs, the regulars DAOs are built from cartComponent.context(), the
    // Android Context, not from TaltelinContext.
    return RepurchaseRegularsModule_ProvideWeeklyCollectionDaoFactory.proxyProvideWeeklyCollectionDao(Preconditions.checkNotNull(cartComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  private RegularsItemSyncDao getRegularsItemSyncDao() {
    return RepurchaseRegularsModule_ProvideRegularsItemSyncDaoFactory.proxyProvideRegularsItemSyncDao(Preconditions.checkNotNull(cartComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  private EnrichedProductFetcher getEnrichedProductFetcher() {
    // The product retriever, feature and monetization flag are all read from the module instance
    // passed to the builder, or from a default-constructed one. A module supplied to the builder
    // therefore changes what every fetcher built here uses.
    return new EnrichedProductFetcher(EnrichedProductCatalogModule_ProvidesProductRetrieverFactory.proxyProvidesProductRetriever(enrichedProductCatalogModule), new EnrichedProductWebServiceAdapter(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"), EnrichedProductCatalogModule_ProvidesFeatureFactory.proxyProvidesFeature(enrichedProductCatalogModule), enrichedProductCatalogModule.providesMonetizationFlag());
  }

  private ProductInteractor getProductInteractor() {
    return new ProductInteractor(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), getEnrichedProductFetcher());
  }

  private RepurchaseRegularsInteractor getRepurchaseRegularsInteractor() {
    return new RepurchaseRegularsInteractor(Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), getRegularsDao(), getRegularsItemSyncDao());
  }

  private RepurchaseRegularsSelectedStateInteractor getRepurchaseRegularsSelectedStateInteractor() {
    return new RepurchaseRegularsSelectedStateInteractor(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), getRegularsDao(), getRegularsItemSyncDao());
  }

  private RepurchaseRegularsAnalyticController getRepurchaseRegularsAnalyticController() {
    // The controller is constructed first and then receives a FavoriteProductUtil by member
    // injection. That field is therefore unset while the constructor runs.
    return injectRepurchaseRegularsAnalyticController(RepurchaseRegularsAnalyticController_Factory.newRepurchaseRegularsAnalyticController(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method")));
  }

  private RepurchaseRegularsRepository getRepurchaseRegularsRepository() {
    // This single call builds two RegularsDao and two RegularsItemSyncDao pairs beyond its own:
    // one pair for the repository and one inside each interactor. It also builds an
    // EnrichedProductFetcher through getProductInteractor. Callers such as getRegularsSyncHelper
    // therefore create the whole regulars graph again each time.
    return new RepurchaseRegularsRepository(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getRegularsDao(), getRegularsItemSyncDao(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"), getProductInteractor(), getRepurchaseRegularsInteractor(), getRepurchaseRegularsSelectedStateInteractor(), getRepurchaseRegularsAnalyticController(), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"));
  }

  private RepurchaseRegularsToListTaskExecutor getRepurchaseRegularsToListTaskExecutor() {
    return new RepurchaseRegularsToListTaskExecutor(getRepurchaseRegularsRepository(), getShoppingListRepositoryImpl(), productFetcherProvider.get(), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), getAddItemsToListAnalytics());
  }

  private ProductManager getProductManager() {
    return new ProductManager(cartHelperProvider.get(), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private ShoppingListApi getShoppingListApi() {
    return ShoppingListModule_ProvideShoppingListApiServiceFactory.proxyProvideShoppingListApiService(Preconditions.checkNotNull(cartComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private ShoppinglistWebServiceAdapter getShoppinglistWebServiceAdapter() {
    return new ShoppinglistWebServiceAdapter(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getShoppingListApi());
  }

  private RegularsSyncHelper getRegularsSyncHelper() {
    // This creates a second EnrichedProductFetcher, separate from the one inside
    // getRepurchaseRegularsRepository. Each call also builds its own web service adapter and
    // ShoppingListApi from cartComponent.retrofit().
    return new RegularsSyncHelper(getRepurchaseRegularsRepository(), getShoppinglistWebServiceAdapter(), getShoppingListRepositoryImpl(), Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getEnrichedProductFetcher());
  }

  private ShoppingListSyncMergeService getShoppingListSyncMergeService() {
    return new ShoppingListSyncMergeService(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getShoppingListRepositoryImpl(), getShoppinglistWebServiceAdapter(), getRegularsSyncHelper(), Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private WeeklyAdRepository getNamedWeeklyAdRepository() {
    // Both cursor readers and the repository are recreated on every call through the
    // WeeklyAdsModule held by this component.
    return WeeklyAdsModule_ProvideWeeklyAdsSqlRepository$app_taltelinReleaseFactory.proxyProvideWeeklyAdsSqlRepository$app_taltelinRelease(weeklyAdsModule, WeeklyAdsModule_ProvideWeeklyAdCursorReader$app_taltelinReleaseFactory.proxyProvideWeeklyAdCursorReader$app_taltelinRelease(weeklyAdsModule), WeeklyAdsModule_ProvideWeeklyAdItemCursorReader$app_taltelinReleaseFactory.proxyProvideWeeklyAdItemCursorReader$app_taltelinRelease(weeklyAdsModule));
  }

  private WeeklyAdsFetcher getNamedWeeklyAdsFetcher() {
    // This builds a second WeeklyAdRepository, separate from the one injected by
    // getNamedWeeklyAdRepository in injectShoppingListItemSyncService. The ProductFetcher,
    // however, is the shared cached one.
    return WeeklyAdsModule_ProvideWeeklyAdsFetcher$app_taltelinReleaseFactory.proxyProvideWeeklyAdsFetcher$app_taltelinRelease(weeklyAdsModule, getNamedWeeklyAdRepository(), WeeklyAdsModule_ProvideWeeklyAdsWebServiceRepository$app_taltelinReleaseFactory.proxyProvideWeeklyAdsWebServiceRepository$app_taltelinRelease(weeklyAdsModule), productFetcherProvider.get());
  }

  private ShoppingListItemSyncService getShoppingListItemSyncService() {
    // Construction happens in two phases. The constructor arguments come first, then the member
    // injection adds the weekly ad and enriched product dependencies. Those fields are not
    // available inside the constructor.
    return injectShoppingListItemSyncService(ShoppingListItemSyncService_Factory.newShoppingListItemSyncService(Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"), getShoppingListRepositoryImpl(), getShoppinglistWebServiceAdapter()));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The modules and CartComponent are copied out of the builder. build() has already defaulted
    // the modules and rejected a missing CartComponent, so none of these fields is null here.
    this.cartComponent = builder.cartComponent;
    // The two CartComponent-backed providers must exist before CartHelper_Factory.create on the
    // next lines uses them. They call cartComponent only inside get(), so creating them here
    // touches nothing in the CartComponent yet.
    this.taltelinContextProvider = new CartComponentTaltelinContextProvider(builder.cartComponent);
    this.cartRepoProvider = new CartComponentCartRepoProvider(builder.cartComponent);
    // SingleCheck caches the first CartHelper for the life of this component. It does not lock, so
    // concurrent first calls may each build one, and only one instance is kept afterwards. Every
    // consumer here reads cartHelperProvider.get(), so after the first call they all see the same
    // CartHelper.
    this.cartHelperProvider = SingleCheck.provider(CartHelper_Factory.create(taltelinContextProvider, cartRepoProvider));
    this.enrichedProductCatalogModule = builder.enrichedProductCatalogModule;
    // ProductFetcher is cached per component with SingleCheck. This is the same rule as
    // cartHelperProvider: not locked, but a single instance is kept once set.
    this.productFetcherProvider = SingleCheck.provider(ProductFetcher_Factory.create());
    // DoubleCheck locks on first access, so exactly one sort presenter is created per component.
    // Every ShoppingListSortActivity injected by this component receives that same instance,
    // unlike ShoppingListActivity, whose presenter is rebuilt on every injection.
    this.providePresenterProvider = DoubleCheck.provider(ShoppingListModule_ProvidePresenterFactory.create(taltelinContextProvider));
    this.weeklyAdsModule = builder.weeklyAdsModule;
  }

  @Override
  public void inject(ShoppingListActivity shoppingListActivity) {
    injectShoppingListActivity(shoppingListActivity);
  }

  @Override
  public void inject(ShoppingListSortActivity shoppingListSortActivity) {
    injectShoppingListSortActivity(shoppingListSortActivity);
  }

  @Override
  public void inject(BarcodeResultsFragment barcodeResultsFragment) {
    injectBarcodeResultsFragment(barcodeResultsFragment);
  }

  @Override
  public void inject(ShoppingListItemEditor2 shoppingListItemEditor2) {
    injectShoppingListItemEditor2(shoppingListItemEditor2);
  }

  @Override
  public void inject(ShoppingListActionService shoppingListService) {
    injectShoppingListActionService(shoppingListService);
  }

  @Override
  public void inject(RepurchaseRegularsActionService regularsService) {
    injectRepurchaseRegularsActionService(regularsService);
  }

  @Override
  public void inject(ListManagementActionService myShoppingListsManagementService) {
    injectListManagementActionService(myShoppingListsManagementService);
  }

  @Override
  public void inject(ListOfShoppingListsFragment listOfShoppingListsFragment) {
    injectListOfShoppingListsFragment(listOfShoppingListsFragment);
  }

  @Override
  public void inject(ShoppingListSyncService shoppingListSyncService) {
    injectShoppingListSyncService(shoppingListSyncService);
  }

  @Override
  public void inject(ListOfShoppingListsActivity listOfShoppingListsActivity) {
    injectListOfShoppingListsActivity(listOfShoppingListsActivity);
  }

  // This type has no members to inject, so calling inject on it does nothing. Its dependencies
  // come only through its constructor, as in getCartToListTaskExecutor.
  @Override
  public void inject(CartToListTaskExecutor cartToListTaskExecutor) {
  }

  // There are no injectable members, so this call does nothing.
  @Override
  public void inject(SearchHistoryContract.Presenter searchHistoryPresenter) {
  }

  // There are no injectable members, so this call does nothing. RegularsDao instances come from
  // the regulars module factories instead.
  @Override
  public void inject(RegularsDao regularsDao) {
  }

  // There are no injectable members, so this call does nothing. Instances are built by
  // getRepurchaseRegularsToListTaskExecutor.
  @Override
  public void inject(RepurchaseRegularsToListTaskExecutor repurchaseRegularsToListTaskExecutor) {
  }

  private RepurchaseRegularsAnalyticController injectRepurchaseRegularsAnalyticController(
      RepurchaseRegularsAnalyticController instance) {
    RepurchaseRegularsAnalyticController_MembersInjector.injectFavoriteProductUtil(instance, FavoriteProductUtil_Factory.newFavoriteProductUtil());
    return instance;
  }

  // Members are set in the order listed. The fragment injectors go first, then the screen's own
  // fields. getPresenter, getCartToListTaskExecutor and getRepurchaseRegularsToListTaskExecutor
  // each build their own ShoppingListRepositoryImpl, so this activity ends up holding three
  // separate repository instances. Only the CartHelper is shared among them.
  private ShoppingListActivity injectShoppingListActivity(ShoppingListActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    ShoppingListActivity_MembersInjector.injectPresenter(instance, getPresenter());
    ShoppingListActivity_MembersInjector.injectCartToListTaskExecutor(instance, getCartToListTaskExecutor());
    ShoppingListActivity_MembersInjector.injectRepurchaseRegularsToListTaskExecutor(instance, getRepurchaseRegularsToListTaskExecutor());
    ShoppingListActivity_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShoppingListSortActivity injectShoppingListSortActivity(
      ShoppingListSortActivity instance) {
    // The presenter comes from the DoubleCheck provider, so re-creating the activity reuses the
    // same presenter for as long as this component lives.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    ShoppingListSortActivity_MembersInjector.injectPresenter(instance, providePresenterProvider.get());
    return instance;
  }

  private BarcodeResultsFragment injectBarcodeResultsFragment(BarcodeResultsFragment instance) {
    // A support fragment gets only the child support-fragment injector. Framework fragments are
    // not wired here.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    BarcodeResultsFragment_MembersInjector.injectMProductManager(instance, getProductManager());
    // The CartHelper passed here is the same cached instance that the ProductManager built above
    // already holds.
    BarcodeResultsFragment_MembersInjector.injectCartHelper(instance, cartHelperProvider.get());
    return instance;
  }

  private ShoppingListItemEditor2 injectShoppingListItemEditor2(ShoppingListItemEditor2 instance) {
    // The executor is the one CartComponent returns on each call. The repository is a new instance
    // for each editor.
    ShoppingListItemEditor2_MembersInjector.injectExecutor(instance, Preconditions.checkNotNull(cartComponent.executor(), "Cannot return null from a non-@Nullable component method"));
    ShoppingListItemEditor2_MembersInjector.injectShoppingListRepository(instance, getShoppingListRepositoryImpl());
    return instance;
  }

  private ShoppingListActionService injectShoppingListActionService(
      ShoppingListActionService instance) {
    ShoppingListActionService_MembersInjector.injectRepository(instance, getShoppingListRepositoryImpl());
    ShoppingListActionService_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private RepurchaseRegularsActionService injectRepurchaseRegularsActionService(
      RepurchaseRegularsActionService instance) {
    RepurchaseRegularsActionService_MembersInjector.injectShoppingListRepository(instance, getShoppingListRepositoryImpl());
    return instance;
  }

  private ListManagementActionService injectListManagementActionService(
      ListManagementActionService instance) {
    ListManagementActionService_MembersInjector.injectRepository(instance, getShoppingListRepositoryImpl());
    // The field named for a sync service receives a ShoppingListSyncMergeService, a graph that
    // also contains its own repository, web service adapter and regulars sync helper. The adapter
    // injected on the next line is yet another separate instance.
    ListManagementActionService_MembersInjector.injectShoppingListSyncService(instance, getShoppingListSyncMergeService());
    ListManagementActionService_MembersInjector.injectShoppinglistWebServiceAdapter(instance, getShoppinglistWebServiceAdapter());
    ListManagementActionService_MembersInjector.injectTaltelinContext(instance, Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ListOfShoppingListsFragment injectListOfShoppingListsFragment(
      ListOfShoppingListsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    ListOfShoppingListsFragment_MembersInjector.injectShoppingListRepository(instance, getShoppingListRepositoryImpl());
    ListOfShoppingListsFragment_MembersInjector.injectConfigurationComponent(instance, Preconditions.checkNotNull(cartComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ShoppingListItemSyncService injectShoppingListItemSyncService(
      ShoppingListItemSyncService instance) {
    ShoppingListItemSyncService_MembersInjector.injectWeeklyAdRepository(instance, getNamedWeeklyAdRepository());
    ShoppingListItemSyncService_MembersInjector.injectWeeklyAdsFetcher(instance, getNamedWeeklyAdsFetcher());
    ShoppingListItemSyncService_MembersInjector.injectEnrichedProductFetcher(instance, getEnrichedProductFetcher());
    return instance;
  }

  private ShoppingListSyncService injectShoppingListSyncService(
      ShoppingListSyncService instance) {
    ShoppingListSyncService_MembersInjector.injectShoppingListRepository(instance, getShoppingListRepositoryImpl());
    // The item sync service and the merge service are built independently. Each one creates its
    // own repository and web service adapter, so this service receives four separate repository
    // instances across these fields.
    ShoppingListSyncService_MembersInjector.injectShoppingListItemSyncService(instance, getShoppingListItemSyncService());
    ShoppingListSyncService_MembersInjector.injectShoppingListSyncService(instance, getShoppingListSyncMergeService());
    ShoppingListSyncService_MembersInjector.injectShoppingListWebServiceAdapter(instance, getShoppinglistWebServiceAdapter());
    return instance;
  }

  private ListOfShoppingListsActivity injectListOfShoppingListsActivity(
      ListOfShoppingListsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment2());
    ListOfShoppingListsActivity_MembersInjector.injectShoppingListRepository(instance, getShoppingListRepositoryImpl());
    return instance;
  }

  public static final class Builder {
    private EnrichedProductCatalogModule enrichedProductCatalogModule;

    private WeeklyAdsModule weeklyAdsModule;

    private CartComponent cartComponent;

    private Builder() {
    }

    /**
     * Missing modules are default-constructed, but CartComponent has no default. Building without
     * it throws an IllegalStateException naming the CartComponent class. The setters below reject
     * null with a NullPointerException, so a null value never reaches this check through them.
     */
    public ShoppingListComponent build() {
      if (enrichedProductCatalogModule == null) {
        this.enrichedProductCatalogModule = new EnrichedProductCatalogModule();
      }
      if (weeklyAdsModule == null) {
        this.weeklyAdsModule = new WeeklyAdsModule();
      }
      if (cartComponent == null) {
        throw new IllegalStateException(CartComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShoppingListComponent(this);
    }

    // The module instance is not used by this component; only the null check remains.
    @Deprecated
    public Builder homeSearchRepositoryModule(HomeSearchRepositoryModule homeSearchRepositoryModule) {
      Preconditions.checkNotNull(homeSearchRepositoryModule);
      return this;
    }

    // The module instance is not used by this component; only the null check remains.
    @Deprecated
    public Builder searchHistoryModule(SearchHistoryModule searchHistoryModule) {
      Preconditions.checkNotNull(searchHistoryModule);
      return this;
    }

    /**
     * This is optional. When it is not called, build() creates a default
     * EnrichedProductCatalogModule.
     */
    public Builder enrichedProductCatalogModule(EnrichedProductCatalogModule enrichedProductCatalogModule) {
      this.enrichedProductCatalogModule = Preconditions.checkNotNull(enrichedProductCatalogModule);
      return this;
    }

    /**
     * This is optional. When it is not called, build() creates a default WeeklyAdsModule.
     */
    public Builder weeklyAdsModule(WeeklyAdsModule weeklyAdsModule) {
      this.weeklyAdsModule = Preconditions.checkNotNull(weeklyAdsModule);
      return this;
    }

    /**
     * This is required. build() fails without it.
     */
    public Builder cartComponent(CartComponent cartComponent) {
      this.cartComponent = Preconditions.checkNotNull(cartComponent);
      return this;
    }
  }

  // This defers cartComponent.cartRepo() until CartHelper is first created. Because of that, a
  // null repository surfaces at that moment and not when the component is built.
  private static class CartComponentCartRepoProvider implements Provider<CartRepo> {
    private final CartComponent cartComponent;

    CartComponentCartRepoProvider(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public CartRepo get() {
      return Preconditions.checkNotNull(cartComponent.cartRepo(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // This re-reads cartComponent.taltelinContext() on every get(). Cached consumers such as
  // CartHelper capture whatever value is returned at their first creation.
  private static class CartComponentTaltelinContextProvider implements Provider<TaltelinContext> {
    private final CartComponent cartComponent;

    CartComponentTaltelinContextProvider(CartComponent cartComponent) {
      this.cartComponent = cartComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(cartComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
