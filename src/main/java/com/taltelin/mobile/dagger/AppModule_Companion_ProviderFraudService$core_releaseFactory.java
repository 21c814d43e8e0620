package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.util.fraud_check.FraudCheckService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a FraudCheckService through the module companion, built from the TaltelinContext.
 */
public final class AppModule_Companion_ProviderFraudService$core_releaseFactory implements Factory<FraudCheckService> {
  private final AppModule.Companion module;

  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_Companion_ProviderFraudService$core_releaseFactory(AppModule.Companion module,
      Provider<TaltelinContext> kontextProvider) {
    this.module = module;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public FraudCheckService get() {
    return provideInstance(module, kontextProvider);
  }

  public static FraudCheckService provideInstance(AppModule.Companion module,
      Provider<TaltelinContext> kontextProvider) {
    // Each call resolves the context and invokes the companion again; nothing is cached in this
    // factory.
    return proxyProviderFraudService$core_release(module, kontextProvider.get());
  }

  public static AppModule_Companion_ProviderFraudService$core_releaseFactory create(
      AppModule.Companion module, Provider<TaltelinContext> kontextProvider) {
    return new AppModule_Companion_ProviderFraudService$core_releaseFactory(module, kontextProvider);
  }

  public static FraudCheckService proxyProviderFraudService$core_release(
      AppModule.Companion instance, TaltelinContext kontext) {
    // The companion method must not return null; a null result throws here rather than reaching an
    // injection site.
    return Preconditions.checkNotNull(instance.providerFraudService$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
