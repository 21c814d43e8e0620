package com.taltelin.mobile.customerprofile.di;

import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CustomerProfileApi by calling provideCustomerProfileApi on the module's Companion
 * instance with a Retrofit from the provider.
 */
public final class CustomerProfileModule_Companion_ProvideCustomerProfileApiFactory implements Factory<CustomerProfileApi> {
  private final CustomerProfileModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public CustomerProfileModule_Companion_ProvideCustomerProfileApiFactory(
      CustomerProfileModule.Companion module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerProfileApi get() {
    // Each get() builds a new API object; no instance is cached here.
    return provideInstance(module, retrofitProvider);
  }

  public static CustomerProfileApi provideInstance(CustomerProfileModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // Pulls a Retrofit from its provider only at this point, not when the factory is created.
    return proxyProvideCustomerProfileApi(module, retrofitProvider.get());
  }

  public static CustomerProfileModule_Companion_ProvideCustomerProfileApiFactory create(
      CustomerProfileModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new CustomerProfileModule_Companion_ProvideCustomerProfileApiFactory(module, retrofitProvider);
  }

  public static CustomerProfileApi proxyProvideCustomerProfileApi(
      CustomerProfileModule.Companion instance, Retrofit retrofit) {
    // A null result from the provider method fails here with an exception instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideCustomerProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
