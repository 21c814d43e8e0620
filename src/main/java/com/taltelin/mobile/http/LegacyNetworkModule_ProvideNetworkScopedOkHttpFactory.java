package com.taltelin.mobile.http;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Dagger factory that collects nine interceptors and passes them to the module, which builds the
 * network-scoped OkHttpClient. This factory applies no scoping itself, so each get() yields a new
 * client.
 */
public final class LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory implements Factory<OkHttpClient> {
  private final LegacyNetworkModule module;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  private final Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider;

  private final Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider;

  private final Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider;

  private final Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider;

  private final Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider;

  public LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory(LegacyNetworkModule module,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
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
    // All ten dependencies travel as providers so resolution is deferred until a client is
    // actually requested.
    return provideInstance(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  public static OkHttpClient provideInstance(LegacyNetworkModule module,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    // Each provider is resolved exactly once per call, from left to right in parameter order. A
    // provider that throws stops the build, and any instances already obtained for this call are
    // discarded. The argument order must match the module method's signature, because several
    // parameters are interceptors, and swapping two of the same type would still compile.
    return proxyProvideNetworkScopedOkHttp(module, chuckInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), tokenHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), cannedResponseHeaderInterceptorProvider.get(), errorReportingInterceptorProvider.get(), akamaiHeaderInterceptorProvider.get(), virtualizedServiceInterceptorProvider.get(), authenticationFailedInterceptorProvider.get());
  }

  /**
   * Static entry point used by the generated component to wire this factory; it stores the
   * providers and resolves nothing yet.
   */
  public static LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory create(LegacyNetworkModule module,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    return new LegacyNetworkModule_ProvideNetworkScopedOkHttpFactory(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  public static OkHttpClient proxyProvideNetworkScopedOkHttp(LegacyNetworkModule instance,
      ChuckInterceptor chuckInterceptor, CommonHeaderInterceptor commonHeaderInterceptor,
      TokenHeaderInterceptor tokenHeaderInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CannedResponseHeaderInterceptor cannedResponseHeaderInterceptor,
      ErrorReportingInterceptor errorReportingInterceptor,
      AkamaiHeaderInterceptor akamaiHeaderInterceptor,
      VirtualizedServiceInterceptor virtualizedServiceInterceptor,
      AuthenticationFailedInterceptor authenticationFailedInterceptor) {
    // Calls the module method directly and rejects a null client, because the binding is not
    // declared @Nullable. Callers that already hold resolved instances can use this method and
    // skip the providers.
    return Preconditions.checkNotNull(instance.provideNetworkScopedOkHttp(chuckInterceptor, commonHeaderInterceptor, tokenHeaderInterceptor, loggingInterceptor, cannedResponseHeaderInterceptor, errorReportingInterceptor, akamaiHeaderInterceptor, virtualizedServiceInterceptor, authenticationFailedInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
