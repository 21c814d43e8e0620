package com.taltelin.mobile.customerprofile.di;

import com.taltelin.mobile.customerprofile.service.CustomerProfileApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies CustomerProfileApi through the static provideCustomerProfileApi method, so no module
 * instance is needed.
 */
public final class CustomerProfileModule_ProvideCustomerProfileApiFactory implements Factory<CustomerProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  public CustomerProfileModule_ProvideCustomerProfileApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomerProfileApi get() {
    // Each call asks the Retrofit provider again and creates a new API object.
    return provideInstance(retrofitProvider);
  }

  public static CustomerProfileApi provideInstance(Provider<Retrofit> retrofitProvider) {
    return proxyProvideCustomerProfileApi(retrofitProvider.get());
  }

  public static CustomerProfileModule_ProvideCustomerProfileApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new CustomerProfileModule_ProvideCustomerProfileApiFactory(retrofitProvider);
  }

  public static CustomerProfileApi proxyProvideCustomerProfileApi(Retrofit retrofit) {
    // A null API from the module fails fast here instead of reaching an injected field.
    return Preconditions.checkNotNull(CustomerProfileModule.provideCustomerProfileApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
