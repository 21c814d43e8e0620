package com.taltelin.mobile.http;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory for the main OkHttpClient, assembled from nine interceptors supplied by their own
 * bindings.
 */
public final class SharedNetworkModule_ProvideOkHttpClient$http_adapter_releaseFactory implements Factory<OkHttpClient> {
  private final SharedNetworkModule module;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  private final Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  /**
   * Each interceptor is held as a provider so it is only built when a client is requested, not
   * when the factory is created.
   */
  private final Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider;

  private final Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider;

  private final Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider;

  private final Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider;

  private final Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider;

  public SharedNetworkModule_ProvideOkHttpClient$http_adapter_releaseFactory(
      SharedNetworkModule module, Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    this.module = module;
    this.chuckInterceptorProvider = chuckInterceptorProvider;
    this.commonHeaderInterceptorProvider = commonHeaderInterceptorProvider;
    this.tokenHeaderInterceptorProvider = tokenHeaderInterceptorProvider;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.cannedResponseHeaderInterceptorProvider = cannedResponseHeaderInterceptorProvider;
    this.errorReportingInterceptorProvider = errorReportingInterceptorProvider;
    this.akamaiHeaderInterceptorProvider = akamaiHeaderInterceptorProvider;
    this.virtualizedServiceInterceptorProvider = virtualizedServiceInterceptorProvider;
    this.authenticationFailedInterceptorProvider = authenticationFailedInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // Forwards every provider in the fixed order the module method expects.
    return provideInstance(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  public static OkHttpClient provideInstance(SharedNetworkModule module,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    // All nine interceptors are resolved eagerly in argument order on each call; if any provider
    // throws, no client is built. Reordering these arguments without matching the module signature
    // would hand the wrong interceptor to each parameter, which the compiler only catches where
    // types differ.
    return proxyProvideOkHttpClient$http_adapter_release(module, chuckInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), tokenHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), cannedResponseHeaderInterceptorProvider.get(), errorReportingInterceptorProvider.get(), akamaiHeaderInterceptorProvider.get(), virtualizedServiceInterceptorProvider.get(), authenticationFailedInterceptorProvider.get());
  }

  public static SharedNetworkModule_ProvideOkHttpClient$http_adapter_releaseFactory create(
      SharedNetworkModule module, Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    return new SharedNetworkModule_ProvideOkHttpClient$http_adapter_releaseFactory(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  /**
   * Entry point for callers holding already-built interceptors; the order in which they are added
   * to the client is decided by the module method, not here.
   */
  public static OkHttpClient proxyProvideOkHttpClient$http_adapter_release(
      SharedNetworkModule instance, ChuckInterceptor chuckInterceptor,
      CommonHeaderInterceptor commonHeaderInterceptor,
      TokenHeaderInterceptor tokenHeaderInterceptor,
      HttpLoggingInterceptor loggingInterceptor,
      CannedResponseHeaderInterceptor cannedResponseHeaderInterceptor,
      ErrorReportingInterceptor errorReportingInterceptor,
      AkamaiHeaderInterceptor akamaiHeaderInterceptor,
      VirtualizedServiceInterceptor virtualizedServiceInterceptor,
      AuthenticationFailedInterceptor authenticationFailedInterceptor) {
    // A null client from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideOkHttpClient$http_adapter_release(chuckInterceptor, commonHeaderInterceptor, tokenHeaderInterceptor, loggingInterceptor, cannedResponseHeaderInterceptor, errorReportingInterceptor, akamaiHeaderInterceptor, virtualizedServiceInterceptor, authenticationFailedInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
