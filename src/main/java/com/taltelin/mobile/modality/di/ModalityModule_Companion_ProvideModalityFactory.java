package com.taltelin.mobile.modality.di;

import android.content.Context;

import com.taltelin.mobile.modality.ModalityProvider;
import com.taltelin.mobile.modality.api.ModalityService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Delegates to the companion object's provideModality, so the companion instance is held and
 * passed on every call.
 */
public final class ModalityModule_Companion_ProvideModalityFactory implements Factory<ModalityProvider> {
  private final ModalityModule.Companion module;

  private final Provider<Context> contextProvider;

  private final Provider<ModalityService> modalityServiceProvider;

  public ModalityModule_Companion_ProvideModalityFactory(ModalityModule.Companion module,
      Provider<Context> contextProvider, Provider<ModalityService> modalityServiceProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.modalityServiceProvider = modalityServiceProvider;
  }

  @Override
  public ModalityProvider get() {
    return provideInstance(module, contextProvider, modalityServiceProvider);
  }

  public static ModalityProvider provideInstance(ModalityModule.Companion module,
      Provider<Context> contextProvider, Provider<ModalityService> modalityServiceProvider) {
    // Dependencies are resolved before the module method runs, once per get().
    return proxyProvideModality(module, contextProvider.get(), modalityServiceProvider.get());
  }

  public static ModalityModule_Companion_ProvideModalityFactory create(
      ModalityModule.Companion module, Provider<Context> contextProvider,
      Provider<ModalityService> modalityServiceProvider) {
    return new ModalityModule_Companion_ProvideModalityFactory(module, contextProvider, modalityServiceProvider);
  }

  public static ModalityProvider proxyProvideModality(ModalityModule.Companion instance,
      Context context, ModalityService modalityService) {
    // A null result from provideModality fails here with the given message instead of being handed
    // to dependants.
    return Preconditions.checkNotNull(instance.provideModality(context, modalityService), "Cannot return null from a non-@Nullable @Provides method");
  }
}
