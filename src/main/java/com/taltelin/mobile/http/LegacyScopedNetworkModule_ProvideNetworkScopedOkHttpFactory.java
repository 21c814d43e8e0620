package com.taltelin.mobile.http;

import com.readystatesoftware.chuck.ChuckInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Scoped-module counterpart of the network-scoped client factory, taking the same nine
 * interceptors in the same order. The component that installs LegacyScopedNetworkModule decides
 * whether the result is reused.
 */
public final class LegacyScopedNetworkModule_ProvideNetworkScopedOkHttpFactory implements Factory<OkHttpClient> {
  private final LegacyScopedNetworkModule module;

  private final Provider<ChuckInterceptor> chuckInterceptorProvider;

  private final Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider;

  private final Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider;

  private final Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider;

  private final Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider;

  private final Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider;

  private final Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider;

  public LegacyScopedNetworkModule_ProvideNetworkScopedOkHttpFactory(
      LegacyScopedNetworkModule module, Provider<ChuckInterceptor> chuckInterceptorProvider,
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
    // No caching here; reuse, if any, comes from a scoped wrapper around this factory.
    return provideInstance(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  public static OkHttpClient provideInstance(LegacyScopedNetworkModule module,
      Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    // Each interceptor provider is resolved once per call, in parameter order. An exception from
    // any provider aborts the client build. The order must line up with the module method's
    // parameters, since several adjacent arguments share a similar role.
    return proxyProvideNetworkScopedOkHttp(module, chuckInterceptorProvider.get(), commonHeaderInterceptorProvider.get(), tokenHeaderInterceptorProvider.get(), loggingInterceptorProvider.get(), cannedResponseHeaderInterceptorProvider.get(), errorReportingInterceptorProvider.get(), akamaiHeaderInterceptorProvider.get(), virtualizedServiceInterceptorProvider.get(), authenticationFailedInterceptorProvider.get());
  }

  public static LegacyScopedNetworkModule_ProvideNetworkScopedOkHttpFactory create(
      LegacyScopedNetworkModule module, Provider<ChuckInterceptor> chuckInterceptorProvider,
      Provider<CommonHeaderInterceptor> commonHeaderInterceptorProvider,
      Provider<TokenHeaderInterceptor> tokenHeaderInterceptorProvider,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider,
      Provider<CannedResponseHeaderInterceptor> cannedResponseHeaderInterceptorProvider,
      Provider<ErrorReportingInterceptor> errorReportingInterceptorProvider,
      Provider<AkamaiHeaderInterceptor> akamaiHeaderInterceptorProvider,
      Provider<VirtualizedServiceInterceptor> virtualizedServiceInterceptorProvider,
      Provider<AuthenticationFailedInterceptor> authenticationFailedInterceptorProvider) {
    // Only stores the providers; nothing is resolved until get() is called.
    return new LegacyScopedNetworkModule_ProvideNetworkScopedOkHttpFactory(module, chuckInterceptorProvider, commonHeaderInterceptorProvider, tokenHeaderInterceptorProvider, loggingInterceptorProvider, cannedResponseHeaderInterceptorProvider, errorReportingInterceptorProvider, akamaiHeaderInterceptorProvider, virtualizedServiceInterceptorProvider, authenticationFailedInterceptorProvider);
  }

  public static OkHttpClient proxyProvideNetworkScopedOkHttp(LegacyScopedNetworkModule instance,
      ChuckInterceptor chuckInterceptor, CommonHeaderInterceptor commonHeaderInterceptor,
      TokenHeaderInterceptor tokenHeaderInterceptor, HttpLoggingInterceptor loggingInterceptor,
      CannedResponseHeaderInterceptor cannedResponseHeaderInterceptor,
      ErrorReportingInterceptor errorReportingInterceptor,
      AkamaiHeaderInterceptor akamaiHeaderInterceptor,
      VirtualizedServiceInterceptor virtualizedServiceInterceptor,
      AuthenticationFailedInterceptor authenticationFailedInterceptor) {
    // A null OkHttpClient from the module throws a NullPointerException with Dagger's standard
    // message, because the binding is non-nullable.
    return Preconditions.checkNotNull(instance.provideNetworkScopedOkHttp(chuckInterceptor, commonHeaderInterceptor, tokenHeaderInterceptor, loggingInterceptor, cannedResponseHeaderInterceptor, errorReportingInterceptor, akamaiHeaderInterceptor, virtualizedServiceInterceptor, authenticationFailedInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
