package com.taltelin.mobile.modality.api;

import com.taltelin.mobile.modality.utils.ModalityConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds ModalityService from the API and converter, with no caching of its own.
 */
public final class ModalityService_Factory implements Factory<ModalityService> {
  private final Provider<ModalityApi> modalityApiProvider;

  private final Provider<ModalityConverter> modalityConverterProvider;

  public ModalityService_Factory(Provider<ModalityApi> modalityApiProvider,
      Provider<ModalityConverter> modalityConverterProvider) {
    this.modalityApiProvider = modalityApiProvider;
    this.modalityConverterProvider = modalityConverterProvider;
  }

  @Override
  public ModalityService get() {
    return provideInstance(modalityApiProvider, modalityConverterProvider);
  }

  public static ModalityService provideInstance(Provider<ModalityApi> modalityApiProvider,
      Provider<ModalityConverter> modalityConverterProvider) {
    // Each get() creates a new ModalityService; any sharing must come from a scoped binding around
    // this factory.
    return new ModalityService(modalityApiProvider.get(), modalityConverterProvider.get());
  }

  public static ModalityService_Factory create(Provider<ModalityApi> modalityApiProvider,
      Provider<ModalityConverter> modalityConverterProvider) {
    return new ModalityService_Factory(modalityApiProvider, modalityConverterProvider);
  }

  /**
   * Direct construction for callers that already hold the dependencies.
   */
  public static ModalityService newModalityService(ModalityApi modalityApi,
      ModalityConverter modalityConverter) {
    return new ModalityService(modalityApi, modalityConverter);
  }
}
