package com.taltelin.mobile.modality.di;

import android.content.Context;

import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.modality.api.ModalityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls ModalityModule.provideModality statically, so no module instance is stored.
 */
public final class ModalityModule_ProvideModalityFactory implements Factory<ModalityProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ModalityService> modalityServiceProvider;

  public ModalityModule_ProvideModalityFactory(Provider<Context> contextProvider,
      Provider<ModalityService> modalityServiceProvider) {
    this.contextProvider = contextProvider;
    this.modalityServiceProvider = modalityServiceProvider;
  }

  @Override
  public ModalityProvider get() {
    return provideInstance(contextProvider, modalityServiceProvider);
  }

  public static ModalityProvider provideInstance(Provider<Context> contextProvider,
      Provider<ModalityService> modalityServiceProvider) {
    // Both providers are resolved on every get(); nothing is cached.
    return proxyProvideModality(contextProvider.get(), modalityServiceProvider.get());
  }

  public static ModalityModule_ProvideModalityFactory create(Provider<Context> contextProvider,
      Provider<ModalityService> modalityServiceProvider) {
    return new ModalityModule_ProvideModalityFactory(contextProvider, modalityServiceProvider);
  }

  public static ModalityProvider proxyProvideModality(Context context,
      ModalityService modalityService) {
    // Rejects a null return at injection time rather than letting it reach consumers.
    return Preconditions.checkNotNull(ModalityModule.provideModality(context, modalityService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
