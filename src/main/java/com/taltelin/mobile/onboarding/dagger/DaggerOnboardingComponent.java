package com.taltelin.mobile.onboarding.dagger;

import android.content.ContentResolver;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evernote.android.job.Job;
import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.FeatureSetComponent_Factory;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.AnalyticsManagerSingletonModule;
import com.taltelin.mobile.analyticsmanager.AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory;
import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsJobCreator;
import com.taltelin.mobile.analyticsmanager.usageanalytics.job.AnalyticsJobCreator_Factory;
import com.taltelin.mobile.androidjob.jobs.CouponLoadJob;
import com.taltelin.mobile.androidjob.jobs.CouponLoadJob_Factory;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.analytics.CouponActionAnalyticsInteractor;
import com.taltelin.mobile.couponsreformation.analytics.CouponActionAnalyticsInteractor_Factory;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor_Factory;
import com.taltelin.mobile.couponsreformation.cache.CouponCacheInteractor;
import com.taltelin.mobile.couponsreformation.cache.CouponCacheInteractor_Factory;
import com.taltelin.mobile.couponsreformation.cache.CouponSubGroupMapperInteractor;
import com.taltelin.mobile.couponsreformation.cache.CouponSubGroupMapperInteractor_Factory;
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.di.PendingCouponModule_ProvidePendingCouponDaoFactory;
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor_Factory;
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor_Factory;
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor_Factory;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository_Factory;
import com.taltelin.mobile.couponsreformation.repository.PendingCouponRepository;
import com.taltelin.mobile.couponsreformation.repository.PendingCouponRepository_Factory;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor_Factory;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo_Factory;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule_ProvideCouponDatabaseFactory;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule_ProvideCouponServiceFactory;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter_Factory;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponDetailsActivity_MembersInjector;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity;
import com.taltelin.mobile.digitalcoupons.ui.controller.CouponsTabActivity_MembersInjector;
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils_Factory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver_Factory;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter_Factory;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.BaseOnboardingDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.FeatureOnBoarding;
import com.taltelin.mobile.onboarding.StartOnboardingHelper;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableDialogFragment;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.app_update_available.AppUpdateAvailableOnboardingContract;
import com.taltelin.mobile.onboarding.checkoutAlert.CheckoutAlertDialogFragment;
import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalDialogFragment;
import com.taltelin.mobile.onboarding.nuro.NuroDeliveryModalDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingContract;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingDialogFragment;
import com.taltelin.mobile.onboarding.push.PushNotificationsOnboardingDialogFragment_MembersInjector;
import com.taltelin.mobile.onboarding.service.OnboardingDataLoader;
import com.taltelin.mobile.productcatalog.addproduct.config.AddProductModule;
import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper;
import com.taltelin.mobile.search.category.di.SearchCategoryModule;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.user.pid.UserPidComponent_Factory;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent_Factory;

import commons.dagger.EnrichedProductCatalogModule;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DaggerOnboardingComponent implements OnboardingComponent {
  private Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private NetworkComponent networkComponent;

  private OnboardingModule onboardingModule;

  private CouponProviderModule couponProviderModule;

  private AnalyticsManagerSingletonModule analyticsManagerSingletonModule;

  private ContextProvider contextProvider;

  private PendingCouponModule_ProvidePendingCouponDaoFactory providePendingCouponDaoProvider;

  private RetrofitProvider retrofitProvider;

  private CouponProviderModule_ProvideCouponServiceFactory provideCouponServiceProvider;

  private CouponWebServiceAdapter_Factory couponWebServiceAdapterProvider;

  private ExecutorProvider executorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private TaltelinContextProvider taltelinContextProvider;

  private CouponAddInteractor_Factory couponAddInteractorProvider;

  private CouponRemoveInteractor_Factory couponRemoveInteractorProvider;

  private CouponRefreshInteractor_Factory couponRefreshInteractorProvider;

  private ContentResolverProvider contentResolverProvider;

  private CouponProviderModule_ProvideCouponDatabaseFactory provideCouponDatabaseProvider;

  private CouponRepo_Factory couponRepoProvider;

  private CouponPersistor_Factory couponPersistorProvider;

  private CouponCacheInteractor_Factory couponCacheInteractorProvider;

  private ConfigurationComponentProvider configurationComponentProvider;

  private EnvironmentResolver_Factory environmentResolverProvider;

  private MobileServiceSelectorAdapter_Factory mobileServiceSelectorAdapterProvider;

  private FeatureSetComponent_Factory featureSetComponentProvider;

  private ApplicationEnvironmentComponent_Factory applicationEnvironmentComponentProvider;

  private ConfigurationClientProvider configurationClientProvider;

  private Provider<CouponLoadJob> couponLoadJobProvider;

  private Provider<Map<String, Provider<Job>>> mapOfStringAndProviderOfJobProvider;

  private AnalyticsJobCreator_Factory analyticsJobCreatorProvider;

  private AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory
      provideSingletonAnalyticsManagerProvider;

  private UserPidComponent_Factory userPidComponentProvider;

  private CouponActionAnalyticsInteractor_Factory couponActionAnalyticsInteractorProvider;

  private PendingCouponRepository_Factory pendingCouponRepositoryProvider;

  private CouponSubGroupMapperInteractor_Factory couponSubGroupMapperInteractorProvider;

  private CouponRepository_Factory couponRepositoryProvider;

  private DaggerOnboardingComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new OnboardingDataLoader is created on every call. Fragment injection calls this twice, once
   * directly and once inside getStartOnboardingHelper, so the helper and the fragment hold
   * separate loaders.
   */
  private OnboardingDataLoader getOnboardingDataLoader() {
    return new OnboardingDataLoader(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Building this fails with NullPointerException if networkComponent returns null for
   * taltelinContext or configurationComponent.
   */
  private FeatureOnBoarding getFeatureOnBoarding() {
    return new FeatureOnBoarding(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.configurationComponent(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Composes freshly created loader and feature objects. Nothing here is cached between
   * injections.
   */
  private StartOnboardingHelper getStartOnboardingHelper() {
    return new StartOnboardingHelper(getOnboardingDataLoader(), getFeatureOnBoarding());
  }

  /**
   * The presenter is built by OnboardingModule from the component's TaltelinContext. A new presenter
   * is created for each injected fragment.
   */
  private PushNotificationsOnboardingContract.Presenter getPresenter() {
    return OnboardingModule_ProvidePushOnboardingPresenterFactory.proxyProvidePushOnboardingPresenter(
        onboardingModule,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private AppUpdateAvailableOnboardingContract.Presenter getAppUpdatePresenter() {
    return OnboardingModule_ProvideAppUpdatePresenterFactory.proxyProvideAppUpdatePresenter(
        onboardingModule,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The injector maps come from networkComponent. This component adds no fragment bindings of its
   * own.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.fakeSupportFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private DispatchingAndroidInjector<android.app.Fragment>
      getFrameworkFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Preconditions.checkNotNull(
            networkComponent.fakeFragmentInjectorMapProvider(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.fakeFragmentStringMapProvider(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The service is built from the shared Retrofit instance of networkComponent. A null Retrofit
   * throws here, before the module is called.
   */
  private CouponService getCouponService() {
    return CouponProviderModule_ProvideCouponServiceFactory.proxyProvideCouponService(
        couponProviderModule,
        Preconditions.checkNotNull(
            networkComponent.retrofit(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private CouponWebServiceAdapter getCouponWebServiceAdapter() {
    return new CouponWebServiceAdapter(getCouponService());
  }

  /**
   * Each interactor gets its own web service adapter and a fresh CouponServiceAnalyticsInteractor,
   * so add, remove and refresh share no instances.
   */
  private CouponAddInteractor getCouponAddInteractor() {
    return new CouponAddInteractor(
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        getCouponWebServiceAdapter(),
        new CouponServiceAnalyticsInteractor());
  }

  private CouponRemoveInteractor getCouponRemoveInteractor() {
    return new CouponRemoveInteractor(
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        getCouponWebServiceAdapter(),
        new CouponServiceAnalyticsInteractor());
  }

  /**
   * The argument order differs from the add and remove interactors: the context comes first, then
   * the executor and the post-execution thread. It must match the CouponRefreshInteractor
   * constructor.
   */
  private CouponRefreshInteractor getCouponRefreshInteractor() {
    return new CouponRefreshInteractor(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"),
        getCouponWebServiceAdapter(),
        new CouponServiceAnalyticsInteractor());
  }

  /**
   * Each call asks the module for a database from TaltelinContext. Whether that returns a shared
   * instance depends on CouponProviderModule.
   */
  private CouponDatabase getCouponDatabase() {
    return CouponProviderModule_ProvideCouponDatabaseFactory.proxyProvideCouponDatabase(
        couponProviderModule,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Called from both getCouponPersistor and getCouponSubGroupMapperInteractor. Each call builds
   * its own CouponRepo.
   */
  private CouponRepo getCouponRepo() {
    return new CouponRepo(
        getCouponDatabase(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private CouponPersistor getCouponPersistor() {
    return new CouponPersistor(getCouponRepo());
  }

  private CouponCacheInteractor getCouponCacheInteractor() {
    return new CouponCacheInteractor(
        Preconditions.checkNotNull(
            networkComponent.contentResolver(),
            "Cannot return null from a non-@Nullable component method"),
        getCouponPersistor(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private EnvironmentResolver getEnvironmentResolver() {
    return new EnvironmentResolver(
        Preconditions.checkNotNull(
            networkComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private MobileServiceSelectorAdapter getMobileServiceSelectorAdapter() {
    return new MobileServiceSelectorAdapter(
        Preconditions.checkNotNull(
            networkComponent.context(),
            "Cannot return null from a non-@Nullable component method"),
        getEnvironmentResolver());
  }

  private FeatureSetComponent getFeatureSetComponent() {
    return new FeatureSetComponent(getMobileServiceSelectorAdapter());
  }

  private ApplicationEnvironmentComponent getApplicationEnvironmentComponent() {
    return new ApplicationEnvironmentComponent(getFeatureSetComponent());
  }

  /**
   * This builds the same one-entry job map as the provider graph in initialize. It reuses the
   * wired couponLoadJobProvider, so it is valid only after initialize has finished setting the
   * delegate.
   */
  private Map<String, Provider<Job>> getMapOfStringAndProviderOfJob() {
    return Collections.<String, Provider<Job>>singletonMap(
        "CouponLoadJob", ((Provider) couponLoadJobProvider));
  }

  private AnalyticsJobCreator getAnalyticsJobCreator() {
    return AnalyticsJobCreator_Factory.newAnalyticsJobCreator(getMapOfStringAndProviderOfJob());
  }

  /**
   * Despite the name, this passes new dependencies on every call. Any single-instance behaviour
   * rests on the module method.
   */
  private AnalyticsManager getAnalyticsManager() {
    return AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory
        .proxyProvideSingletonAnalyticsManager(
            analyticsManagerSingletonModule,
            Preconditions.checkNotNull(
                networkComponent.taltelinContext(),
                "Cannot return null from a non-@Nullable component method"),
            getApplicationEnvironmentComponent(),
            Preconditions.checkNotNull(
                networkComponent.configurationClient(),
                "Cannot return null from a non-@Nullable component method"),
            getAnalyticsJobCreator());
  }

  private UserPidComponent getUserPidComponent() {
    return new UserPidComponent(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private CouponActionAnalyticsInteractor getCouponActionAnalyticsInteractor() {
    return new CouponActionAnalyticsInteractor(
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            networkComponent.configurationComponent(),
            "Cannot return null from a non-@Nullable component method"),
        getAnalyticsManager(),
        getUserPidComponent());
  }

  /**
   * The DAO is built from the plain Android Context, not from TaltelinContext.
   */
  private PendingCouponDao getPendingCouponDao() {
    return PendingCouponModule_ProvidePendingCouponDaoFactory.proxyProvidePendingCouponDao(
        Preconditions.checkNotNull(
            networkComponent.context(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private PendingCouponRepository getPendingCouponRepository() {
    return new PendingCouponRepository(
        getPendingCouponDao(),
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private CouponSubGroupMapperInteractor getCouponSubGroupMapperInteractor() {
    return new CouponSubGroupMapperInteractor(
        Preconditions.checkNotNull(
            networkComponent.executor(),
            "Cannot return null from a non-@Nullable component method"),
        getCouponRepo());
  }

  /**
   * This builds the whole coupon graph anew on every call: three service interactors, the cache,
   * the analytics chain, the pending coupon store and the sub-group mapper. Each activity
   * injection gets its own repository.
   */
  private CouponRepository getCouponRepository() {
    return new CouponRepository(
        getCouponAddInteractor(),
        getCouponRemoveInteractor(),
        getCouponRefreshInteractor(),
        getCouponCacheInteractor(),
        getCouponActionAnalyticsInteractor(),
        new CouponServiceAnalyticsInteractor(),
        getPendingCouponRepository(),
        getCouponSubGroupMapperInteractor(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The builder fields are copied rather than the builder being kept. build() has already filled
    // in default modules and rejected a null networkComponent.
    this.networkComponent = builder.networkComponent;
    this.onboardingModule = builder.onboardingModule;
    this.couponProviderModule = builder.couponProviderModule;
    this.analyticsManagerSingletonModule = builder.analyticsManagerSingletonModule;
    // These adapter providers read from networkComponent on every get() rather than once. A null
    // returned later fails at that get() with the non-@Nullable message, not here.
    this.contextProvider = new ContextProvider(builder.networkComponent);
    this.providePendingCouponDaoProvider =
        PendingCouponModule_ProvidePendingCouponDaoFactory.create(contextProvider);
    this.retrofitProvider = new RetrofitProvider(builder.networkComponent);
    this.provideCouponServiceProvider =
        CouponProviderModule_ProvideCouponServiceFactory.create(
            builder.couponProviderModule, retrofitProvider);
    this.couponWebServiceAdapterProvider =
        CouponWebServiceAdapter_Factory.create(provideCouponServiceProvider);
    this.executorProvider = new ExecutorProvider(builder.networkComponent);
    this.postExecutionThreadProvider =
        new PostExecutionThreadProvider(builder.networkComponent);
    this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
    this.couponAddInteractorProvider =
        CouponAddInteractor_Factory.create(
            executorProvider,
            postExecutionThreadProvider,
            taltelinContextProvider,
            couponWebServiceAdapterProvider,
            CouponServiceAnalyticsInteractor_Factory.create());
    this.couponRemoveInteractorProvider =
        CouponRemoveInteractor_Factory.create(
            executorProvider,
            postExecutionThreadProvider,
            taltelinContextProvider,
            couponWebServiceAdapterProvider,
            CouponServiceAnalyticsInteractor_Factory.create());
    this.couponRefreshInteractorProvider =
        CouponRefreshInteractor_Factory.create(
            taltelinContextProvider,
            executorProvider,
            postExecutionThreadProvider,
            couponWebServiceAdapterProvider,
            CouponServiceAnalyticsInteractor_Factory.create());
    this.contentResolverProvider = new ContentResolverProvider(builder.networkComponent);
    this.provideCouponDatabaseProvider =
        CouponProviderModule_ProvideCouponDatabaseFactory.create(
            builder.couponProviderModule, taltelinContextProvider);
    this.couponRepoProvider =
        CouponRepo_Factory.create(provideCouponDatabaseProvider, taltelinContextProvider);
    this.couponPersistorProvider = CouponPersistor_Factory.create(couponRepoProvider);
    this.couponCacheInteractorProvider =
        CouponCacheInteractor_Factory.create(
            contentResolverProvider,
            couponPersistorProvider,
            taltelinContextProvider,
            executorProvider);
    this.configurationComponentProvider =
        new ConfigurationComponentProvider(builder.networkComponent);
    this.environmentResolverProvider = EnvironmentResolver_Factory.create(contextProvider);
    this.mobileServiceSelectorAdapterProvider =
        MobileServiceSelectorAdapter_Factory.create(contextProvider, environmentResolverProvider);
    this.featureSetComponentProvider =
        FeatureSetComponent_Factory.create(mobileServiceSelectorAdapterProvider);
    this.applicationEnvironmentComponentProvider =
        ApplicationEnvironmentComponent_Factory.create(featureSetComponentProvider);
    this.configurationClientProvider = new ConfigurationClientProvider(builder.networkComponent);
    // This is only a placeholder that the job map below captures by reference. The real
    // CouponLoadJob factory can't be built yet because it depends on couponRepositoryProvider,
    // which is built further down.
    this.couponLoadJobProvider = new DelegateFactory<>();
    // The map has a capacity of 1 and holds the single key "CouponLoadJob". The key string must
    // match the one used in getMapOfStringAndProviderOfJob, or the two injection paths would
    // resolve different job names.
    this.mapOfStringAndProviderOfJobProvider =
        MapProviderFactory.<String, Job>builder(1)
            .put("CouponLoadJob", (Provider) couponLoadJobProvider)
            .build();
    this.analyticsJobCreatorProvider =
        AnalyticsJobCreator_Factory.create(mapOfStringAndProviderOfJobProvider);
    this.provideSingletonAnalyticsManagerProvider =
        AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory.create(
            builder.analyticsManagerSingletonModule,
            taltelinContextProvider,
            applicationEnvironmentComponentProvider,
            configurationClientProvider,
            analyticsJobCreatorProvider);
    this.userPidComponentProvider = UserPidComponent_Factory.create(taltelinContextProvider);
    this.couponActionAnalyticsInteractorProvider =
        CouponActionAnalyticsInteractor_Factory.create(
            taltelinContextProvider,
            configurationComponentProvider,
            provideSingletonAnalyticsManagerProvider,
            userPidComponentProvider);
    this.pendingCouponRepositoryProvider =
        PendingCouponRepository_Factory.create(providePendingCouponDaoProvider, executorProvider);
    this.couponSubGroupMapperInteractorProvider =
        CouponSubGroupMapperInteractor_Factory.create(executorProvider, couponRepoProvider);
    this.couponRepositoryProvider =
        CouponRepository_Factory.create(
            couponAddInteractorProvider,
            couponRemoveInteractorProvider,
            couponRefreshInteractorProvider,
            couponCacheInteractorProvider,
            couponActionAnalyticsInteractorProvider,
            CouponServiceAnalyticsInteractor_Factory.create(),
            pendingCouponRepositoryProvider,
            couponSubGroupMapperInteractorProvider,
            taltelinContextProvider);
    // couponLoadJobProvider is part of a cycle: the job map feeds the analytics job creator, the
    // analytics manager, the coupon action analytics interactor and the coupon repository, and the
    // CouponLoadJob factory needs that repository in turn. A DelegateFactory placeholder breaks
    // the cycle. This local keeps the placeholder so it can be wired once the real factory exists.
    DelegateFactory<CouponLoadJob> couponLoadJobProvider = (DelegateFactory) this.couponLoadJobProvider;
    this.couponLoadJobProvider =
        CouponLoadJob_Factory.create(
            providePendingCouponDaoProvider,
            couponWebServiceAdapterProvider,
            couponRepositoryProvider);
    // Until this call, any get() through the placeholder held by the job map fails. No provider
    // graph built above may be resolved before this line runs, so nothing that reaches the job map
    // may be called earlier in initialize.
    couponLoadJobProvider.setDelegatedProvider(((Provider) this.couponLoadJobProvider));
    // SingleCheck caches the first instance created. Every CouponsTabActivity injected by this
    // component therefore shares one InStoreComponentUtils, while the other bindings here create
    // fresh objects on each call.
    this.inStoreComponentUtilsProvider =
        SingleCheck.provider(InStoreComponentUtils_Factory.create());
  }

  @Override
  public void inject(BaseOnboardingDialogFragment fragment) {
    injectBaseOnboardingDialogFragment(fragment);
  }

  @Override
  public void inject(PushNotificationsOnboardingDialogFragment fragment) {
    injectPushNotificationsOnboardingDialogFragment(fragment);
  }

  @Override
  public void inject(AppUpdateAvailableDialogFragment fragment) {
    injectAppUpdateAvailableDialogFragment(fragment);
  }

  @Override
  public void inject(CouponsTabActivity activity) {
    injectCouponsTabActivity(activity);
  }

  @Override
  public void inject(CouponDetailsActivity activity) {
    injectCouponDetailsActivity(activity);
  }

  /**
   * CheckoutAlertDialogFragment receives no members from this component, so this call leaves the
   * fragment unchanged.
   */
  @Override
  public void inject(CheckoutAlertDialogFragment fragment) {}

  @Override
  public void inject(NuroDeliveryModalDialogFragment fragment) {
    injectNuroDeliveryModalDialogFragment(fragment);
  }

  /**
   * The start helper is injected before the data loader. Each one gets its own
   * OnboardingDataLoader instance.
   */
  private BaseOnboardingDialogFragment injectBaseOnboardingDialogFragment(
      BaseOnboardingDialogFragment instance) {
    BaseOnboardingDialogFragment_MembersInjector.injectStartOnboardingHelper(
        instance, getStartOnboardingHelper());
    BaseOnboardingDialogFragment_MembersInjector.injectDataLoader(
        instance, getOnboardingDataLoader());
    return instance;
  }

  /**
   * The base-class members are injected first and then the push presenter, in the same order as
   * injectBaseOnboardingDialogFragment.
   */
  private PushNotificationsOnboardingDialogFragment
      injectPushNotificationsOnboardingDialogFragment(
          PushNotificationsOnboardingDialogFragment instance) {
    BaseOnboardingDialogFragment_MembersInjector.injectStartOnboardingHelper(
        instance, getStartOnboardingHelper());
    BaseOnboardingDialogFragment_MembersInjector.injectDataLoader(
        instance, getOnboardingDataLoader());
    PushNotificationsOnboardingDialogFragment_MembersInjector.injectMPresenter(
        instance, getPresenter());
    return instance;
  }

  private AppUpdateAvailableDialogFragment injectAppUpdateAvailableDialogFragment(
      AppUpdateAvailableDialogFragment instance) {
    BaseOnboardingDialogFragment_MembersInjector.injectStartOnboardingHelper(
        instance, getStartOnboardingHelper());
    BaseOnboardingDialogFragment_MembersInjector.injectDataLoader(
        instance, getOnboardingDataLoader());
    AppUpdateAvailableDialogFragment_MembersInjector.injectPresenter(
        instance, getAppUpdatePresenter());
    return instance;
  }

  /**
   * Fragment injectors are set first, as DaggerAppCompatActivity expects. The display helper is
   * created with new here, so it isn't shared between activities.
   */
  private CouponsTabActivity injectCouponsTabActivity(CouponsTabActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    CouponsTabActivity_MembersInjector.injectMPushOnboardingDisplayHelper(
        instance, new PushNotificationOnboardingDisplayHelper());
    CouponsTabActivity_MembersInjector.injectCouponRepository(
        instance, getCouponRepository());
    CouponsTabActivity_MembersInjector.injectInStoreComponentUtils(
        instance, inStoreComponentUtilsProvider.get());
    return instance;
  }

  /**
   * Unlike CouponsTabActivity, no coupon repository or in-store utils are injected here.
   */
  private CouponDetailsActivity injectCouponDetailsActivity(CouponDetailsActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getFrameworkFragmentInjector());
    CouponDetailsActivity_MembersInjector.injectPushOnboardingDisplayHelper(
        instance, new PushNotificationOnboardingDisplayHelper());
    return instance;
  }

  /**
   * This presenter needs only the module. Unlike the other onboarding fragments, no
   * NetworkComponent values are read.
   */
  private NuroDeliveryModalDialogFragment injectNuroDeliveryModalDialogFragment(
      NuroDeliveryModalDialogFragment instance) {
    NuroDeliveryModalDialogFragment_MembersInjector.injectPresenter(
        instance,
        OnboardingModule_ProvideNuroModalPresenterFactory.proxyProvideNuroModalPresenter(
            onboardingModule));
    return instance;
  }

  /** Builder for {@link OnboardingComponent}. */
  public static final class Builder {
    private OnboardingModule onboardingModule;

    private CouponProviderModule couponProviderModule;

    private AnalyticsManagerSingletonModule analyticsManagerSingletonModule;

    private NetworkComponent networkComponent;

    private Builder() {}

    /**
     * The three modules get default instances when none is set, but networkComponent has no
     * default. build() therefore throws IllegalStateException if networkComponent was never
     * supplied.
     */
    public OnboardingComponent build() {
      if (onboardingModule == null) {
        this.onboardingModule = new OnboardingModule();
      }
      if (couponProviderModule == null) {
        this.couponProviderModule = new CouponProviderModule();
      }
      if (analyticsManagerSingletonModule == null) {
        this.analyticsManagerSingletonModule = new AnalyticsManagerSingletonModule();
      }
      if (networkComponent == null) {
        throw new IllegalStateException(
            NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOnboardingComponent(this);
    }

    /**
     * The setters reject null at once through checkNotNull, so a module can't be reset to null to
     * force the default.
     */
    public Builder onboardingModule(OnboardingModule onboardingModule) {
      this.onboardingModule = Preconditions.checkNotNull(onboardingModule);
      return this;
    }

    public Builder couponProviderModule(CouponProviderModule couponProviderModule) {
      this.couponProviderModule = Preconditions.checkNotNull(couponProviderModule);
      return this;
    }

    /**
     * The module is checked for null and then dropped. No binding here uses it, so passing it has
     * no effect beyond that check.
     */
    @Deprecated
    public Builder addProductModule(AddProductModule addProductModule) {
      Preconditions.checkNotNull(addProductModule);
      return this;
    }

    /**
     * Checked for null and then ignored, the same as addProductModule.
     */
    @Deprecated
    public Builder searchCategoryModule(SearchCategoryModule searchCategoryModule) {
      Preconditions.checkNotNull(searchCategoryModule);
      return this;
    }

    /**
     * Checked for null and then ignored, the same as addProductModule.
     */
    @Deprecated
    public Builder enrichedProductCatalogModule(
        EnrichedProductCatalogModule enrichedProductCatalogModule) {
      Preconditions.checkNotNull(enrichedProductCatalogModule);
      return this;
    }

    public Builder analyticsManagerSingletonModule(
        AnalyticsManagerSingletonModule analyticsManagerSingletonModule) {
      this.analyticsManagerSingletonModule =
          Preconditions.checkNotNull(analyticsManagerSingletonModule);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }

  private static class ContextProvider implements Provider<Context> {
    private final NetworkComponent networkComponent;

    ContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          networkComponent.context(),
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
          networkComponent.retrofit(),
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
          networkComponent.executor(),
          "Cannot return null from a non-@Nullable component method");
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

  private static class ContentResolverProvider implements Provider<ContentResolver> {
    private final NetworkComponent networkComponent;

    ContentResolverProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ContentResolver get() {
      return Preconditions.checkNotNull(
          networkComponent.contentResolver(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class ConfigurationComponentProvider
      implements Provider<ConfigurationComponent> {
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
}
