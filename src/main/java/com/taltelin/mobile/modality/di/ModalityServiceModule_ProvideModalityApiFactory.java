package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.modality.api.ModalityApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds the ModalityApi from the shared Retrofit instance through the module method.
 */
public final class ModalityServiceModule_ProvideModalityApiFactory implements Factory<ModalityApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ModalityServiceModule_ProvideModalityApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModalityApi get() {
    return provideInstance(retrofitProvider);
  }

  public static ModalityApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideModalityApi(retrofitProvider.get());
  }

  public static ModalityServiceModule_ProvideModalityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ModalityServiceModule_ProvideModalityApiFactory(retrofitProvider);
  }

  public static ModalityApi proxyProvideModalityApi(Retrofit retrofit) {
    // A null from provideModalityApi fails fast with this message.
    return Preconditions.checkNotNull(ModalityServiceModule.provideModalityApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
