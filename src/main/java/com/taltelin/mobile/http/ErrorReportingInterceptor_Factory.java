package com.taltelin.mobile.http;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new interceptor with the TaltelinContext current at that
 * moment. The scoping of the OkHttpClient that receives it decides how long that interceptor
 * lives.
 */
public final class ErrorReportingInterceptor_Factory implements Factory<ErrorReportingInterceptor> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ErrorReportingInterceptor_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ErrorReportingInterceptor get() {
    return provideInstance(taltelinContextProvider);
  }

  public static ErrorReportingInterceptor provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return new ErrorReportingInterceptor(taltelinContextProvider.get());
  }

  public static ErrorReportingInterceptor_Factory create(Provider<TaltelinContext> taltelinContextProvider) {
    return new ErrorReportingInterceptor_Factory(taltelinContextProvider);
  }

  /**
   * Builds an interceptor directly from a given context, without going through a Provider.
   */
  public static ErrorReportingInterceptor newErrorReportingInterceptor(TaltelinContext taltelinContext) {
    return new ErrorReportingInterceptor(taltelinContext);
  }
}
