package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a FraudCheckService through a static module method, distinct from the companion-based
 * factory for the same type.
 */
public final class AppModule_ProviderFraudService$core_releaseFactory implements Factory<FraudCheckService> {
  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_ProviderFraudService$core_releaseFactory(
      Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public FraudCheckService get() {
    return provideInstance(kontextProvider);
  }

  public static FraudCheckService provideInstance(Provider<TaltelinContext> kontextProvider) {
    // Resolves the context on every call; no instance is kept here.
    return proxyProviderFraudService$core_release(kontextProvider.get());
  }

  public static AppModule_ProviderFraudService$core_releaseFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new AppModule_ProviderFraudService$core_releaseFactory(kontextProvider);
  }

  public static FraudCheckService proxyProviderFraudService$core_release(TaltelinContext kontext) {
    // Throws if the module method returns null, since the binding is non-nullable.
    return Preconditions.checkNotNull(AppModule.providerFraudService$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
