package com.taltelin.mobile.registration.config;

import com.taltelin.mobile.registration.service.RegistrationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Dagger factory for the RegistrationApi binding declared in RegistrationServiceModule.
 */
public final class RegistrationServiceModule_ProvideRegistrationApiFactory implements Factory<RegistrationApi> {
  private final RegistrationServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RegistrationServiceModule_ProvideRegistrationApiFactory(RegistrationServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RegistrationApi get() {
    return provideInstance(module, retrofitProvider);
  }

  /**
   * Resolves Retrofit only when an instance is requested, not when the factory is built.
   */
  public static RegistrationApi provideInstance(RegistrationServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return proxyProvideRegistrationApi(module, retrofitProvider.get());
  }

  public static RegistrationServiceModule_ProvideRegistrationApiFactory create(
      RegistrationServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new RegistrationServiceModule_ProvideRegistrationApiFactory(module, retrofitProvider);
  }

  /**
   * A null result from provideRegistrationApi fails here immediately, so the error does not show
   * up later at the point of use.
   */
  public static RegistrationApi proxyProvideRegistrationApi(RegistrationServiceModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideRegistrationApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
