/*
 * Builds the object graph behind a product card coupon view and hands the view a presenter. A
 * Builder takes the AppComponent, build supplies the three modules and fails without it, and
 * initialize copies all four into fields before any getter runs. Each inject call walks the
 * private getters down from the presenter: a repository over load, remove and cache interactors,
 * where the load and remove interactors reach the coupon web service through Retrofit. That
 * Retrofit's client adds an authorization interceptor whose token manager uses a second, OAuth
 * Retrofit on the base client. Every getter builds fresh objects, so one inject creates two
 * separate web service stacks, one for each of those interactors.
 */
package com.taltelin.mobile.components.product_card_coupon;

import com.readystatesoftware.chuck.ChuckInterceptor;
import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.cache.MostRelevantCouponCacheInteractor;
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponLoadInteractor;
import com.taltelin.mobile.couponsreformation.interactor.MostRelevantCouponRemoveInteractor;
import com.taltelin.mobile.couponsreformation.repository.MostRelevantCouponRepository;
import com.taltelin.mobile.dagger.AppComponent;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule_ProvideCouponDatabaseFactory;
import com.taltelin.mobile.digitalcoupons.service.CouponProviderModule_ProvideCouponServiceFactory;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.http.AkamaiHeaderInterceptor;
import com.taltelin.mobile.http.AuthenticationFailedInterceptor;
import com.taltelin.mobile.http.AuthorizationInterceptor;
import com.taltelin.mobile.http.CannedResponseHeaderInterceptor;
import com.taltelin.mobile.http.CommonHeaderInterceptor;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter_Factory_Factory;
import com.taltelin.mobile.http.ErrorReportingInterceptor;
import com.taltelin.mobile.http.LegacyNetworkModule;
import com.taltelin.mobile.http.LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory;
import com.taltelin.mobile.http.LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthSecretInterceptor;
import com.taltelin.mobile.http.TokenHeaderInterceptor_Factory;
import com.taltelin.mobile.http.VirtualizedServiceInterceptor;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl;
import com.taltelin.mobile.oauth.service.ws.OAuthApi;
import com.taltelin.mobile.user.domain.UserScopeIds;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Component of ProductCardCouponView (Dagger 2.18 shape). Nothing in its graph is scoped but the
 * reusable call adapter factory, so each inject call builds a new presenter over a new repository,
 * new interactors and a new Retrofit coupon service; the app-wide objects come from AppComponent.
 */
public final class DaggerProductCouponCardViewComponent implements ProductCouponCardViewComponent {
  /**
   * Source of the app-wide dependencies (context, executors, configuration, content resolver);
   * build and the builder's setter keep it non-null by the time any getter reads it.
   */
  private AppComponent appComponent;

  private CouponProviderModule couponProviderModule;

  private LegacyNetworkModule legacyNetworkModule;

  private NetworkModule networkModule;

  /**
   * Supplies the error-handling call adapter factory to both Retrofit builders; assigned once in
   * initialize.
   */
  private Provider<ErrorHandlingCallAdapter.Factory> factoryProvider;

  private DaggerProductCouponCardViewComponent(Builder builder) {
    initialize(builder);
  }

  public static ProductCouponCardViewComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Asks AppComponent on every call rather than caching; checkNotNull throws with this message if
   * AppComponent returns null, as it does for each AppComponent accessor below.
   */
  private TaltelinContext getTaltelinContext() {
    return Preconditions.checkNotNull(appComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Makes a new Gson through the network module and wraps it in the JSON converter factory, so
   * each Retrofit gets its own instance.
   */
  private Converter.Factory getFactory() {
    return NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory.proxyProvideJsonConverterFactory$http_adapter_release(networkModule, NetworkModule_ProvideGson$http_adapter_releaseFactory.proxyProvideGson$http_adapter_release(networkModule));
  }

  /**
   * Queries AppComponent's context twice, once for the service selector adapter and once for its
   * environment resolver, and nests the result into the environment component that the base URL is
   * derived from.
   */
  private ApplicationEnvironmentComponent getApplicationEnvironmentComponent() {
    return new ApplicationEnvironmentComponent(new FeatureSetComponent(new MobileServiceSelectorAdapter(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method"), new EnvironmentResolver(Preconditions.checkNotNull(appComponent.context(), "Cannot return null from a non-@Nullable component method")))));
  }

  private HttpUrl getHttpUrl() {
    // The network module derives the base URL from that environment component; each Retrofit
    // builder calls this separately.
    return NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory.proxyProvideBaseUrl$http_adapter_release(networkModule, getApplicationEnvironmentComponent());
  }

  private ChuckInterceptor getChuckInterceptor() {
    return NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory.proxyProvideChuckInterceptor$http_adapter_release(networkModule, getTaltelinContext());
  }

  private CommonHeaderInterceptor getCommonHeaderInterceptor() {
    // Both constructor arguments draw on the same context, the second through UserScopeIds.
    return new CommonHeaderInterceptor(getTaltelinContext(), new UserScopeIds(getTaltelinContext()));
  }

  private VirtualizedServiceInterceptor getVirtualizedServiceInterceptor() {
    // Reads the AppComponent configuration component, the same source the authorization
    // interceptor receives.
    return new VirtualizedServiceInterceptor(Preconditions.checkNotNull(appComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The base client: the network interceptors and the two application interceptors, without
   * authorization.
   */
  private OkHttpClient getNamedOkHttpClient() {
    // Runs twice per web service stack, once under the OAuth Retrofit and once as the base of the
    // authorized client, each time yielding a new client.
    return LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory.proxyProvideNetworkScopedOkHttp(legacyNetworkModule, getChuckInterceptor(), getCommonHeaderInterceptor(), TokenHeaderInterceptor_Factory.newTokenHeaderInterceptor(getTaltelinContext()), NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory.proxyProvideLoggingInterceptor$http_adapter_release(networkModule), new CannedResponseHeaderInterceptor(getTaltelinContext()), new ErrorReportingInterceptor(getTaltelinContext()), new AkamaiHeaderInterceptor(), getVirtualizedServiceInterceptor(), new AuthenticationFailedInterceptor(getTaltelinContext()));
  }

  private Retrofit getNamedRetrofit() {
    // Built on the base client rather than getOkHttpClient: getOkHttpClient needs the
    // authorization interceptor, which needs this Retrofit's API, so using it here would recurse
    // without end. OAuthSecretInterceptor is added only on this side.
    return OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory.proxyProvideOAuthRetrofit$http_adapter_release(getFactory(), getHttpUrl(), getNamedOkHttpClient(), new OAuthSecretInterceptor(getTaltelinContext()), factoryProvider.get(), new LiveDataCallAdapterFactory());
  }

  private OAuthApi getOAuthApi() {
    return OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory.proxyProvideOauthApi$http_adapter_release(getNamedRetrofit());
  }

  private AuthorizationInterceptor getAuthorizationInterceptor() {
    // Combines the context, a new token manager over a fresh OAuth API and the configuration
    // component; this interceptor is the only piece the authorized client adds to the base one.
    return new AuthorizationInterceptor(getTaltelinContext(), new OAuthTokenManagerImpl(getOAuthApi(), getTaltelinContext()), Preconditions.checkNotNull(appComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method"));
  }

  private OkHttpClient getOkHttpClient() {
    // Passes the base client and the authorization interceptor to the legacy module, which returns
    // the client the coupon service runs on.
    return LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory.proxyProvideCommonOkHttpClient$http_adapter_release(legacyNetworkModule, getNamedOkHttpClient(), getAuthorizationInterceptor());
  }

  private Retrofit getRetrofit() {
    // Uses the same kinds of converter, base URL and call adapter factories as the OAuth Retrofit,
    // but over the authorized client.
    return NetworkModule_ProvideRetrofit$http_adapter_releaseFactory.proxyProvideRetrofit$http_adapter_release(networkModule, getFactory(), getHttpUrl(), getOkHttpClient(), factoryProvider.get(), new LiveDataCallAdapterFactory());
  }

  private CouponService getCouponService() {
    // The coupon module creates the service from that Retrofit.
    return CouponProviderModule_ProvideCouponServiceFactory.proxyProvideCouponService(couponProviderModule, getRetrofit());
  }

  private CouponWebServiceAdapter getCouponWebServiceAdapter() {
    return new CouponWebServiceAdapter(getCouponService());
  }

  private MostRelevantCouponLoadInteractor getMostRelevantCouponLoadInteractor() {
    // Load and remove take the same executor and post-execution thread from AppComponent, but each
    // builds its own web service adapter and so its own network stack.
    return new MostRelevantCouponLoadInteractor(Preconditions.checkNotNull(appComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), getTaltelinContext(), getCouponWebServiceAdapter());
  }

  private MostRelevantCouponRemoveInteractor getMostRelevantCouponRemoveInteractor() {
    return new MostRelevantCouponRemoveInteractor(Preconditions.checkNotNull(appComponent.executor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(appComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"), getTaltelinContext(), getCouponWebServiceAdapter());
  }

  private CouponPersistor getCouponPersistor() {
    // The coupon module provides the coupon database from the context; CouponRepo wraps it and
    // CouponPersistor wraps the repo.
    return new CouponPersistor(new CouponRepo(CouponProviderModule_ProvideCouponDatabaseFactory.proxyProvideCouponDatabase(couponProviderModule, getTaltelinContext()), getTaltelinContext()));
  }

  private MostRelevantCouponCacheInteractor getMostRelevantCouponCacheInteractor() {
    // Covers only the local side, from the content resolver, the persistor and a new
    // CouponRetriever, with no network stack.
    return new MostRelevantCouponCacheInteractor(Preconditions.checkNotNull(appComponent.contentResolver(), "Cannot return null from a non-@Nullable component method"), getCouponPersistor(), new CouponRetriever(), getTaltelinContext());
  }

  private MostRelevantCouponRepository getMostRelevantCouponRepository() {
    // Besides the executors inside its interactors, the repository also takes the AppComponent
    // executor directly.
    return new MostRelevantCouponRepository(getMostRelevantCouponLoadInteractor(), getMostRelevantCouponRemoveInteractor(), getMostRelevantCouponCacheInteractor(), Preconditions.checkNotNull(appComponent.executor(), "Cannot return null from a non-@Nullable component method"));
  }

  private ProductCardCouponPresenter getProductCardCouponPresenter() {
    return new ProductCardCouponPresenter(getMostRelevantCouponRepository(), getTaltelinContext());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The constructor calls this first, so these fields are set before any getter can read them.
    this.appComponent = builder.appComponent;
    this.networkModule = builder.networkModule;
    this.legacyNetworkModule = builder.legacyNetworkModule;
    this.couponProviderModule = builder.couponProviderModule;
    // SingleCheck caches the first factory it creates, so every factoryProvider.get() in this
    // component returns that instance.
    this.factoryProvider = SingleCheck.provider(ErrorHandlingCallAdapter_Factory_Factory.create());
  }

  @Override
  public void inject(ProductCardCouponView productCardCouponView) {
    injectProductCardCouponView(productCardCouponView);
  }

  private ProductCardCouponView injectProductCardCouponView(ProductCardCouponView instance) {
    // Hands a newly built presenter to the view through its members injector and returns the same
    // view, which inject ignores.
    ProductCardCouponView_MembersInjector.injectProductCardCouponPresenter(instance, getProductCardCouponPresenter());
    return instance;
  }

  private static final class Builder implements ProductCouponCardViewComponent.Builder {
    private CouponProviderModule couponProviderModule;

    private NetworkModule networkModule;

    private LegacyNetworkModule legacyNetworkModule;

    private AppComponent appComponent;

    @Override
    public ProductCouponCardViewComponent build() {
      // This builder has no setters for the three modules, so build creates them here; the
      // AppComponent check comes after and throws IllegalStateException naming AppComponent's
      // class when it was never set.
      if (couponProviderModule == null) {
        this.couponProviderModule = new CouponProviderModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (legacyNetworkModule == null) {
        this.legacyNetworkModule = new LegacyNetworkModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProductCouponCardViewComponent(this);
    }

    @Override
    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here at once rather than surfacing as an unset component at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
