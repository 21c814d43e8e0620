package com.taltelin.mobile.thirdpartyintegration.walgreens.di;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.taltelin.mobile.FeatureSetComponent_Factory;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.dagger.LegacyAppComponent;
import com.taltelin.mobile.http.AkamaiHeaderInterceptor_Factory;
import com.taltelin.mobile.http.AuthenticationFailedInterceptor_Factory;
import com.taltelin.mobile.http.AuthorizationInterceptor_Factory;
import com.taltelin.mobile.http.CannedResponseHeaderInterceptor_Factory;
import com.taltelin.mobile.http.CommonHeaderInterceptor_Factory;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter;
import com.taltelin.mobile.http.ErrorHandlingCallAdapter_Factory_Factory;
import com.taltelin.mobile.http.ErrorReportingInterceptor_Factory;
import com.taltelin.mobile.http.LegacyNetworkModule;
import com.taltelin.mobile.http.LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory;
import com.taltelin.mobile.http.LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory;
import com.taltelin.mobile.http.LiveDataCallAdapterFactory_Factory;
import com.taltelin.mobile.http.NetworkModule;
import com.taltelin.mobile.http.NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideGson$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory;
import com.taltelin.mobile.http.NetworkModule_ProvideRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory;
import com.taltelin.mobile.http.OAuthSecretInterceptor_Factory;
import com.taltelin.mobile.http.TokenHeaderInterceptor_Factory;
import com.taltelin.mobile.http.VirtualizedServiceInterceptor_Factory;
import com.taltelin.mobile.mobileserviceselector.client.EnvironmentResolver_Factory;
import com.taltelin.mobile.mobileserviceselector.client.adapter.MobileServiceSelectorAdapter_Factory;
import com.taltelin.mobile.oauth.manager.OAuthTokenManagerImpl_Factory;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory;
import com.taltelin.mobile.storelocator.StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory;
import com.taltelin.mobile.storelocator.StoreRepo_Factory;
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity;
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensOnboardingActivity_MembersInjector;
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensWelcomeFragment;
import com.taltelin.mobile.thirdpartyintegration.walgreens.ui.WalgreensWelcomeFragment_MembersInjector;
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel;
import com.taltelin.mobile.thirdpartyintegration.walgreens.viewmodel.WalgreensViewModel_Factory;
import com.taltelin.mobile.user.domain.UserScopeIds_Factory;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent_Factory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory;
import com.taltelin.mobile.viewmodel.ProvidingViewModelFactory_Factory;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.Map;

import javax.inject.Provider;

/**
 * Dagger component that wires the Walgreens onboarding screens. It builds its own network stack
 * (Gson, OkHttp, Retrofit, OAuth) on top of a parent LegacyAppComponent. Every binding is a
 * per-call factory unless it is wrapped in SingleCheck, so each injection gets a fresh graph
 * except for the call adapter factory and the view model factory.
 */
@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerWalgreensComponent implements WalgreensComponent {
  private ApplicationEnvironmentComponent_Factory applicationEnvironmentComponentProvider;

  private AuthenticationFailedInterceptor_Factory authenticationFailedInterceptorProvider;

  private AuthorizationInterceptor_Factory authorizationInterceptorProvider;

  private CannedResponseHeaderInterceptor_Factory cannedResponseHeaderInterceptorProvider;

  private CommonHeaderInterceptor_Factory commonHeaderInterceptorProvider;

  private ConfigurationComponentProvider configurationComponentProvider;

  private ContextProvider contextProvider;

  private EnvironmentResolver_Factory environmentResolverProvider;

  private ErrorReportingInterceptor_Factory errorReportingInterceptorProvider;

  private Provider<ErrorHandlingCallAdapter.Factory> factoryProvider;

  private FeatureSetComponent_Factory featureSetComponentProvider;

  private TaltelinContextProvider taltelinContextProvider;

  private LegacyAppComponent legacyAppComponent;

  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private MobileServiceSelectorAdapter_Factory mobileServiceSelectorAdapterProvider;

  private OAuthSecretInterceptor_Factory oAuthSecretInterceptorProvider;

  private OAuthTokenManagerImpl_Factory oAuthTokenManagerImplProvider;

  private NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory provideBaseUrl$http_adapter_releaseProvider;

  private NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory provideChuckInterceptor$http_adapter_releaseProvider;

  private LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory provideCommonOkHttpClient$http_adapter_releaseProvider;

  private NetworkModule_ProvideGson$http_adapter_releaseFactory provideGson$http_adapter_releaseProvider;

  private NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory provideJsonConverterFactory$http_adapter_releaseProvider;

  private NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory provideLoggingInterceptor$http_adapter_releaseProvider;

  private LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory provideNetworkScopedOkHttpProvider;

  private OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory provideOAuthRetrofit$http_adapter_releaseProvider;

  private OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory provideOauthApi$http_adapter_releaseProvider;

  private StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory providePreferredStoreServiceProvider;

  private NetworkModule_ProvideRetrofit$http_adapter_releaseFactory provideRetrofit$http_adapter_releaseProvider;

  private StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory provideStoreLookupServiceProvider;

  private Provider<ProvidingViewModelFactory> providingViewModelFactoryProvider;

  private StoreRepo_Factory storeRepoProvider;

  private TokenHeaderInterceptor_Factory tokenHeaderInterceptorProvider;

  private UserScopeIds_Factory userScopeIdsProvider;

  private VirtualizedServiceInterceptor_Factory virtualizedServiceInterceptorProvider;

  private WalgreensViewModel_Factory walgreensViewModelProvider;

  // The constructor is private so that instances can only come from Builder.build(), which
  // guarantees that legacyAppComponent is non-null and that every module is set before initialize
  // runs.
  private DaggerWalgreensComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // A new DispatchingAndroidInjector is built on each call from the parent component's
  // support-fragment maps. Nothing is cached, so every injected activity or fragment gets its own
  // instance. Either map coming back null fails fast with a NullPointerException.
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(Preconditions.<Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>>checkNotNull(legacyAppComponent.fakeSupportFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.<Map<String, Provider<AndroidInjector.Factory<? extends Fragment>>>>checkNotNull(legacyAppComponent.fakeSupportFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  // This is the same as the support-fragment injector but for android.app.Fragment. The activity
  // base class needs both injectors, even though this component only injects support fragments
  // itself.
  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFrameworkFragment(
      ) {
    return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(Preconditions.<Map<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>>checkNotNull(legacyAppComponent.fakeFragmentInjectorMapProvider(), "Cannot return null from a non-@Nullable component method"), Preconditions.<Map<String, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>>checkNotNull(legacyAppComponent.fakeFragmentStringMapProvider(), "Cannot return null from a non-@Nullable component method"));
  }

  // The order of the assignments matters. Each factory captures the providers passed to it, so a
  // provider must be assigned before any later create call that uses it. Otherwise the later call
  // would capture a null field.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // legacyAppComponent is stored because the fragment injector getters read it later, outside
    // initialize.
    this.legacyAppComponent = builder.legacyAppComponent;
    // These three adapters call back into the parent component on every get(). They do not
    // snapshot its values.
    this.taltelinContextProvider = new TaltelinContextProvider(builder.legacyAppComponent);
    this.configurationComponentProvider = new ConfigurationComponentProvider(builder.legacyAppComponent);
    this.provideGson$http_adapter_releaseProvider = NetworkModule_ProvideGson$http_adapter_releaseFactory.create(builder.networkModule);
    this.provideJsonConverterFactory$http_adapter_releaseProvider = NetworkModule_ProvideJsonConverterFactory$http_adapter_releaseFactory.create(builder.networkModule, provideGson$http_adapter_releaseProvider);
    this.contextProvider = new ContextProvider(builder.legacyAppComponent);
    this.environmentResolverProvider = EnvironmentResolver_Factory.create(contextProvider);
    this.mobileServiceSelectorAdapterProvider = MobileServiceSelectorAdapter_Factory.create(contextProvider, environmentResolverProvider);
    this.featureSetComponentProvider = FeatureSetComponent_Factory.create(mobileServiceSelectorAdapterProvider);
    this.applicationEnvironmentComponentProvider = ApplicationEnvironmentComponent_Factory.create(featureSetComponentProvider);
    this.provideBaseUrl$http_adapter_releaseProvider = NetworkModule_ProvideBaseUrl$http_adapter_releaseFactory.create(builder.networkModule, applicationEnvironmentComponentProvider);
    this.provideChuckInterceptor$http_adapter_releaseProvider = NetworkModule_ProvideChuckInterceptor$http_adapter_releaseFactory.create(builder.networkModule, taltelinContextProvider);
    this.userScopeIdsProvider = UserScopeIds_Factory.create(taltelinContextProvider);
    this.commonHeaderInterceptorProvider = CommonHeaderInterceptor_Factory.create(taltelinContextProvider, userScopeIdsProvider);
    this.tokenHeaderInterceptorProvider = TokenHeaderInterceptor_Factory.create(taltelinContextProvider);
    this.provideLoggingInterceptor$http_adapter_releaseProvider = NetworkModule_ProvideLoggingInterceptor$http_adapter_releaseFactory.create(builder.networkModule);
    this.cannedResponseHeaderInterceptorProvider = CannedResponseHeaderInterceptor_Factory.create(taltelinContextProvider);
    this.errorReportingInterceptorProvider = ErrorReportingInterceptor_Factory.create(taltelinContextProvider);
    this.virtualizedServiceInterceptorProvider = VirtualizedServiceInterceptor_Factory.create(configurationComponentProvider);
    this.authenticationFailedInterceptorProvider = AuthenticationFailedInterceptor_Factory.create(taltelinContextProvider);
    // The interceptor providers are passed positionally, so their order must match the parameter
    // order of the module method. The base client built here has no authorization interceptor.
    // That keeps the OAuth calls below from depending on the token manager they feed.
    this.provideNetworkScopedOkHttpProvider = LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory.create(builder.legacyNetworkModule, provideChuckInterceptor$http_adapter_releaseProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, provideLoggingInterceptor$http_adapter_releaseProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, AkamaiHeaderInterceptor_Factory.create(), virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
    this.oAuthSecretInterceptorProvider = OAuthSecretInterceptor_Factory.create(taltelinContextProvider);
    // SingleCheck makes one call adapter factory per component and shares it between the OAuth
    // Retrofit and the common Retrofit. SingleCheck does not lock, so two threads racing on the
    // first get() may each create one.
    this.factoryProvider = SingleCheck.provider(ErrorHandlingCallAdapter_Factory_Factory.create());
    // The raw Provider casts only bridge generic types. The OAuth Retrofit sits on the
    // network-scoped client plus the OAuth secret interceptor, not on the common client.
    this.provideOAuthRetrofit$http_adapter_releaseProvider = OAuthNetworkModule_ProvideOAuthRetrofit$http_adapter_releaseFactory.create(provideJsonConverterFactory$http_adapter_releaseProvider, provideBaseUrl$http_adapter_releaseProvider, provideNetworkScopedOkHttpProvider, oAuthSecretInterceptorProvider, (Provider) factoryProvider, (Provider) LiveDataCallAdapterFactory_Factory.create());
    this.provideOauthApi$http_adapter_releaseProvider = OAuthNetworkModule_ProvideOauthApi$http_adapter_releaseFactory.create(provideOAuthRetrofit$http_adapter_releaseProvider);
    this.oAuthTokenManagerImplProvider = OAuthTokenManagerImpl_Factory.create(provideOauthApi$http_adapter_releaseProvider, taltelinContextProvider);
    // The authorization interceptor depends on the token manager, which depends on the OAuth API.
    // That is why the OAuth chain has to be built first.
    this.authorizationInterceptorProvider = AuthorizationInterceptor_Factory.create(taltelinContextProvider, (Provider) oAuthTokenManagerImplProvider, configurationComponentProvider);
    // The common client is the network-scoped client plus authorization. Only the general Retrofit
    // below uses it, and through it the store services.
    this.provideCommonOkHttpClient$http_adapter_releaseProvider = LegacyNetworkModule_ProvideCommonOkHttpClient$http_adapter_releaseFactory.create(builder.legacyNetworkModule, provideNetworkScopedOkHttpProvider, authorizationInterceptorProvider);
    this.provideRetrofit$http_adapter_releaseProvider = NetworkModule_ProvideRetrofit$http_adapter_releaseFactory.create(builder.networkModule, provideJsonConverterFactory$http_adapter_releaseProvider, provideBaseUrl$http_adapter_releaseProvider, provideCommonOkHttpClient$http_adapter_releaseProvider, (Provider) factoryProvider, (Provider) LiveDataCallAdapterFactory_Factory.create());
    this.provideStoreLookupServiceProvider = StoreLocatorNetworkModule_ProvideStoreLookupServiceFactory.create(builder.storeLocatorNetworkModule, provideRetrofit$http_adapter_releaseProvider);
    this.providePreferredStoreServiceProvider = StoreLocatorNetworkModule_ProvidePreferredStoreServiceFactory.create(builder.storeLocatorNetworkModule, provideRetrofit$http_adapter_releaseProvider);
    this.storeRepoProvider = StoreRepo_Factory.create(taltelinContextProvider, provideStoreLookupServiceProvider, providePreferredStoreServiceProvider);
    this.walgreensViewModelProvider = WalgreensViewModel_Factory.create(taltelinContextProvider, configurationComponentProvider, storeRepoProvider);
    // The map is sized for exactly one entry. Adding another view model means raising this count
    // and adding another put.
    this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(1).put(WalgreensViewModel.class, (Provider) walgreensViewModelProvider).build();
    // The view model factory is held once per component, so the activity and the fragment injected
    // by this component receive the same instance. The view models it produces are still created
    // fresh by their factory.
    this.providingViewModelFactoryProvider = SingleCheck.provider(ProvidingViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
  }

  @Override
  public void inject(WalgreensOnboardingActivity activity) {
    injectWalgreensOnboardingActivity(activity);
  }

  @Override
  public void inject(WalgreensWelcomeFragment fragment) {
    injectWalgreensWelcomeFragment(fragment);
  }

  // The members are injected in a fixed order: the support-fragment injector, then the
  // framework-fragment injector, then the view model factory. The instance is returned unchanged.
  private WalgreensOnboardingActivity injectWalgreensOnboardingActivity(WalgreensOnboardingActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, getDispatchingAndroidInjectorOfFrameworkFragment());
    WalgreensOnboardingActivity_MembersInjector.injectViewModelFactory(instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  // The fragment only receives a child support-fragment injector and the shared view model
  // factory.
  private WalgreensWelcomeFragment injectWalgreensWelcomeFragment(WalgreensWelcomeFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
    WalgreensWelcomeFragment_MembersInjector.injectViewModelFactory(instance, providingViewModelFactoryProvider.get());
    return instance;
  }

  // This adapts the parent's context() to Provider<Context>. A null from the parent throws on
  // get(), not when the component is built.
  private static class ContextProvider implements Provider<Context> {
    private final LegacyAppComponent legacyAppComponent;

    ContextProvider(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(legacyAppComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // This adapts the parent's configurationComponent() and is checked for null on every get().
  private static class ConfigurationComponentProvider implements Provider<ConfigurationComponent> {
    private final LegacyAppComponent legacyAppComponent;

    ConfigurationComponentProvider(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public ConfigurationComponent get() {
      return Preconditions.checkNotNull(legacyAppComponent.configurationComponent(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // This adapts the parent's taltelinContext(). It is the most widely used input, read by most of
  // the interceptors, the store repo and the view model.
  private static class TaltelinContextProvider implements Provider<TaltelinContext> {
    private final LegacyAppComponent legacyAppComponent;

    TaltelinContextProvider(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = legacyAppComponent;
    }

    @Override
    public TaltelinContext get() {
      return Preconditions.checkNotNull(legacyAppComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Only legacyAppComponent is required. The three modules fall back to default instances when not
  // supplied.
  public static final class Builder {
    private LegacyAppComponent legacyAppComponent;

    private LegacyNetworkModule legacyNetworkModule;

    private NetworkModule networkModule;

    private StoreLocatorNetworkModule storeLocatorNetworkModule;

    private Builder() {
    }

    /**
     * Missing modules are filled in before the required check, so a build without
     * legacyAppComponent still throws IllegalStateException. The builder keeps the defaults it
     * created, so calling build() again reuses the same module objects in the new component.
     */
    public WalgreensComponent build() {
      if (storeLocatorNetworkModule == null) {
        this.storeLocatorNetworkModule = new StoreLocatorNetworkModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (legacyNetworkModule == null) {
        this.legacyNetworkModule = new LegacyNetworkModule();
      }
      if (legacyAppComponent == null) {
        throw new IllegalStateException(LegacyAppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWalgreensComponent(this);
    }

    /**
     * Passing null throws right away instead of silently falling back to the default module in
     * build().
     */
    public Builder storeLocatorNetworkModule(StoreLocatorNetworkModule storeLocatorNetworkModule) {
      this.storeLocatorNetworkModule = Preconditions.checkNotNull(storeLocatorNetworkModule);
      return this;
    }

    public Builder legacyNetworkModule(LegacyNetworkModule legacyNetworkModule) {
      this.legacyNetworkModule = Preconditions.checkNotNull(legacyNetworkModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    /**
     * This must be called before build(). A null argument throws NullPointerException here rather
     * than the IllegalStateException thrown from build().
     */
    public Builder legacyAppComponent(LegacyAppComponent legacyAppComponent) {
      this.legacyAppComponent = Preconditions.checkNotNull(legacyAppComponent);
      return this;
    }
  }
}
