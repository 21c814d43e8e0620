package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a TaltelinBanner from the TaltelinContext via a static module method, separate from the
 * companion-based factory.
 */
public final class AppModule_ProviderBanner$core_releaseFactory implements Factory<TaltelinBanner> {
  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_ProviderBanner$core_releaseFactory(Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public TaltelinBanner get() {
    return provideInstance(kontextProvider);
  }

  public static TaltelinBanner provideInstance(Provider<TaltelinContext> kontextProvider) {
    // Each get call resolves the context and asks the module method again.
    return proxyProviderBanner$core_release(kontextProvider.get());
  }

  public static AppModule_ProviderBanner$core_releaseFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new AppModule_ProviderBanner$core_releaseFactory(kontextProvider);
  }

  public static TaltelinBanner proxyProviderBanner$core_release(TaltelinContext kontext) {
    // Rejects a null banner from the module method with an exception.
    return Preconditions.checkNotNull(AppModule.providerBanner$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
