package com.taltelin.mobile.http;

import android.content.ContentResolver;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.FeatureSetComponent;
import com.taltelin.mobile.FeatureSetComponent_Factory;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver_Factory;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter_Factory;
import com.taltelin.mobile.oauth.manager.OAuthTokenManager;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl_Factory;
import com.taltelin.mobile.oauth.service.OAuthIntentService;
import com.taltelin.mobile.oauth.service.OAuthIntentService_MembersInjector;
import com.taltelin.mobile.oauth.service.ws.OAuthApi;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.service.PostExecutionThread;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.domain.UserScopeIds_Factory;
import com.taltelin.mobile.util.BootstrapNotifier;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent_Factory;

import dagger.android.AndroidInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Dagger component for the network layer. Most bindings are taken from the LegacyAppComponent that
 * the builder supplies. The two OkHttpClient providers are DoubleCheck-scoped, so each of those
 * clients is created once per component instance. Every other object is built again each time it
 * is requested.
 */
public final class DaggerNetworkComponent implements NetworkComponent {
  private NetworkModule networkModule;

  private LegacyAppComponent legacyAppComponent;

  private Provider<ErrorHandlingCallAdapter.Factory> factoryProvider;

  private EnvironmentResolver_Factory environmentResolverProvider;

  private MobileServiceSelectorAdapter_Factory mobileServiceSelectorAdapterProvider;

  private FeatureSetComponent_Factory featureSetComponentProvider;

  private ApplicationEnvironmentComponent_Factory applicationEnvironmentComponentProvider;

  private NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory
      provideBaseUrl$http_adapter_releaseProvider;

  private com_taltelin_mobile_dagger_LegacyAppComponent_taltelinContext taltelinContextProvider;

  private com_taltelin_mobile_dagger_LegacyAppComponent_configurationComponent configurationComponentProvider;

  private VirtualizedServiceInterceptor_Factory virtualizedServiceInterceptorProvider;

  private AuthenticationFailedInterceptor_Factory authenticationFailedInterceptorProvider;

  private NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory
      provideChuckInterceptor$http_adapter_releaseProvider;

  private UserScopeIds_Factory userScopeIdsProvider;

  private CommonHeaderInterceptor_Factory commonHeaderInterceptorProvider;

  private TokenHeaderInterceptor_Factory tokenHeaderInterceptorProvider;

  private NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory
      provideLoggingInterceptor$http_adapter_releaseProvider;

  private CannedResponseHeaderInterceptor_Factory cannedResponseHeaderInterceptorProvider;

  private ErrorReportingInterceptor_Factory errorReportingInterceptorProvider;

  private Provider<OkHttpClient> provideNetworkScopedOkHttpProvider;

  private NetworkModule_ProvideGson$http_adapter_releaseFactory
      provideGson$http_adapter_releaseProvider;

  private NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory
      provideJsonConverterFactory$http_adapter_releaseProvider;

  private OAuthSecretInterceptor_Factory oAuthSecretInterceptorProvider;

  private OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory
      provideOAuthRetrofit$http_adapter_releaseProvider;

  private OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory
      provideOauthApi$http_adapter_releaseProvider;

  private OAuthTokenManagerImpl_Factory oAuthTokenManagerImplProvider;

  private AuthorizationInterceptor_Factory authorizationInterceptorProvider;

  private Provider<OkHttpClient> provideCommonOkHttpClient$http_adapter_releaseProvider;

  private com_taltelin_mobile_dagger_LegacyAppComponent_context contextProvider;

  private DaggerNetworkComponent(Builder builder) {
    initialize(builder);
  }

  public static NetworkComponent.Builder builder() {
    return new Builder();
  }

  /**
   * A new OAuthApi is built on each call on top of a new OAuth Retrofit. Callers must not assume
   * identity between calls.
   */
  private OAuthApi getOAuthApi() {
    return OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory.proxyProvideOauthApi$http_adapter_release(oAuthRetrofit());
  }

  /**
   * Unscoped, so every oAuthTokenManager() call and every injected service gets its own manager
   * instance.
   */
  private OAuthTokenManagerImpl getOAuthTokenManagerImpl() {
    return new OAuthTokenManagerImpl(getOAuthApi(), Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private Converter.Factory getFactory() {
    return NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory.proxyProvideJsonConverterFactory$http_adapter_release(networkModule, NetworkModule_ProvideGson$http_adapter_releaseFactory.proxyProvideGson$http_adapter_release(networkModule));
  }

  private EnvironmentResolver getEnvironmentResolver() {
    return new EnvironmentResolver(Preconditions.checkNotNull(legacyAppComponent.context(), "Cannot return null from a non-@Nullable component method"));
  }

  private MobileServiceSelectorAdapter getMobileServiceSelectorAdapter() {
    return new MobileServiceSelectorAdapter(Preconditions.checkNotNull(legacyAppComponent.context(), "Cannot return null from a non-@Nullable component method"), getEnvironmentResolver());
  }

  private FeatureSetComponent getFeatureSetComponent() {
    return new FeatureSetComponent(getMobileServiceSelectorAdapter());
  }

  private ApplicationEnvironmentComponent getApplicationEnvironmentComponent() {
    return new ApplicationEnvironmentComponent(getFeatureSetComponent());
  }

  /**
   * The base URL is resolved again on every call through a new chain: EnvironmentResolver, then
   * MobileServiceSelectorAdapter, then FeatureSetComponent, then ApplicationEnvironmentComponent.
   * A change in the selected environment therefore appears in the next Retrofit that is built.
   */
  private HttpUrl getHttpUrl() {
    return NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory.proxyProvideBaseUrl$http_adapter_release(networkModule, getApplicationEnvironmentComponent());
  }

  private HttpUrl getAtlasHttpUrl() {
    return NetworkModule_ProvideAtlasBaseUrl$http_adapter_releaseFactory.proxyProvideAtlasBaseUrl$http_adapter_release(networkModule, getApplicationEnvironmentComponent());
  }

  private OAuthSecretInterceptor getOAuthSecretInterceptor() {
    return new OAuthSecretInterceptor(Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.legacyAppComponent = builder.legacyAppComponent;
    this.networkModule = builder.networkModule;
    // SingleCheck caches the first instance without locking. Concurrent first calls may each build
    // one, but every call after that gets the cached factory.
    this.factoryProvider = SingleCheck.provider(ErrorHandlingCallAdapter_Factory_Factory.create());
    this.contextProvider = new com_taltelin_mobile_dagger_LegacyAppComponent_context(builder.legacyAppComponent);
    this.environmentResolverProvider = EnvironmentResolver_Factory.create(contextProvider);
    this.mobileServiceSelectorAdapterProvider = MobileServiceSelectorAdapter_Factory.create(contextProvider, environmentResolverProvider);
    this.featureSetComponentProvider = FeatureSetComponent_Factory.create(mobileServiceSelectorAdapterProvider);
    this.applicationEnvironmentComponentProvider = ApplicationEnvironmentComponent_Factory.create(featureSetComponentProvider);
    this.provideBaseUrl$http_adapter_releaseProvider = NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory.create(builder.networkModule, applicationEnvironmentComponentProvider);
    this.taltelinContextProvider = new com_taltelin_mobile_dagger_LegacyAppComponent_taltelinContext(builder.legacyAppComponent);
    this.configurationComponentProvider = new com_taltelin_mobile_dagger_LegacyAppComponent_configurationComponent(builder.legacyAppComponent);
    this.virtualizedServiceInterceptorProvider = VirtualizedServiceInterceptor_Factory.create(configurationComponentProvider);
    this.authenticationFailedInterceptorProvider = AuthenticationFailedInterceptor_Factory.create(taltelinContextProvider);
    this.provideChuckInterceptor$http_adapter_releaseProvider = NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory.create(builder.networkModule, taltelinContextProvider);
    this.userScopeIdsProvider = UserScopeIds_Factory.create(taltelinContextProvider);
    this.commonHeaderInterceptorProvider = CommonHeaderInterceptor_Factory.create(taltelinContextProvider, userScopeIdsProvider);
    this.tokenHeaderInterceptorProvider = TokenHeaderInterceptor_Factory.create(taltelinContextProvider);
    this.provideLoggingInterceptor$http_adapter_releaseProvider = NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory.create(builder.networkModule);
    this.cannedResponseHeaderInterceptorProvider = CannedResponseHeaderInterceptor_Factory.create(taltelinContextProvider);
    this.errorReportingInterceptorProvider = ErrorReportingInterceptor_Factory.create(taltelinContextProvider);
    // Interceptors are passed to the module factory in a fixed order. If the module adds them in
    // that order, reordering the arguments changes the order in which requests pass through them.
    // DoubleCheck makes every get() return the same client for the life of this component.
    this.provideNetworkScopedOkHttpProvider = DoubleCheck.provider(LegacyScopedNetworkModule_ProvideNetworkScopedOkHttpFactory.create(builder.legacyScopedNetworkModule, provideChuckInterceptor$http_adapter_releaseProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, provideLoggingInterceptor$http_adapter_releaseProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, AkamaiHeaderInterceptor_Factory.create(), virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider));
    this.provideGson$http_adapter_releaseProvider = NetworkModule_ProvideGson$http_adapter_releaseFactory.create(builder.networkModule);
    this.provideJsonConverterFactory$http_adapter_releaseProvider = NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory.create(builder.networkModule, provideGson$http_adapter_releaseProvider);
    this.oAuthSecretInterceptorProvider = OAuthSecretInterceptor_Factory.create(taltelinContextProvider);
    // The OAuth Retrofit takes the network-scoped client, not the common client. This keeps token
    // requests from passing through AuthorizationInterceptor, which itself needs the token manager
    // built from this Retrofit. Wiring it to the common client would make the graph circular.
    this.provideOAuthRetrofit$http_adapter_releaseProvider = OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory.create(provideJsonConverterFactory$http_adapter_releaseProvider, provideBaseUrl$http_adapter_releaseProvider, provideNetworkScopedOkHttpProvider, oAuthSecretInterceptorProvider, factoryProvider, LiveDataCallAdapterFactory_Factory.create());
    this.provideOauthApi$http_adapter_releaseProvider = OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory.create(provideOAuthRetrofit$http_adapter_releaseProvider);
    this.oAuthTokenManagerImplProvider = OAuthTokenManagerImpl_Factory.create(provideOauthApi$http_adapter_releaseProvider, taltelinContextProvider);
    // The raw Provider cast only widens OAuthTokenManagerImpl_Factory to the Provider type that
    // the interceptor factory expects. Nothing is converted at runtime.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(taltelinContextProvider, (Provider) oAuthTokenManagerImplProvider, configurationComponentProvider);
    // The common client is derived from the network-scoped client with the authorization
    // interceptor added. Both clients are DoubleCheck-scoped, so retrofit() and atlasRetrofit()
    // share one client instance.
    this.provideCommonOkHttpClient$http_adapter_releaseProvider = DoubleCheck.provider(LegacyScopedNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory.create(builder.legacyScopedNetworkModule, provideNetworkScopedOkHttpProvider, authorizationInterceptorProvider));
  }

  @Override
  public Map<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>> fakeSupportFragmentInjectorMap(
      ) {
    // Every forwarding method rejects a null from LegacyAppComponent with a NullPointerException,
    // so these accessors never return null.
    return Preconditions.checkNotNull(legacyAppComponent.fakeSupportFragmentInjectorMap(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentInjectorMapProvider(
      ) {
    return Preconditions.checkNotNull(legacyAppComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<Class<? extends android.app.Fragment>, AndroidInjector.Factory<? extends android.app.Fragment>> fakeFragmentInjectorMap(
      ) {
    return Preconditions.checkNotNull(legacyAppComponent.fakeFragmentInjectorMap(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentInjectorMapProvider(
      ) {
    return Preconditions.checkNotNull(legacyAppComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<String, AndroidInjector.Factory<? extends Fragment>> fakeFragmentStringMap() {
    return Preconditions.checkNotNull(legacyAppComponent.fakeFragmentStringMap(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<String, Provider<AndroidInjector.Factory<? extends Fragment>>> fakeSupportFragmentStringMapProvider(
      ) {
    return Preconditions.checkNotNull(legacyAppComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Map<String, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>> fakeFragmentStringMapProvider(
      ) {
    return Preconditions.checkNotNull(legacyAppComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(OAuthIntentService oAuthIntentService) {
    injectOAuthIntentService(oAuthIntentService);
  }

  @Override
  public TaltelinContext taltelinContext() {
    return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TaltelinBanner taltelinBanner() {
    return Preconditions.checkNotNull(legacyAppComponent.taltelinBanner(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConfigurationComponent configurationComponent() {
    return Preconditions.checkNotNull(legacyAppComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ConfigurationClient configurationClient() {
    return Preconditions.checkNotNull(legacyAppComponent.configurationClient(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TaltelinPreferencesManager preferencesManager() {
    return Preconditions.checkNotNull(legacyAppComponent.preferencesManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Executor executor() {
    return Preconditions.checkNotNull(legacyAppComponent.executor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return Preconditions.checkNotNull(legacyAppComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DetachableResultsReceiver detachableResultsReceiver() {
    return Preconditions.checkNotNull(legacyAppComponent.detachableResultsReceiver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Retrofit retrofit() {
    // A new Retrofit is built on each call, but it reuses the scoped common OkHttpClient and the
    // single error-handling call adapter factory. Callers should keep the result rather than call
    // this repeatedly.
    return NetworkModule_ProvideRetrofit$http_adapter_releaseFactory.proxyProvideRetrofit$http_adapter_release(networkModule, getFactory(), getHttpUrl(), provideCommonOkHttpClient$http_adapter_releaseProvider.get(), factoryProvider.get(), new LiveDataCallAdapterFactory());
  }

  @Override
  public Retrofit atlasRetrofit() {
    // Identical to retrofit() except that the base URL comes from the Atlas provider.
    return NetworkModule_ProvideAtlasRetrofit$http_adapter_releaseFactory.proxyProvideAtlasRetrofit$http_adapter_release(networkModule, getFactory(), getAtlasHttpUrl(), provideCommonOkHttpClient$http_adapter_releaseProvider.get(), factoryProvider.get(), new LiveDataCallAdapterFactory());
  }

  @Override
  public OAuthTokenManager oAuthTokenManager() {
    return getOAuthTokenManagerImpl();
  }

  @Override
  public Retrofit oAuthRetrofit() {
    // The OAuth Retrofit uses the general base URL together with the network-scoped client, which
    // has no authorization interceptor. The secret interceptor is passed separately and is newly
    // created on each call.
    return OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory.proxyProvideOAuthRetrofit$http_adapter_release(getFactory(), getHttpUrl(), provideNetworkScopedOkHttpProvider.get(), getOAuthSecretInterceptor(), factoryProvider.get(), new LiveDataCallAdapterFactory());
  }

  @Override
  public Context context() {
    return Preconditions.checkNotNull(legacyAppComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ContentResolver contentResolver() {
    return Preconditions.checkNotNull(legacyAppComponent.contentResolver(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public TaltelinUserManagerComponent taltelinUserManagerComponent() {
    return Preconditions.checkNotNull(legacyAppComponent.taltelinUserManagerComponent(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BootstrapNotifier bootstrapNotifier() {
    return Preconditions.checkNotNull(legacyAppComponent.bootstrapNotifier(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Field injection only: the instance passed in is the same one returned.
   */
  private OAuthIntentService injectOAuthIntentService(OAuthIntentService instance) {
    OAuthIntentService_MembersInjector.injectOAuthTokenManager(instance, getOAuthTokenManagerImpl());
    return instance;
  }

  private static final class Builder implements NetworkComponent.Builder {
    private NetworkModule networkModule;

    private LegacyAppComponent legacyAppComponent;

    private LegacyScopedNetworkModule legacyScopedNetworkModule;

    @Override
    public Builder appComponent(LegacyAppComponent builder) {
      // Null is rejected here when the component is set, not later at build().
      this.legacyAppComponent = Preconditions.checkNotNull(builder);
      return this;
    }

    @Override
    public NetworkComponent build() {
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (legacyScopedNetworkModule == null) {
        this.legacyScopedNetworkModule = new LegacyScopedNetworkModule();
      }
      if (legacyAppComponent == null) {
        throw new IllegalStateException(LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerNetworkComponent(this);
    }
  }

  /**
   * Provider adapter that reads taltelinContext() from LegacyAppComponent on every get(). Nothing is
   * cached, so a changed value on the app component is seen by the next object that gets built.
   */
  private static class com_taltelin_mobile_dagger_LegacyAppComponent_taltelinContext implements Provider<TaltelinContext> {
    private final LegacyAppComponent legacyAppComponent;

    com_taltelin_mobile_dagger_LegacyAppComponent_taltelinContext(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same per-call forwarding as the other adapters, here for configurationComponent().
   */
  private static class com_taltelin_mobile_dagger_LegacyAppComponent_configurationComponent implements Provider<ConfigurationComponent> {
    private final LegacyAppComponent legacyAppComponent;

    com_taltelin_mobile_dagger_LegacyAppComponent_configurationComponent(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public ConfigurationComponent get() {
      return Preconditions.checkNotNull(legacyAppComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same per-call forwarding, here for context(). It feeds the environment resolver chain.
   */
  private static class com_taltelin_mobile_dagger_LegacyAppComponent_context implements Provider<Context> {
    private final LegacyAppComponent legacyAppComponent;

    com_taltelin_mobile_dagger_LegacyAppComponent_context(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(legacyAppComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
