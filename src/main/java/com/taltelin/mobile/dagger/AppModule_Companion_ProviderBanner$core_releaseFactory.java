package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TaltelinBanner derived from the TaltelinContext through the module companion.
 */
public final class AppModule_Companion_ProviderBanner$core_releaseFactory implements Factory<TaltelinBanner> {
  private final AppModule.Companion module;

  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_Companion_ProviderBanner$core_releaseFactory(AppModule.Companion module,
      Provider<TaltelinContext> kontextProvider) {
    this.module = module;
    this.kontextProvider = kontextProvider;
  }

  @Override
  public TaltelinBanner get() {
    return provideInstance(module, kontextProvider);
  }

  public static TaltelinBanner provideInstance(AppModule.Companion module,
      Provider<TaltelinContext> kontextProvider) {
    // Resolves the context once per call, so each get call asks the companion for a banner again.
    return proxyProviderBanner$core_release(module, kontextProvider.get());
  }

  public static AppModule_Companion_ProviderBanner$core_releaseFactory create(
      AppModule.Companion module, Provider<TaltelinContext> kontextProvider) {
    return new AppModule_Companion_ProviderBanner$core_releaseFactory(module, kontextProvider);
  }

  public static TaltelinBanner proxyProviderBanner$core_release(AppModule.Companion instance,
      TaltelinContext kontext) {
    // Rejects a null banner from the companion method with a NullPointerException carrying the
    // message shown.
    return Preconditions.checkNotNull(instance.providerBanner$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
