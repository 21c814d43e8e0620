package com.taltelin.mobile.registration.service;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RegistrationService; it needs both TaltelinContext and RegistrationApi.
 */
public final class RegistrationService_Factory implements Factory<RegistrationService> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<RegistrationApi> registrationApiProvider;

  public RegistrationService_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RegistrationApi> registrationApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.registrationApiProvider = registrationApiProvider;
  }

  @Override
  public RegistrationService get() {
    return provideInstance(taltelinContextProvider, registrationApiProvider);
  }

  /**
   * Both providers are resolved on every call, so the result is only as shared as the scope of
   * each binding.
   */
  public static RegistrationService provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<RegistrationApi> registrationApiProvider) {
    return new RegistrationService(taltelinContextProvider.get(), registrationApiProvider.get());
  }

  public static RegistrationService_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<RegistrationApi> registrationApiProvider) {
    return new RegistrationService_Factory(taltelinContextProvider, registrationApiProvider);
  }

  /**
   * Constructs directly from values that are already resolved, without any providers.
   */
  public static RegistrationService newRegistrationService(TaltelinContext taltelinContext,
      RegistrationApi registrationApi) {
    return new RegistrationService(taltelinContext, registrationApi);
  }
}
