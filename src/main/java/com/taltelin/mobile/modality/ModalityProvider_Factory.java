package com.taltelin.mobile.modality;

import android.content.Context;

import com.taltelin.mobile.modality.api.ModalityService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ModalityProvider through its constructor, calling each provider once per get().
 */
public final class ModalityProvider_Factory implements Factory<ModalityProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<ModalityService> modalityServiceProvider;

  public ModalityProvider_Factory(Provider<Context> contextProvider,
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
    // Context is fetched before the service; both are resolved anew on every call.
    return new ModalityProvider(contextProvider.get(), modalityServiceProvider.get());
  }

  public static ModalityProvider_Factory create(Provider<Context> contextProvider,
      Provider<ModalityService> modalityServiceProvider) {
    return new ModalityProvider_Factory(contextProvider, modalityServiceProvider);
  }

  /**
   * Bypasses the providers for callers that already hold both dependencies.
   */
  public static ModalityProvider newModalityProvider(Context context,
      ModalityService modalityService) {
    return new ModalityProvider(context, modalityService);
  }
}
