package com.taltelin.mobile.productcatalog.productdetails.config.coupons;

import android.content.ContentResolver;
import android.content.Context;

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
import com.taltelin.mobile.http.NetworkComponent;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver_Factory;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter_Factory;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponView;
import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponView_MembersInjector;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.user.pid.UserPidComponent;
import com.taltelin.mobile.user.pid.UserPidComponent_Factory;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent_Factory;

import dagger.internal.DelegateFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Object graph for PersonalizedCouponView. It has two parallel paths. The get* methods build fresh
 * instances directly on every call. The *Provider fields, wired once in initialize, build
 * instances lazily through factories. Everything reaches the outside world through the single
 * NetworkComponent handed to the builder.
 */
public final class DaggerPersonalizedCouponComponent implements PersonalizedCouponComponent {
  private PersonalizedCouponModule personalizedCouponModule;

  private ContextProvider contextProvider;

  private Provider<CouponLoadJob> couponLoadJobProvider;

  private CouponProviderModule couponProviderModule;

  private CouponAddInteractor_Factory couponAddInteractorProvider;

  private Provider<Map<String, Provider<Job>>> mapOfStringAndProviderOfJobProvider;

  private AnalyticsJobCreator_Factory analyticsJobCreatorProvider;

  private EnvironmentResolver_Factory environmentResolverProvider;

  private MobileServiceSelectorAdapter_Factory mobileServiceSelectorAdapterProvider;

  private NetworkComponent networkComponent;

  private FeatureSetComponent_Factory featureSetComponentProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private TaltelinContextProvider taltelinContextProvider;

  private CouponWebServiceAdapter_Factory couponWebServiceAdapterProvider;

  private CouponRemoveInteractor_Factory couponRemoveInteractorProvider;

  private RetrofitProvider retrofitProvider;

  private CouponProviderModule_ProvideCouponServiceFactory provideCouponServiceProvider;

  private CouponActionAnalyticsInteractor_Factory couponActionAnalyticsInteractorProvider;

  private CouponRepository_Factory couponRepositoryProvider;

  private PendingCouponModule_ProvidePendingCouponDaoFactory providePendingCouponDaoProvider;

  private ConfigurationComponentProvider configurationComponentProvider;

  private UserPidComponent_Factory userPidComponentProvider;

  private ExecutorProvider executorProvider;

  private ApplicationEnvironmentComponent_Factory applicationEnvironmentComponentProvider;

  private PendingCouponRepository_Factory pendingCouponRepositoryProvider;

  private ConfigurationClientProvider configurationClientProvider;

  private CouponSubGroupMapperInteractor_Factory couponSubGroupMapperInteractorProvider;

  private CouponRepo_Factory couponRepoProvider;

  private CouponProviderModule_ProvideCouponDatabaseFactory provideCouponDatabaseProvider;

  private ContentResolverProvider contentResolverProvider;

  private CouponPersistor_Factory couponPersistorProvider;

  private CouponCacheInteractor_Factory couponCacheInteractorProvider;

  private CouponRefreshInteractor_Factory couponRefreshInteractorProvider;

  private AnalyticsManagerSingletonModule analyticsManagerSingletonModule;

  private AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory provideSingletonAnalyticsManagerProvider;

  /**
   * All wiring happens here, once per component. The builder has already rejected a missing
   * NetworkComponent or PersonalizedCouponModule, so initialize can read them without null checks.
   */
  private DaggerPersonalizedCouponComponent(Builder builder) {
    initialize(builder);
  }

  public static PersonalizedCouponComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Each call fetches Retrofit again from the NetworkComponent and asks the module for a service.
   * Nothing here keeps the result between calls.
   */
  private CouponService getCouponService() {
    return CouponProviderModule_ProvideCouponServiceFactory.proxyProvideCouponService(couponProviderModule, retrofitProvider.get());
  }

  private CouponWebServiceAdapter getCouponWebServiceAdapter() {
    return new CouponWebServiceAdapter(getCouponService());
  }

  /**
   * The add, remove and refresh interactors each get their own CouponWebServiceAdapter and their
   * own new CouponServiceAnalyticsInteractor. No instance is shared between them.
   */
  private CouponAddInteractor getCouponAddInteractor() {
    return new CouponAddInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), getCouponWebServiceAdapter(), new CouponServiceAnalyticsInteractor());
  }

  private CouponRemoveInteractor getCouponRemoveInteractor() {
    return new CouponRemoveInteractor(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), getCouponWebServiceAdapter(), new CouponServiceAnalyticsInteractor());
  }

  private CouponRefreshInteractor getCouponRefreshInteractor() {
    return new CouponRefreshInteractor(taltelinContextProvider.get(), executorProvider.get(), postExecutionThreadProvider.get(), getCouponWebServiceAdapter(), new CouponServiceAnalyticsInteractor());
  }

  /**
   * This runs once for every CouponRepo built. In one getCouponRepository call that happens twice:
   * once through the persistor and once through the sub-group mapper.
   */
  private CouponDatabase getCouponDatabase() {
    return CouponProviderModule_ProvideCouponDatabaseFactory.proxyProvideCouponDatabase(couponProviderModule, taltelinContextProvider.get());
  }

  private CouponRepo getCouponRepo() {
    return new CouponRepo(getCouponDatabase(), taltelinContextProvider.get());
  }

  private CouponPersistor getCouponPersistor() {
    return new CouponPersistor(getCouponRepo());
  }

  private CouponCacheInteractor getCouponCacheInteractor() {
    return new CouponCacheInteractor(contentResolverProvider.get(), getCouponPersistor(), taltelinContextProvider.get(), executorProvider.get());
  }

  private EnvironmentResolver getEnvironmentResolver() {
    return new EnvironmentResolver(contextProvider.get());
  }

  private MobileServiceSelectorAdapter getMobileServiceSelectorAdapter() {
    return new MobileServiceSelectorAdapter(contextProvider.get(), getEnvironmentResolver());
  }

  private FeatureSetComponent getFeatureSetComponent() {
    return new FeatureSetComponent(getMobileServiceSelectorAdapter());
  }

  private ApplicationEnvironmentComponent getApplicationEnvironmentComponent() {
    return new ApplicationEnvironmentComponent(getFeatureSetComponent());
  }

  /**
   * The raw Provider cast is needed because the field is typed Provider<CouponLoadJob>, while the
   * map wants Provider<Job>. The key "CouponLoadJob" is the only job this map can resolve. After
   * initialize, the field holds the real factory, not the delegate.
   */
  @SuppressWarnings("unchecked")
  private Map<String, Provider<Job>> getMapOfStringAndProviderOfJob() {
    return Collections.<String, Provider<Job>>singletonMap("CouponLoadJob", (Provider) couponLoadJobProvider);
  }

  private AnalyticsJobCreator getAnalyticsJobCreator() {
    return AnalyticsJobCreator_Factory.newAnalyticsJobCreator(getMapOfStringAndProviderOfJob());
  }

  /**
   * Builds a whole new environment chain (resolver, selector adapter, feature set) and a new job
   * creator on each call. How many AnalyticsManager instances result depends on the module method.
   */
  private AnalyticsManager getAnalyticsManager() {
    return AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory.proxyProvideSingletonAnalyticsManager(analyticsManagerSingletonModule, taltelinContextProvider.get(), getApplicationEnvironmentComponent(), configurationClientProvider.get(), getAnalyticsJobCreator());
  }

  private UserPidComponent getUserPidComponent() {
    return new UserPidComponent(taltelinContextProvider.get());
  }

  private CouponActionAnalyticsInteractor getCouponActionAnalyticsInteractor() {
    return new CouponActionAnalyticsInteractor(taltelinContextProvider.get(), configurationComponentProvider.get(), getAnalyticsManager(), getUserPidComponent());
  }

  /**
   * The DAO comes from the Android Context, not from the TaltelinContext that the coupon database
   * uses.
   */
  private PendingCouponDao getPendingCouponDao() {
    return PendingCouponModule_ProvidePendingCouponDaoFactory.proxyProvidePendingCouponDao(contextProvider.get());
  }

  private PendingCouponRepository getPendingCouponRepository() {
    return new PendingCouponRepository(getPendingCouponDao(), executorProvider.get());
  }

  private CouponSubGroupMapperInteractor getCouponSubGroupMapperInteractor() {
    return new CouponSubGroupMapperInteractor(executorProvider.get(), getCouponRepo());
  }

  /**
   * Each call builds a complete, unshared repository graph. Every injected view therefore gets its
   * own interactors, repos and analytics objects.
   */
  private CouponRepository getCouponRepository() {
    return new CouponRepository(getCouponAddInteractor(), getCouponRemoveInteractor(), getCouponRefreshInteractor(), getCouponCacheInteractor(), getCouponActionAnalyticsInteractor(), new CouponServiceAnalyticsInteractor(), getPendingCouponRepository(), getCouponSubGroupMapperInteractor(), taltelinContextProvider.get());
  }

  /**
   * Order matters. A provider must be assigned before any factory that takes it as an argument, or
   * the factory captures null. The coupon-load-job cycle is the one place where a placeholder
   * stands in for a provider that does not exist yet.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.personalizedCouponModule = builder.personalizedCouponModule;
    this.networkComponent = builder.networkComponent;
    this.couponProviderModule = builder.couponProviderModule;
    this.analyticsManagerSingletonModule = builder.analyticsManagerSingletonModule;
    // All of these adapters read from the same NetworkComponent lazily, on every get(). Assigning
    // them here does not touch the component.
    this.contextProvider = new ContextProvider(builder.networkComponent);
    this.retrofitProvider = new RetrofitProvider(builder.networkComponent);
    this.provideCouponServiceProvider = CouponProviderModule_ProvideCouponServiceFactory.create(builder.couponProviderModule, retrofitProvider);
    this.couponWebServiceAdapterProvider = CouponWebServiceAdapter_Factory.create(provideCouponServiceProvider);
    this.executorProvider = new ExecutorProvider(builder.networkComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.networkComponent);
    this.taltelinContextProvider = new TaltelinContextProvider(builder.networkComponent);
    // Each factory gets its own CouponServiceAnalyticsInteractor factory. They are created inline
    // rather than shared.
    this.couponAddInteractorProvider = CouponAddInteractor_Factory.create(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider, CouponServiceAnalyticsInteractor_Factory.create());
    this.couponRemoveInteractorProvider = CouponRemoveInteractor_Factory.create(executorProvider, postExecutionThreadProvider, taltelinContextProvider, couponWebServiceAdapterProvider, CouponServiceAnalyticsInteractor_Factory.create());
    this.couponRefreshInteractorProvider = CouponRefreshInteractor_Factory.create(taltelinContextProvider, executorProvider, postExecutionThreadProvider, couponWebServiceAdapterProvider, CouponServiceAnalyticsInteractor_Factory.create());
    this.contentResolverProvider = new ContentResolverProvider(builder.networkComponent);
    this.provideCouponDatabaseProvider = CouponProviderModule_ProvideCouponDatabaseFactory.create(builder.couponProviderModule, taltelinContextProvider);
    this.couponRepoProvider = CouponRepo_Factory.create(provideCouponDatabaseProvider, taltelinContextProvider);
    this.couponPersistorProvider = CouponPersistor_Factory.create(couponRepoProvider);
    this.couponCacheInteractorProvider = CouponCacheInteractor_Factory.create(contentResolverProvider, couponPersistorProvider, taltelinContextProvider, executorProvider);
    this.configurationComponentProvider = new ConfigurationComponentProvider(builder.networkComponent);
    this.environmentResolverProvider = EnvironmentResolver_Factory.create(contextProvider);
    this.mobileServiceSelectorAdapterProvider = MobileServiceSelectorAdapter_Factory.create(contextProvider, environmentResolverProvider);
    this.featureSetComponentProvider = FeatureSetComponent_Factory.create(mobileServiceSelectorAdapterProvider);
    this.applicationEnvironmentComponentProvider = ApplicationEnvironmentComponent_Factory.create(featureSetComponentProvider);
    this.configurationClientProvider = new ConfigurationClientProvider(builder.networkComponent);
    // The coupon load job depends on the repository, which in turn needs the job map; a delegate breaks the cycle.
    this.couponLoadJobProvider = new DelegateFactory<>();
    // This captures the delegate itself, not whatever the field will later hold. That is why the
    // job map still works after the field is reassigned further down. The size is 1, matching the
    // single entry.
    this.mapOfStringAndProviderOfJobProvider = MapProviderFactory.<String, Job>builder(1).put("CouponLoadJob", (Provider) this.couponLoadJobProvider).build();
    this.analyticsJobCreatorProvider = AnalyticsJobCreator_Factory.create(mapOfStringAndProviderOfJobProvider);
    // The analytics manager depends on the job map, which reaches the coupon load job, which in
    // turn needs the coupon repository. The repository needs this manager, and that closes the
    // loop.
    this.provideSingletonAnalyticsManagerProvider = AnalyticsManagerSingletonModule_ProvideSingletonAnalyticsManagerFactory.create(builder.analyticsManagerSingletonModule, taltelinContextProvider, applicationEnvironmentComponentProvider, configurationClientProvider, analyticsJobCreatorProvider);
    this.userPidComponentProvider = UserPidComponent_Factory.create(taltelinContextProvider);
    this.couponActionAnalyticsInteractorProvider = CouponActionAnalyticsInteractor_Factory.create(taltelinContextProvider, configurationComponentProvider, provideSingletonAnalyticsManagerProvider, userPidComponentProvider);
    this.providePendingCouponDaoProvider = PendingCouponModule_ProvidePendingCouponDaoFactory.create(contextProvider);
    this.pendingCouponRepositoryProvider = PendingCouponRepository_Factory.create(providePendingCouponDaoProvider, executorProvider);
    this.couponSubGroupMapperInteractorProvider = CouponSubGroupMapperInteractor_Factory.create(executorProvider, couponRepoProvider);
    this.couponRepositoryProvider = CouponRepository_Factory.create(couponAddInteractorProvider, couponRemoveInteractorProvider, couponRefreshInteractorProvider, couponCacheInteractorProvider, couponActionAnalyticsInteractorProvider, CouponServiceAnalyticsInteractor_Factory.create(), pendingCouponRepositoryProvider, couponSubGroupMapperInteractorProvider, taltelinContextProvider);
    // Keep a typed handle on the placeholder before the field is overwritten on the next line.
    // Without it, the delegate could never be given its target.
    DelegateFactory<CouponLoadJob> couponLoadJobDelegate = (DelegateFactory<CouponLoadJob>) this.couponLoadJobProvider;
    // The real factory receives couponRepositoryProvider. That provider is already complete,
    // because everything it needs was assigned above.
    this.couponLoadJobProvider = CouponLoadJob_Factory.create(providePendingCouponDaoProvider, couponWebServiceAdapterProvider, couponRepositoryProvider);
    // This must run exactly once, and before any provider from the map is used. Until then,
    // calling get() on the placeholder fails.
    couponLoadJobDelegate.setDelegatedProvider(this.couponLoadJobProvider);
  }

  @Override
  public void inject(PersonalizedCouponView view) {
    injectPersonalizedCouponView(view);
  }

  /**
   * The presenter comes straight from the module on each injection. The repository is built fresh,
   * so two views never share coupon state through this component.
   */
  private PersonalizedCouponView injectPersonalizedCouponView(PersonalizedCouponView instance) {
    PersonalizedCouponView_MembersInjector.injectPresenter(instance, PersonalizedCouponModule_ProvidePersonlizedCouponPresenterFactory.proxyProvidePersonlizedCouponPresenter(personalizedCouponModule));
    PersonalizedCouponView_MembersInjector.injectCouponRepository(instance, getCouponRepository());
    return instance;
  }

  /**
   * Collects the required inputs. A setter throws NullPointerException on a null argument instead
   * of deferring the failure to build().
   */
  private static final class Builder implements PersonalizedCouponComponent.Builder {
    private PersonalizedCouponModule personalizedCouponModule;

    private CouponProviderModule couponProviderModule;

    private AnalyticsManagerSingletonModule analyticsManagerSingletonModule;

    private NetworkComponent networkComponent;

    private Builder() {
    }

    @Override
    public Builder personalizedCouponModule(PersonalizedCouponModule personalizedCouponModule) {
      this.personalizedCouponModule = Preconditions.checkNotNull(personalizedCouponModule);
      return this;
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }

    @Override
    public PersonalizedCouponComponent build() {
      // Required. There is no default for this module, and the presenter is taken from it.
      if (personalizedCouponModule == null) {
        throw new IllegalStateException(PersonalizedCouponModule.class.getCanonicalName() + " must be set");
      }
      // Optional. A default instance is created when none was supplied.
      if (couponProviderModule == null) {
        this.couponProviderModule = new CouponProviderModule();
      }
      if (analyticsManagerSingletonModule == null) {
        this.analyticsManagerSingletonModule = new AnalyticsManagerSingletonModule();
      }
      // Required. Every external dependency (Context, Retrofit, executors, TaltelinContext,
      // ContentResolver, configuration) is read from this component.
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalizedCouponComponent(this);
    }
  }

  /**
   * Adapts a NetworkComponent accessor to Provider. Each get() asks the component again and caches
   * nothing. A null answer fails fast here instead of surfacing later inside a constructor.
   */
  private static class ContextProvider implements Provider<Context> {
    private final NetworkComponent networkComponent;

    ContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Context get() {
      Context result = networkComponent.context();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Same pattern for Retrofit. It feeds the coupon service built through CouponProviderModule.
   */
  private static class RetrofitProvider implements Provider<Retrofit> {
    private final NetworkComponent networkComponent;

    RetrofitProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Retrofit get() {
      Retrofit result = networkComponent.retrofit();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * The Executor is shared by the interactors, the cache interactor and the pending-coupon
   * repository. Whatever the component returns is passed straight through.
   */
  private static class ExecutorProvider implements Provider<Executor> {
    private final NetworkComponent networkComponent;

    ExecutorProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public Executor get() {
      Executor result = networkComponent.executor();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Same pattern for PostExecutionThread. It is used by the add, remove and refresh interactors.
   */
  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final NetworkComponent networkComponent;

    PostExecutionThreadProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public PostExecutionThread get() {
      PostExecutionThread result = networkComponent.postExecutionThread();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * TaltelinContext is the most widely used input. It reaches the interactors, the coupon database,
   * the repos, the analytics manager and the user id component.
   */
  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final NetworkComponent networkComponent;

    TaltelinContextProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public TaltelinContext get() {
      TaltelinContext result = networkComponent.taltelinContext();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Same pattern for ContentResolver. Only the cache interactor uses it.
   */
  private static class ContentResolverProvider implements Provider<ContentResolver> {
    private final NetworkComponent networkComponent;

    ContentResolverProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ContentResolver get() {
      ContentResolver result = networkComponent.contentResolver();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Same pattern for ConfigurationClient. Only the analytics manager uses it.
   */
  private static class ConfigurationClientProvider implements Provider<ConfigurationClient> {
    private final NetworkComponent networkComponent;

    ConfigurationClientProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ConfigurationClient get() {
      ConfigurationClient result = networkComponent.configurationClient();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }

  /**
   * Same pattern for ConfigurationComponent. It is consumed by the coupon action analytics
   * interactor.
   */
  private static class ConfigurationComponentProvider implements Provider<ConfigurationComponent> {
    private final NetworkComponent networkComponent;

    ConfigurationComponentProvider(NetworkComponent networkComponent) {
      this.networkComponent = networkComponent;
    }

    @Override
    public ConfigurationComponent get() {
      ConfigurationComponent result = networkComponent.configurationComponent();
      if (result == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
      }
      return result;
    }
  }
}
