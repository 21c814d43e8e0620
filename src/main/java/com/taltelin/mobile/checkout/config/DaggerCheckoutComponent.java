package com.taltelin.mobile.checkout.config;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.taltelin.mobile.addressbook.config.AddressBookPreferences_Factory;
import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;
import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper_Factory;
import com.taltelin.mobile.analytics.events.modifyorder.ConfirmModifyAnalyticsWrapper;
import com.taltelin.mobile.analytics.events.purchasehistory.ModifiedOrderItemDiff;
import com.taltelin.mobile.analytics.events.purchasehistory.ModifyOrderAnalyticsWrapper;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.modifyOrder.ModifyOrderUsageAnalyticsEventFactory;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.cart.repository.CartHelper_Factory;
import com.taltelin.mobile.cart.repository.CartRepo;
import com.taltelin.mobile.checkout.CheckoutService;
import com.taltelin.mobile.checkout.cards.AddEditCardFragment;
import com.taltelin.mobile.checkout.cards.AddEditCardFragment_MembersInjector;
import com.taltelin.mobile.checkout.cards.AddEditCardPresenter;
import com.taltelin.mobile.checkout.cards.CardManagementActivity;
import com.taltelin.mobile.checkout.cards.CardManagementActivity_MembersInjector;
import com.taltelin.mobile.checkout.cards.CardManagementPresenter;
import com.taltelin.mobile.checkout.cards.SelectCardFragment;
import com.taltelin.mobile.checkout.cards.SelectCardFragment_MembersInjector;
import com.taltelin.mobile.checkout.cards.SelectCardPresenter;
import com.taltelin.mobile.checkout.controller.CheckoutActivity;
import com.taltelin.mobile.checkout.controller.CheckoutActivityContract;
import com.taltelin.mobile.checkout.controller.CheckoutActivityPresenter_Factory;
import com.taltelin.mobile.checkout.controller.CheckoutActivity_MembersInjector;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.CreateOrderInteractor_Factory;
import com.taltelin.mobile.checkout.interactors.CreateOrderServiceManager_Factory;
import com.taltelin.mobile.checkout.interactors.FeesManager_Factory;
import com.taltelin.mobile.checkout.interactors.InstacartAccountManagerInteractor_Factory;
import com.taltelin.mobile.checkout.interactors.InstacartManager_Factory;
import com.taltelin.mobile.checkout.interactors.ReleaseOrderManager_Factory;
import com.taltelin.mobile.checkout.interactors.SchedulingManager_Factory;
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager_Factory;
import com.taltelin.mobile.checkout.interactors.SmsOptInManager_Factory;
import com.taltelin.mobile.checkout.interactors.TimeSlotsManager_Factory;
import com.taltelin.mobile.checkout.modify_order.ConfirmOrderModification;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider_Factory;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryFragment_MembersInjector;
import com.taltelin.mobile.checkout.payment.FinalOrderSummaryPresenter;
import com.taltelin.mobile.checkout.payment.GooglePaymentsProvider;
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.checkout.payment.PaymentSummaries;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.checkout.release_modification.ReleaseModification;
import com.taltelin.mobile.checkout.release_modification.ReleaseModification_Factory;
import com.taltelin.mobile.checkout.tipamount.TipAmountFragment;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewContract;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.cartreview.CartReviewPresenter_Factory;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutFragment;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutInteractor_Factory;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel;
import com.taltelin.mobile.checkout.ui.itemfallout.ItemFalloutViewModel_Factory;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionActivity_MembersInjector;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionFragment;
import com.taltelin.mobile.checkout.ui.itemresolution.ItemResolutionFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewBottomSheetFragment;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewBottomSheetFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewViewModel;
import com.taltelin.mobile.checkout.ui.itemreview.ItemReviewViewModel_Factory;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginContract;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.login.CheckoutLoginPresenter_Factory;
import com.taltelin.mobile.checkout.ui.login.LoginService;
import com.taltelin.mobile.checkout.ui.login.LoginWebService_Factory;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewFragment;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewViewModel;
import com.taltelin.mobile.checkout.ui.newcartreview.NewCartReviewViewModel_Factory;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogFragment;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogViewModel;
import com.taltelin.mobile.checkout.ui.ordercomplete.OrderCompleteDialogViewModel_Factory;
import com.taltelin.mobile.checkout.ui.ordercomplete.QuestionsFragment;
import com.taltelin.mobile.checkout.ui.ordercomplete.QuestionsFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureViewModel;
import com.taltelin.mobile.checkout.ui.ordermethod.DateOfBirthCaptureViewModel_Factory;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodContract;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.ordermethod.OrderMethodPresenter_Factory;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureFragment;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureViewModel;
import com.taltelin.mobile.checkout.ui.ordermethod.ThirdPartyAuthorizationCaptureViewModel_Factory;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingFragment;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData_Factory;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingViewModel;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingViewModel_Factory;
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager_Factory;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoFragment;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoViewModel;
import com.taltelin.mobile.checkout.ui.schedule.contactinfo.ContactInfoViewModel_Factory;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel;
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel_Factory;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsFragment;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsViewModel;
import com.taltelin.mobile.checkout.ui.schedule.shippingoptions.ShippingOptionsViewModel_Factory;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsFragment_MembersInjector;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel;
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel_Factory;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences_Factory;
import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper;
import com.taltelin.mobile.checkout.utils.DeliveryPartnersUtils_Factory;
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder;
import com.taltelin.mobile.commons.EnrichedProductFetcher;
import com.taltelin.mobile.commons.service.EnrichedProductWebServiceAdapter;
import com.taltelin.mobile.commons.service.ProductCatalogApi;
import com.taltelin.mobile.commons.service.ProductSubstitutionsFetcher;
import com.taltelin.mobile.commons.service.SearchClient;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.fingerprint.FingerprintManager_Factory;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.fingerprint.FingerprintSigninManager_Factory;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.modifyorder.ModificationCompletePresenter;
import com.taltelin.mobile.modifyorder.ModifyCheckout;
import com.taltelin.mobile.modifyorder.ModifyCheckout_Factory;
import com.taltelin.mobile.modifyorder.ModifyOrderActivity;
import com.taltelin.mobile.modifyorder.ModifyOrderActivity_MembersInjector;
import com.taltelin.mobile.modifyorder.ModifyOrderCompleteFragment;
import com.taltelin.mobile.modifyorder.ModifyOrderCompleteFragment_MembersInjector;
import com.taltelin.mobile.modifyorder.ModifyOrderPresenter;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutFragment;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutFragment_MembersInjector;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutInteractor_Factory;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutViewModel;
import com.taltelin.mobile.modifyorder.itemfallout.ModificationItemFalloutViewModel_Factory;
import com.taltelin.mobile.modifyorder.ordersummary.OrderSummaryFragment;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentFragment;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentFragment_MembersInjector;
import com.taltelin.mobile.modifyorder.payment.ModifyPaymentPresenter;
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment;
import com.taltelin.mobile.modifyorder.review.ModifyReviewFragment_MembersInjector;
import com.taltelin.mobile.modifyorder.review.ModifyReviewPresenter;
import com.taltelin.mobile.myaccount.MyAccountAnalyticsWrapper;
import com.taltelin.mobile.orderprocessing.CheckoutToolbarFragment;
import com.taltelin.mobile.orderprocessing.CheckoutToolbarFragment_MembersInjector;
import com.taltelin.mobile.orderprocessing.ModifyPaymentToolbarFragment;
import com.taltelin.mobile.orderprocessing.ModifyPaymentToolbarFragment_MembersInjector;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager_Factory;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;
import com.taltelin.mobile.util.fraud_check.FraudCheckServiceImpl_Factory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory_Factory;

import commons.dagger.EnrichedProductCatalogModule;
import commons.dagger.EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesFeatureFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesProductRetrieverFactory;
import commons.dagger.EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Object graph for the checkout and modify-order screens. Singletons are scoped to one instance of
 * this component, so two components built from the same NetworkComponent still hold separate
 * carts, flows and presenters. Anything obtained through a private get...() method rather than a
 * cached provider is created fresh on every call.
 */
public final class DaggerCheckoutComponent implements CheckoutComponent {
  private Provider<TaltelinContext> taltelinContextProvider;

  private Provider<CartRepo> provideCartRepoProvider;

  private Provider<CartHelper> cartHelperProvider;

  private Provider<CheckoutPreferences> checkoutPreferencesProvider;

  private Provider<ClickListCheckout> withCheckoutProvider;

  private Provider<ModifyCheckout> modifyCheckoutProvider;

  private Provider<ConfigurationComponent> configurationComponentProvider;

  private Provider<Flow> provideFlowProvider;

  private Provider<Executor> executorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<CheckoutService> provideCheckoutServiceProvider;

  private InstacartAccountManagerInteractor_Factory instacartAccountManagerInteractorProvider;

  private OrderMethodPresenter_Factory orderMethodPresenterProvider;

  private Provider<OrderMethodContract.Presenter> bindOrderMethodPresenterProvider;

  private FraudCheckServiceImpl_Factory fraudCheckServiceImplProvider;

  private Provider<FraudCheckService> bindFraudCheckServiceProvider;

  private CreateOrderInteractor_Factory createOrderInteractorProvider;

  private CartReviewPresenter_Factory cartReviewPresenterProvider;

  private Provider<CartReviewContract.Presenter> bindCartReviewPresenterProvider;

  private Provider<TaltelinBanner> taltelinBannerProvider;

  private LoginWebService_Factory loginWebServiceProvider;

  private Provider<LoginService> bindLoginServiceProvider;

  private Provider<FingerprintSigninManager>
      fingerprintSigninManagerProvider;

  private Provider<CustomerProfileProvider> customerProfileProvider;

  private Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private CheckoutLoginPresenter_Factory checkoutLoginPresenterProvider;

  private Provider<CheckoutLoginContract.Presenter> bindCheckoutLoginPresenterProvider;

  private CheckoutActivityPresenter_Factory checkoutActivityPresenterProvider;

  private Provider<CheckoutActivityContract.Presenter> bindCheckoutActivityPresenterProvider;

  private CheckoutModule checkoutModule;

  private ItemReviewViewModel_Factory itemReviewViewModelProvider;

  private ItemFalloutInteractor_Factory itemFalloutInteractorProvider;

  private Provider<DetachableResultsReceiver> detachableResultsReceiverProvider;

  private ProductManager_Factory productManagerProvider;

  private ItemFalloutViewModel_Factory itemFalloutViewModelProvider;

  private ModificationItemFalloutInteractor_Factory modificationItemFalloutInteractorProvider;

  private ModificationItemFalloutViewModel_Factory modificationItemFalloutViewModelProvider;

  private DateOfBirthCaptureViewModel_Factory dateOfBirthCaptureViewModelProvider;

  private Provider<ConfigurationClient> configurationClientProvider;

  private ThirdPartyAuthorizationCaptureViewModel_Factory
      thirdPartyAuthorizationCaptureViewModelProvider;

  private ReleaseOrderManager_Factory releaseOrderManagerProvider;

  private OrderCompleteAnalyticsWrapper_Factory orderCompleteAnalyticsWrapperProvider;

  private OrderCompleteDialogViewModel_Factory orderCompleteDialogViewModelProvider;

  private Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private InstacartManager_Factory instacartManagerProvider;

  private CheckoutModule_ProvideFulfillmentServiceFactory provideFulfillmentServiceProvider;

  private CheckoutModule_ProvideMobileCommunicationsApiServiceFactory
      provideMobileCommunicationsApiServiceProvider;

  private SchedulingManager_Factory schedulingManagerProvider;

  private SchedulingViewModel_Factory schedulingViewModelProvider;

  private FeesManager_Factory feesManagerProvider;

  private AddressBookPreferences_Factory addressBookPreferencesProvider;

  private Provider<Retrofit> atlasRetrofitProvider;

  private CheckoutModule_ProvideShippingOptionsApiFactory provideShippingOptionsApiProvider;

  private ShippingServiceManager_Factory shippingServiceManagerProvider;

  private FeesAndLocationViewModel_Factory feesAndLocationViewModelProvider;

  private CheckoutModule_ProvideBootStrapServiceFactory provideBootStrapServiceProvider;

  private CheckoutModule_ProvideStoreLocatorServiceFactory provideStoreLocatorServiceProvider;

  private TimeSlotsManager_Factory timeSlotsManagerProvider;

  private DeliveryPartnersUtils_Factory deliveryPartnersUtilsProvider;

  private CheckoutModule_ProvideAnalyticsManagerFactory provideAnalyticsManagerProvider;

  private SchedulingAnalyticsManager_Factory schedulingAnalyticsManagerProvider;

  private TimeSlotsViewModel_Factory timeSlotsViewModelProvider;

  private ShippingOptionsViewModel_Factory shippingOptionsViewModelProvider;

  private SmsOptInManager_Factory smsOptInManagerProvider;

  private ContactInfoViewModel_Factory contactInfoViewModelProvider;

  private CreateOrderServiceManager_Factory createOrderServiceManagerProvider;

  private NewCartReviewViewModel_Factory newCartReviewViewModelProvider;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>>
      mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<ProvidingViewModelFactory> providingViewModelFactoryProvider;

  private NetworkComponent networkComponent;

  private EnrichedProductCatalogModule enrichedProductCatalogModule;

  private ClickListCheckout withCheckout;

  private DaggerCheckoutComponent(Builder builder) {
    initialize(builder);
  }

  public static CheckoutComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new dispatching injector is built on every call. The two maps it reads come from
   * NetworkComponent, and a null from either one throws NullPointerException with the message
   * below.
   */
  private DispatchingAndroidInjector<Fragment> getSupportFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This is the counterpart for platform android.app.Fragment. Only the activity injections below
   * use it.
   */
  private DispatchingAndroidInjector<android.app.Fragment> getFrameworkFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Preconditions.checkNotNull(
            networkComponent.fakeFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.fakeFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new CheckoutService on each call. ReleaseModification and ConfirmOrderModification each get
   * their own.
   */
  private CheckoutService getCheckoutService() {
    return CheckoutModule_ProvideCheckoutServiceFactory.proxyProvideCheckoutService(
        checkoutModule,
        Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The executor, the post-execution thread and the service are all read fresh from
   * NetworkComponent on every call.
   */
  private ReleaseModification getReleaseModification() {
    return ReleaseModification_Factory.newReleaseModification(
        Preconditions.checkNotNull(
            networkComponent.executor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        getCheckoutService());
  }

  /**
   * Builds a new wrapper, item diff and event factory each time, so no diff state carries over
   * between injections.
   */
  private ModifyOrderAnalyticsWrapper getModifyOrderAnalyticsWrapper() {
    return new ModifyOrderAnalyticsWrapper(
        new ModifiedOrderItemDiff(), new ModifyOrderUsageAnalyticsEventFactory());
  }

  private OrderCompleteAnalyticsWrapper getOrderCompleteAnalyticsWrapper() {
    return new OrderCompleteAnalyticsWrapper(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unscoped, so every ModifyOrderCompleteFragment injection gets a new presenter and a new
   * ReleaseModification. The cart helper, Flow and ModifyCheckout it receives are the shared
   * component instances.
   */
  private ModificationCompletePresenter getModificationCompletePresenter() {
    return new ModificationCompletePresenter(
        cartHelperProvider.get(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
        provideFlowProvider.get(),
        modifyCheckoutProvider.get(),
        getReleaseModification(),
        getModifyOrderAnalyticsWrapper(),
        getOrderCompleteAnalyticsWrapper());
  }

  /**
   * A new ProductManager per call. The CartHelper inside it is the shared one.
   */
  private ProductManager getProductManager() {
    return new ProductManager(
        cartHelperProvider.get(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The module here is always the default EnrichedProductCatalogModule from Builder.build(),
   * because the builder has no setter for it.
   */
  private EnrichedProductFetcher getEnrichedProductFetcher() {
    return new EnrichedProductFetcher(
        EnrichedProductCatalogModule_ProvidesProductRetrieverFactory.proxyProvidesProductRetriever(
            enrichedProductCatalogModule),
        new EnrichedProductWebServiceAdapter(),
        Preconditions.checkNotNull(
            networkComponent.configurationComponent(),
            "Cannot return null from a non-@Nullable component method"),
        EnrichedProductCatalogModule_ProvidesFeatureFactory.proxyProvidesFeature(
            enrichedProductCatalogModule),
        enrichedProductCatalogModule.providesMonetizationFlag());
  }

  private ProductCatalogApi getProductCatalogApi() {
    return EnrichedProductCatalogModule_ProvidesProductCatalogApiFactory
        .proxyProvidesProductCatalogApi(
            enrichedProductCatalogModule,
            Preconditions.checkNotNull(
                networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds its own EnrichedProductFetcher and ProductCatalogApi. getSearchClient builds separate
   * ones, so an ItemResolutionActivity injection creates two of each.
   */
  private ProductSubstitutionsFetcher getProductSubstitutionsFetcher() {
    return EnrichedProductCatalogModule_ProvidesSubstitutionsFetcherFactory
        .proxyProvidesSubstitutionsFetcher(
            enrichedProductCatalogModule,
            getEnrichedProductFetcher(),
            getProductCatalogApi(),
            Preconditions.checkNotNull(
                networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private SearchClient getSearchClient() {
    return EnrichedProductCatalogModule_ProvidesDeepSearchClientFactory
        .proxyProvidesDeepSearchClient(
            enrichedProductCatalogModule,
            Preconditions.checkNotNull(
                networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
            getProductCatalogApi(),
            Preconditions.checkNotNull(
                networkComponent.configurationComponent(),
                "Cannot return null from a non-@Nullable component method"),
            getEnrichedProductFetcher());
  }

  /**
   * A new presenter per injection. Its state does not outlive the fragment instance it was
   * injected into.
   */
  private ModifyReviewPresenter getModifyReviewPresenter() {
    return new ModifyReviewPresenter(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
        cartHelperProvider.get(),
        provideFlowProvider.get(),
        modifyCheckoutProvider.get(),
        new ConfirmModifyAnalyticsWrapper(),
        getProductManager());
  }

  /**
   * The argument order is post-execution thread, service, context, executor. This differs from
   * getReleaseModification, so check the constructor before reordering.
   */
  private ConfirmOrderModification getConfirmOrderModification() {
    return new ConfirmOrderModification(
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        getCheckoutService(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.executor(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call creates a fresh ConfirmOrderModification and CheckoutService.
   */
  private ModifyPaymentPresenter getModifyPaymentPresenter() {
    return new ModifyPaymentPresenter(
        getConfirmOrderModification(),
        cartHelperProvider.get(),
        provideFlowProvider.get(),
        modifyCheckoutProvider.get());
  }

  private ModifyOrderPresenter getModifyOrderPresenter() {
    return new ModifyOrderPresenter(provideFlowProvider.get(), modifyCheckoutProvider.get());
  }

  /**
   * A new WalletService per call, built from the default retrofit() client.
   */
  private WalletService getWalletService() {
    return CheckoutModule_ProvideWalletServiceFactory.proxyProvideWalletService(
        checkoutModule,
        Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each PaymentCards has its own WalletService. The final summary presenter and the select card
   * presenter never share one.
   */
  private PaymentCards getPaymentCards() {
    return new PaymentCards(
        Preconditions.checkNotNull(
            networkComponent.executor(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        getWalletService());
  }

  private PaymentSummaries getPaymentSummaries() {
    return new PaymentSummaries(cartHelperProvider.get());
  }

  private CustomerProfileProvider getCustomerProfileProvider() {
    return new CustomerProfileProvider(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Unscoped. The fragment and the payment wrapper each get a separate AnalyticsManager.
   */
  private AnalyticsManager getAnalyticsManager() {
    return CheckoutModule_ProvideAnalyticsManagerFactory.proxyProvideAnalyticsManager(
        checkoutModule,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private PaymentAnalyticsWrapper getPaymentAnalyticsWrapper() {
    return new PaymentAnalyticsWrapper(getAnalyticsManager());
  }

  private GooglePaymentsProvider getGooglePaymentsProvider() {
    return new GooglePaymentsProvider(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * withCheckout is the builder instance itself, the same object that withCheckoutProvider
   * returns. This presenter is rebuilt on every FinalOrderSummaryFragment injection.
   */
  private FinalOrderSummaryPresenter getFinalOrderSummaryPresenter() {
    return new FinalOrderSummaryPresenter(
        getPaymentCards(),
        getPaymentSummaries(),
        withCheckout,
        provideFlowProvider.get(),
        getCustomerProfileProvider(),
        getPaymentAnalyticsWrapper(),
        Preconditions.checkNotNull(
            networkComponent.taltelinBanner(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.preferencesManager(), "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.configurationComponent(),
            "Cannot return null from a non-@Nullable component method"),
        getGooglePaymentsProvider());
  }

  private CardManagementPresenter getCardManagementPresenter() {
    return new CardManagementPresenter(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private CheckoutUrlHelper getCheckoutUrlHelper() {
    return new CheckoutUrlHelper(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private WebUrlJsHolder getWebUrlJsHolder() {
    return new WebUrlJsHolder(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * A new URL helper and JS holder accompany each presenter.
   */
  private AddEditCardPresenter getAddEditCardPresenter() {
    return new AddEditCardPresenter(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
        getCheckoutUrlHelper(),
        getWebUrlJsHolder(),
        withCheckout);
  }

  private MyAccountAnalyticsWrapper getMyAccountAnalyticsWrapper() {
    return new MyAccountAnalyticsWrapper(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * This creates a separate PaymentCards and CustomerProfileProvider for this presenter. No state
   * is shared with FinalOrderSummaryPresenter.
   */
  private SelectCardPresenter getSelectCardPresenter() {
    return new SelectCardPresenter(
        getPaymentCards(),
        getCustomerProfileProvider(),
        withCheckout,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"),
        getPaymentAnalyticsWrapper(),
        getMyAccountAnalyticsWrapper());
  }

  /**
   * Field order matters here. Each factory captures the provider objects it is handed at this
   * moment, so a provider must be assigned before any factory that depends on it is created. If a
   * dependency is moved below its consumer, the consumer captures null and fails only later, on
   * first get().
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.networkComponent = builder.networkComponent;
    this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
    // SingleCheck keeps the first instance it creates, but it does not lock. Concurrent first
    // calls from two threads can each build a CartRepo, and one of them is then discarded.
    // DoubleCheck, used elsewhere in this method, guarantees a single instance per component.
    this.provideCartRepoProvider =
        SingleCheck.provider(
            CheckoutModule_ProvideCartRepoFactory.create(builder.checkoutModule, taltelinContextProvider));
    // CartHelper is shared by every presenter and ViewModel in this graph. All of them therefore
    // see the same cart state within one component.
    this.cartHelperProvider =
        SingleCheck.provider(CartHelper_Factory.create(taltelinContextProvider, provideCartRepoProvider));
    this.checkoutPreferencesProvider =
        DoubleCheck.provider(CheckoutPreferences_Factory.create(taltelinContextProvider));
    // The ClickListCheckout passed to the builder is wrapped as is. Every consumer receives that
    // same object, and none of them receives a copy.
    this.withCheckoutProvider = InstanceFactory.create(builder.withCheckout);
    // ModifyCheckout is a per-component singleton. The modify-order presenters, the ViewModels and
    // Flow all share its state.
    this.modifyCheckoutProvider = DoubleCheck.provider(ModifyCheckout_Factory.create());
    this.configurationComponentProvider =
        new ConfigurationComponentProvider(builder.networkComponent);
    // Flow is built once per component, from the shared cart, checkout and modify-checkout
    // objects. Screens that read Flow therefore observe a single navigation state.
    this.provideFlowProvider =
        DoubleCheck.provider(
            CheckoutModule_ProvideFlowFactory.create(
                builder.checkoutModule,
                taltelinContextProvider,
                withCheckoutProvider,
                modifyCheckoutProvider,
                cartHelperProvider,
                configurationComponentProvider));
    this.executorProvider = new ExecutorProvider(builder.networkComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.networkComponent);
    this.retrofitProvider = new RetrofitProvider(builder.networkComponent);
    // This provider is not scoped. Each get() asks the Retrofit supplied by NetworkComponent for a
    // new CheckoutService.
    this.provideCheckoutServiceProvider =
        CheckoutModule_ProvideCheckoutServiceFactory.create(builder.checkoutModule, retrofitProvider);
    this.instacartAccountManagerInteractorProvider =
        InstacartAccountManagerInteractor_Factory.create(
            executorProvider,
            postExecutionThreadProvider,
            taltelinContextProvider,
            provideCheckoutServiceProvider);
    this.orderMethodPresenterProvider =
        OrderMethodPresenter_Factory.create(
            taltelinContextProvider,
            cartHelperProvider,
            checkoutPreferencesProvider,
            provideFlowProvider,
            withCheckoutProvider,
            instacartAccountManagerInteractorProvider);
    // The raw cast binds the concrete presenter factory to the OrderMethodContract.Presenter
    // interface. DoubleCheck makes one presenter per component, so recreating the fragment reuses
    // the presenter instead of building a new one.
    this.bindOrderMethodPresenterProvider =
        DoubleCheck.provider((Provider) orderMethodPresenterProvider);
    this.fraudCheckServiceImplProvider =
        FraudCheckServiceImpl_Factory.create(taltelinContextProvider);
    // FraudCheckService is a per-component singleton. CartReviewPresenter and
    // CreateOrderServiceManager share the same instance.
    this.bindFraudCheckServiceProvider =
        DoubleCheck.provider((Provider) fraudCheckServiceImplProvider);
    this.createOrderInteractorProvider =
        CreateOrderInteractor_Factory.create(
            executorProvider, postExecutionThreadProvider, provideCheckoutServiceProvider);
    this.cartReviewPresenterProvider =
        CartReviewPresenter_Factory.create(
            taltelinContextProvider,
            cartHelperProvider,
            withCheckoutProvider,
            provideFlowProvider,
            bindFraudCheckServiceProvider,
            createOrderInteractorProvider);
    // One CartReviewPresenter per component. It survives fragment re-injection within the same
    // component.
    this.bindCartReviewPresenterProvider =
        DoubleCheck.provider((Provider) cartReviewPresenterProvider);
    this.taltelinBannerProvider = new TaltelinBannerProvider(builder.networkComponent);
    this.loginWebServiceProvider = LoginWebService_Factory.create(taltelinContextProvider);
    // LoginWebService is bound to LoginService and shared within the component.
    this.bindLoginServiceProvider = DoubleCheck.provider((Provider) loginWebServiceProvider);
    // SingleCheck allows a second FingerprintSigninManager under a concurrent first call.
    // FingerprintManager itself is not scoped, so each creation of the manager makes a new one.
    this.fingerprintSigninManagerProvider =
        SingleCheck.provider(
            FingerprintSigninManager_Factory.create(
                taltelinContextProvider, FingerprintManager_Factory.create()));
    // Unlike the cached bindings above, this factory creates a new CustomerProfileProvider for
    // each consumer.
    this.customerProfileProvider = CustomerProfileProvider_Factory.create(taltelinContextProvider);
    this.preferencesManagerProvider = new PreferencesManagerProvider(builder.networkComponent);
    this.checkoutLoginPresenterProvider =
        CheckoutLoginPresenter_Factory.create(
            taltelinContextProvider,
            taltelinBannerProvider,
            configurationComponentProvider,
            bindLoginServiceProvider,
            provideFlowProvider,
            fingerprintSigninManagerProvider,
            customerProfileProvider,
            preferencesManagerProvider);
    // One login presenter per component, bound to its contract interface.
    this.bindCheckoutLoginPresenterProvider =
        DoubleCheck.provider((Provider) checkoutLoginPresenterProvider);
    this.checkoutActivityPresenterProvider =
        CheckoutActivityPresenter_Factory.create(
            provideFlowProvider,
            withCheckoutProvider,
            taltelinContextProvider,
            cartHelperProvider,
            configurationComponentProvider);
    // One activity presenter per component. It is shared if the activity is injected again by the
    // same component.
    this.bindCheckoutActivityPresenterProvider =
        DoubleCheck.provider((Provider) checkoutActivityPresenterProvider);
    // These fields are read only by the private get...() methods. Those methods run during
    // inject() calls, which happen after construction, so assigning the fields here, partway
    // through this method, is early enough.
    this.checkoutModule = builder.checkoutModule;
    this.enrichedProductCatalogModule = builder.enrichedProductCatalogModule;
    this.withCheckout = builder.withCheckout;
    this.itemReviewViewModelProvider =
        ItemReviewViewModel_Factory.create(withCheckoutProvider, cartHelperProvider);
    this.itemFalloutInteractorProvider =
        ItemFalloutInteractor_Factory.create(
            taltelinContextProvider,
            postExecutionThreadProvider,
            executorProvider,
            withCheckoutProvider,
            cartHelperProvider);
    // DetachableResultsReceiver is fetched from NetworkComponent on each get(), not cached here.
    // Whether those calls return the same object depends on NetworkComponent.
    this.detachableResultsReceiverProvider =
        new DetachableResultsReceiverProvider(builder.networkComponent);
    this.productManagerProvider =
        ProductManager_Factory.create(cartHelperProvider, taltelinContextProvider);
    this.itemFalloutViewModelProvider =
        ItemFalloutViewModel_Factory.create(
            taltelinContextProvider,
            itemFalloutInteractorProvider,
            provideFlowProvider,
            cartHelperProvider,
            detachableResultsReceiverProvider,
            withCheckoutProvider,
            productManagerProvider);
    this.modificationItemFalloutInteractorProvider =
        ModificationItemFalloutInteractor_Factory.create(
            postExecutionThreadProvider, executorProvider, modifyCheckoutProvider, cartHelperProvider);
    this.modificationItemFalloutViewModelProvider =
        ModificationItemFalloutViewModel_Factory.create(
            taltelinContextProvider,
            modificationItemFalloutInteractorProvider,
            provideFlowProvider,
            cartHelperProvider,
            detachableResultsReceiverProvider,
            modifyCheckoutProvider,
            productManagerProvider);
    this.dateOfBirthCaptureViewModelProvider =
        DateOfBirthCaptureViewModel_Factory.create(
            cartHelperProvider, taltelinContextProvider, detachableResultsReceiverProvider);
    this.configurationClientProvider = new ConfigurationClientProvider(builder.networkComponent);
    this.thirdPartyAuthorizationCaptureViewModelProvider =
        ThirdPartyAuthorizationCaptureViewModel_Factory.create(
            withCheckoutProvider,
            instacartAccountManagerInteractorProvider,
            configurationClientProvider);
    this.releaseOrderManagerProvider =
        ReleaseOrderManager_Factory.create(provideCheckoutServiceProvider);
    this.orderCompleteAnalyticsWrapperProvider =
        OrderCompleteAnalyticsWrapper_Factory.create(taltelinContextProvider);
    this.orderCompleteDialogViewModelProvider =
        OrderCompleteDialogViewModel_Factory.create(
            releaseOrderManagerProvider,
            withCheckoutProvider,
            provideFlowProvider,
            cartHelperProvider,
            orderCompleteAnalyticsWrapperProvider,
            configurationComponentProvider);
    // A single SchedulingLiveData per component. The scheduling, fees and location, time slots,
    // shipping options and contact info ViewModels all share it, which lets those screens exchange
    // state through it.
    this.schedulingLiveDataProvider = DoubleCheck.provider(SchedulingLiveData_Factory.create());
    this.instacartManagerProvider =
        InstacartManager_Factory.create(provideCheckoutServiceProvider, taltelinBannerProvider);
    this.provideFulfillmentServiceProvider =
        CheckoutModule_ProvideFulfillmentServiceFactory.create(builder.checkoutModule, retrofitProvider);
    this.provideMobileCommunicationsApiServiceProvider =
        CheckoutModule_ProvideMobileCommunicationsApiServiceFactory.create(
            builder.checkoutModule, retrofitProvider);
    this.schedulingManagerProvider =
        SchedulingManager_Factory.create(
            provideFulfillmentServiceProvider,
            provideMobileCommunicationsApiServiceProvider,
            taltelinBannerProvider);
    this.schedulingViewModelProvider =
        SchedulingViewModel_Factory.create(
            schedulingLiveDataProvider,
            provideFlowProvider,
            instacartManagerProvider,
            withCheckoutProvider,
            checkoutPreferencesProvider,
            schedulingManagerProvider,
            cartHelperProvider);
    this.feesManagerProvider =
        FeesManager_Factory.create(provideFulfillmentServiceProvider, cartHelperProvider);
    this.addressBookPreferencesProvider =
        AddressBookPreferences_Factory.create(taltelinContextProvider, preferencesManagerProvider);
    // Shipping options use the separate atlasRetrofit client from NetworkComponent. All other
    // services in this component use retrofit().
    this.atlasRetrofitProvider = new AtlasRetrofitProvider(builder.networkComponent);
    this.provideShippingOptionsApiProvider =
        CheckoutModule_ProvideShippingOptionsApiFactory.create(builder.checkoutModule, atlasRetrofitProvider);
    this.shippingServiceManagerProvider =
        ShippingServiceManager_Factory.create(provideShippingOptionsApiProvider, taltelinContextProvider);
    this.feesAndLocationViewModelProvider =
        FeesAndLocationViewModel_Factory.create(
            taltelinContextProvider,
            withCheckoutProvider,
            schedulingLiveDataProvider,
            feesManagerProvider,
            addressBookPreferencesProvider,
            shippingServiceManagerProvider);
    this.provideBootStrapServiceProvider =
        CheckoutModule_ProvideBootStrapServiceFactory.create(builder.checkoutModule, retrofitProvider);
    this.provideStoreLocatorServiceProvider =
        CheckoutModule_ProvideStoreLocatorServiceFactory.create(builder.checkoutModule, retrofitProvider);
    this.timeSlotsManagerProvider =
        TimeSlotsManager_Factory.create(
            provideFulfillmentServiceProvider,
            taltelinBannerProvider,
            provideBootStrapServiceProvider,
            provideStoreLocatorServiceProvider);
    this.deliveryPartnersUtilsProvider =
        DeliveryPartnersUtils_Factory.create(configurationComponentProvider);
    this.provideAnalyticsManagerProvider =
        CheckoutModule_ProvideAnalyticsManagerFactory.create(builder.checkoutModule, taltelinContextProvider);
    this.schedulingAnalyticsManagerProvider =
        SchedulingAnalyticsManager_Factory.create(
            taltelinContextProvider, withCheckoutProvider, provideAnalyticsManagerProvider);
    this.timeSlotsViewModelProvider =
        TimeSlotsViewModel_Factory.create(
            taltelinContextProvider,
            schedulingLiveDataProvider,
            withCheckoutProvider,
            timeSlotsManagerProvider,
            cartHelperProvider,
            deliveryPartnersUtilsProvider,
            schedulingAnalyticsManagerProvider);
    this.shippingOptionsViewModelProvider =
        ShippingOptionsViewModel_Factory.create(
            shippingServiceManagerProvider,
            withCheckoutProvider,
            cartHelperProvider,
            schedulingLiveDataProvider);
    this.smsOptInManagerProvider =
        SmsOptInManager_Factory.create(provideMobileCommunicationsApiServiceProvider, taltelinBannerProvider);
    this.contactInfoViewModelProvider =
        ContactInfoViewModel_Factory.create(
            taltelinContextProvider,
            schedulingLiveDataProvider,
            checkoutPreferencesProvider,
            withCheckoutProvider,
            smsOptInManagerProvider);
    this.createOrderServiceManagerProvider =
        CreateOrderServiceManager_Factory.create(
            taltelinBannerProvider,
            provideCheckoutServiceProvider,
            cartHelperProvider,
            withCheckoutProvider,
            bindFraudCheckServiceProvider,
            configurationComponentProvider);
    this.newCartReviewViewModelProvider =
        NewCartReviewViewModel_Factory.create(
            taltelinContextProvider,
            provideFlowProvider,
            cartHelperProvider,
            withCheckoutProvider,
            createOrderServiceManagerProvider);
    // The builder capacity of 12 matches the twelve put() calls. When adding a ViewModel, raise
    // the number and add its entry; a class missing from this map cannot be supplied by
    // ProvidingViewModelFactory. The raw casts let the typed factories stand as
    // Provider<ViewModel> values.
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(12)
            .put(ItemReviewViewModel.class, (Provider) itemReviewViewModelProvider)
            .put(ItemFalloutViewModel.class, (Provider) itemFalloutViewModelProvider)
            .put(ModificationItemFalloutViewModel.class, (Provider) modificationItemFalloutViewModelProvider)
            .put(DateOfBirthCaptureViewModel.class, (Provider) dateOfBirthCaptureViewModelProvider)
            .put(
                ThirdPartyAuthorizationCaptureViewModel.class,
                (Provider) thirdPartyAuthorizationCaptureViewModelProvider)
            .put(OrderCompleteDialogViewModel.class, (Provider) orderCompleteDialogViewModelProvider)
            .put(SchedulingViewModel.class, (Provider) schedulingViewModelProvider)
            .put(FeesAndLocationViewModel.class, (Provider) feesAndLocationViewModelProvider)
            .put(TimeSlotsViewModel.class, (Provider) timeSlotsViewModelProvider)
            .put(ShippingOptionsViewModel.class, (Provider) shippingOptionsViewModelProvider)
            .put(ContactInfoViewModel.class, (Provider) contactInfoViewModelProvider)
            .put(NewCartReviewViewModel.class, (Provider) newCartReviewViewModelProvider)
            .build();
    // The factory is cached, but the ViewModel providers in the map are not. Each lookup through
    // the map builds a new ViewModel, so any reuse across configuration changes has to come from
    // the caller's ViewModel store.
    this.providingViewModelFactoryProvider =
        SingleCheck.provider(
            ProvidingViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(OrderMethodFragment fragment) {
    injectOrderMethodFragment(fragment);
  }

  @Override
  public void inject(CartReviewFragment fragment) {
    injectCartReviewFragment(fragment);
  }

  @Override
  public void inject(OrderSummaryFragment fragment) {
    injectOrderSummaryFragment(fragment);
  }

  @Override
  public void inject(CheckoutLoginFragment fragment) {
    injectCheckoutLoginFragment(fragment);
  }

  @Override
  public void inject(CheckoutActivity activity) {
    injectCheckoutActivity(activity);
  }

  /**
   * This override is kept to satisfy the interface; calling it has no effect.
   */
  @Override
  public void inject(TipAmountFragment tipAmountFragment) {
    // This object has no injection members and does not need to inject anything.
  }

  @Override
  public void inject(ModifyOrderCompleteFragment fragment) {
    injectModifyOrderCompleteFragment(fragment);
  }

  @Override
  public void inject(QuestionsFragment fragment) {
    injectQuestionsFragment(fragment);
  }

  @Override
  public void inject(ItemResolutionFragment fragment) {
    injectItemResolutionFragment(fragment);
  }

  @Override
  public void inject(ItemResolutionActivity activity) {
    injectItemResolutionActivity(activity);
  }

  @Override
  public void inject(CheckoutToolbarFragment fragment) {
    injectCheckoutToolbarFragment(fragment);
  }

  @Override
  public void inject(ModifyPaymentToolbarFragment fragment) {
    injectModifyPaymentToolbarFragment(fragment);
  }

  @Override
  public void inject(ModifyReviewFragment fragment) {
    injectModifyReviewFragment(fragment);
  }

  @Override
  public void inject(ModifyPaymentFragment fragment) {
    injectModifyPaymentFragment(fragment);
  }

  @Override
  public void inject(ModifyOrderActivity activity) {
    injectModifyOrderActivity(activity);
  }

  @Override
  public void inject(FinalOrderSummaryFragment fragment) {
    injectFinalOrderSummaryFragment(fragment);
  }

  @Override
  public void inject(CardManagementActivity activity) {
    injectCardManagementActivity(activity);
  }

  @Override
  public void inject(AddEditCardFragment fragment) {
    injectAddEditCardFragment(fragment);
  }

  @Override
  public void inject(SelectCardFragment fragment) {
    injectSelectCardFragment(fragment);
  }

  @Override
  public void inject(ItemFalloutFragment fragment) {
    injectItemFalloutFragment(fragment);
  }

  @Override
  public void inject(ModificationItemFalloutFragment fragment) {
    injectModificationItemFalloutFragment(fragment);
  }

  @Override
  public void inject(ItemReviewBottomSheetFragment fragment) {
    injectItemReviewBottomSheetFragment(fragment);
  }

  @Override
  public void inject(DateOfBirthCaptureFragment fragment) {
    injectDateOfBirthCaptureFragment(fragment);
  }

  @Override
  public void inject(ThirdPartyAuthorizationCaptureFragment fragment) {
    injectThirdPartyAuthorizationCaptureFragment(fragment);
  }

  @Override
  public void inject(OrderCompleteDialogFragment fragment) {
    injectOrderCompleteDialogFragment(fragment);
  }

  @Override
  public void inject(SchedulingFragment fragment) {
    injectSchedulingFragment(fragment);
  }

  @Override
  public void inject(FeesAndLocationFragment fragment) {
    injectFeesAndLocationFragment(fragment);
  }

  @Override
  public void inject(TimeSlotsFragment fragment) {
    injectTimeSlotsFragment(fragment);
  }

  @Override
  public void inject(ContactInfoFragment fragment) {
    injectContactInfoFragment(fragment);
  }

  @Override
  public void inject(ShippingOptionsFragment fragment) {
    injectShippingOptionsFragment(fragment);
  }

  @Override
  public void inject(NewCartReviewFragment fragment) {
    injectNewCartReviewFragment(fragment);
  }

  /**
   * The child fragment injector is set before the presenter. Both come from this component, and
   * the presenter is the shared DoubleCheck instance.
   */
  private OrderMethodFragment injectOrderMethodFragment(OrderMethodFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    OrderMethodFragment_MembersInjector.injectPresenter(
        instance, bindOrderMethodPresenterProvider.get());
    return instance;
  }

  private CartReviewFragment injectCartReviewFragment(CartReviewFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    CartReviewFragment_MembersInjector.injectMPresenter(
        instance, bindCartReviewPresenterProvider.get());
    return instance;
  }

  /**
   * Only the child fragment injector is set, because this fragment has no injected members of its
   * own.
   */
  private OrderSummaryFragment injectOrderSummaryFragment(OrderSummaryFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    return instance;
  }

  private CheckoutLoginFragment injectCheckoutLoginFragment(CheckoutLoginFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    CheckoutLoginFragment_MembersInjector.injectPresenter(
        instance, bindCheckoutLoginPresenterProvider.get());
    return instance;
  }

  /**
   * Activities receive both the support and the platform fragment injectors, so child fragments of
   * either kind can be injected through this activity.
   */
  private CheckoutActivity injectCheckoutActivity(CheckoutActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    CheckoutActivity_MembersInjector.injectPresenter(
        instance, bindCheckoutActivityPresenterProvider.get());
    return instance;
  }

  private ModifyOrderCompleteFragment injectModifyOrderCompleteFragment(
      ModifyOrderCompleteFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ModifyOrderCompleteFragment_MembersInjector.injectPresenter(
        instance, getModificationCompletePresenter());
    return instance;
  }

  private QuestionsFragment injectQuestionsFragment(QuestionsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    QuestionsFragment_MembersInjector.injectOrderCompleteAnalyticsWrapper(
        instance, getOrderCompleteAnalyticsWrapper());
    return instance;
  }

  private ItemResolutionFragment injectItemResolutionFragment(ItemResolutionFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ItemResolutionFragment_MembersInjector.injectMCartHelper(instance, cartHelperProvider.get());
    ItemResolutionFragment_MembersInjector.injectMProductManager(instance, getProductManager());
    return instance;
  }

  private ItemResolutionActivity injectItemResolutionActivity(ItemResolutionActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    ItemResolutionActivity_MembersInjector.injectMCartHelper(instance, cartHelperProvider.get());
    ItemResolutionActivity_MembersInjector.injectProductSubstitutionsFetcher(
        instance, getProductSubstitutionsFetcher());
    // The substitutions fetcher and the search client each build their own product fetcher and
    // catalog API.
    ItemResolutionActivity_MembersInjector.injectSearchClient(instance, getSearchClient());
    return instance;
  }

  private CheckoutToolbarFragment injectCheckoutToolbarFragment(CheckoutToolbarFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    CheckoutToolbarFragment_MembersInjector.injectFlow(instance, provideFlowProvider.get());
    return instance;
  }

  private ModifyPaymentToolbarFragment injectModifyPaymentToolbarFragment(
      ModifyPaymentToolbarFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ModifyPaymentToolbarFragment_MembersInjector.injectFlow(instance, provideFlowProvider.get());
    return instance;
  }

  private ModifyReviewFragment injectModifyReviewFragment(ModifyReviewFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ModifyReviewFragment_MembersInjector.injectPresenter(instance, getModifyReviewPresenter());
    return instance;
  }

  private ModifyPaymentFragment injectModifyPaymentFragment(ModifyPaymentFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ModifyPaymentFragment_MembersInjector.injectPresenter(instance, getModifyPaymentPresenter());
    return instance;
  }

  private ModifyOrderActivity injectModifyOrderActivity(ModifyOrderActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    ModifyOrderActivity_MembersInjector.injectPresenter(instance, getModifyOrderPresenter());
    return instance;
  }

  private FinalOrderSummaryFragment injectFinalOrderSummaryFragment(
      FinalOrderSummaryFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    FinalOrderSummaryFragment_MembersInjector.injectPresenter(
        instance, getFinalOrderSummaryPresenter());
    return instance;
  }

  private CardManagementActivity injectCardManagementActivity(CardManagementActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getSupportFragmentInjector());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    CardManagementActivity_MembersInjector.injectPresenter(
        instance, getCardManagementPresenter());
    return instance;
  }

  private AddEditCardFragment injectAddEditCardFragment(AddEditCardFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    AddEditCardFragment_MembersInjector.injectPresenter(instance, getAddEditCardPresenter());
    return instance;
  }

  private SelectCardFragment injectSelectCardFragment(SelectCardFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    SelectCardFragment_MembersInjector.injectPresenter(instance, getSelectCardPresenter());
    // The preferences manager is read straight from NetworkComponent. A null value fails here with
    // NullPointerException.
    SelectCardFragment_MembersInjector.injectTaltelinPreferencesManager(
        instance,
        Preconditions.checkNotNull(
            networkComponent.preferencesManager(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private ItemFalloutFragment injectItemFalloutFragment(ItemFalloutFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ItemFalloutFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private ModificationItemFalloutFragment injectModificationItemFalloutFragment(
      ModificationItemFalloutFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ModificationItemFalloutFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * Unlike most fragments here, this one receives no child fragment injector, only the ViewModel
   * factory. The same holds for the date-of-birth, third-party authorization and order complete
   * dialog fragments below.
   */
  private ItemReviewBottomSheetFragment injectItemReviewBottomSheetFragment(
      ItemReviewBottomSheetFragment instance) {
    ItemReviewBottomSheetFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private DateOfBirthCaptureFragment injectDateOfBirthCaptureFragment(
      DateOfBirthCaptureFragment instance) {
    DateOfBirthCaptureFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private ThirdPartyAuthorizationCaptureFragment injectThirdPartyAuthorizationCaptureFragment(
      ThirdPartyAuthorizationCaptureFragment instance) {
    ThirdPartyAuthorizationCaptureFragment_MembersInjector.injectAnalyticsManager(
        instance, getAnalyticsManager());
    ThirdPartyAuthorizationCaptureFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private OrderCompleteDialogFragment injectOrderCompleteDialogFragment(
      OrderCompleteDialogFragment instance) {
    OrderCompleteDialogFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private SchedulingFragment injectSchedulingFragment(SchedulingFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    SchedulingFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private FeesAndLocationFragment injectFeesAndLocationFragment(FeesAndLocationFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    FeesAndLocationFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private TimeSlotsFragment injectTimeSlotsFragment(TimeSlotsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    TimeSlotsFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private ContactInfoFragment injectContactInfoFragment(ContactInfoFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ContactInfoFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private ShippingOptionsFragment injectShippingOptionsFragment(ShippingOptionsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    ShippingOptionsFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  private NewCartReviewFragment injectNewCartReviewFragment(NewCartReviewFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getSupportFragmentInjector());
    NewCartReviewFragment_MembersInjector.injectViewModelFactory(
        instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  /**
   * A component needs CheckoutModule, NetworkComponent and a ClickListCheckout. The catalog module
   * is always the default instance.
   */
  private static final class Builder implements CheckoutComponent.Builder {
    private NetworkComponent networkComponent;

    private ClickListCheckout withCheckout;

    private EnrichedProductCatalogModule enrichedProductCatalogModule;

    private CheckoutModule checkoutModule;

    @Override
    public CheckoutComponent build() {
      // Each setter rejects null immediately, so reaching one of these checks means the setter was
      // never called.
      if (checkoutModule == null) {
        throw new IllegalStateException(CheckoutModule.class.getCanonicalName() + " must be set");
      }
      // No setter exists for this module, so this branch always runs.
      if (enrichedProductCatalogModule == null) {
        this.enrichedProductCatalogModule = new EnrichedProductCatalogModule();
      }
      if (networkComponent == null) {
        throw new IllegalStateException(
            NetworkComponent.class.getCanonicalName() + " must be set");
      }
      if (withCheckout == null) {
        throw new IllegalStateException(
            ClickListCheckout.class.getCanonicalName() + " must be set");
      }
      // initialize runs inside the constructor. Every provider is wired before the component is
      // returned.
      return new DaggerCheckoutComponent(this);
    }

    @Override
    public CheckoutComponent.Builder networkComponent(NetworkComponent networkComponent) {
      // Passing null throws NullPointerException at this point, not later in build().
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    @Override
    public CheckoutComponent.Builder checkoutModule(CheckoutModule checkoutModule) {
      this.checkoutModule = Preconditions.checkNotNull(checkoutModule);
      return this;
    }

    @Override
    public CheckoutComponent.Builder withCheckout(ClickListCheckout withCheckout) {
      this.withCheckout = Preconditions.checkNotNull(withCheckout);
      return this;
    }
  }

  /**
   * Reads atlasRetrofit() on every get() and caches nothing. The same pattern applies to each
   * NetworkComponent wrapper below, and each one throws NullPointerException if the upstream call
   * returns null.
   */
  private static class AtlasRetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    AtlasRetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          networkComponent.atlasRetrofit(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigurationClientProvider implements Provider<ConfigurationClient> {
    private final NetworkComponent networkComponent;

    ConfigurationClientProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ConfigurationClient get() {
      return Preconditions.checkNotNull(
          networkComponent.configurationClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class DetachableResultsReceiverProvider
      implements Provider<DetachableResultsReceiver> {
    private final NetworkComponent networkComponent;

    DetachableResultsReceiverProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public DetachableResultsReceiver get() {
      return Preconditions.checkNotNull(
          networkComponent.detachableResultsReceiver(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PreferencesManagerProvider implements Provider<TaltelinPreferencesManager> {
    private final NetworkComponent networkComponent;

    PreferencesManagerProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinPreferencesManager get() {
      return Preconditions.checkNotNull(
          networkComponent.preferencesManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class TaltelinBannerProvider implements Provider<TaltelinBanner> {
    private final NetworkComponent networkComponent;

    TaltelinBannerProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinBanner get() {
      return Preconditions.checkNotNull(
          networkComponent.taltelinBanner(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class RetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    RetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      return Preconditions.checkNotNull(
          networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final NetworkComponent networkComponent;

    PostExecutionThreadProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
          networkComponent.postExecutionThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ExecutorProvider implements Provider<Executor> {
    private final NetworkComponent networkComponent;

    ExecutorProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Executor get() {
      return Preconditions.checkNotNull(
          networkComponent.executor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigurationComponentProvider implements Provider<ConfigurationComponent> {
    private final NetworkComponent networkComponent;

    ConfigurationComponentProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ConfigurationComponent get() {
      return Preconditions.checkNotNull(
          networkComponent.configurationComponent(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Almost every binding in this component depends on this wrapper. A null context fails at the
   * first get(), not at construction.
   */
  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final NetworkComponent networkComponent;

    TaltelinContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(
          networkComponent.taltelinContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
