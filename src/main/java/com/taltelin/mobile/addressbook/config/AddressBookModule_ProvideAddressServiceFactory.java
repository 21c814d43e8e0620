package com.taltelin.mobile.addressbook.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AddressApi through the static AddressBookModule.provideAddressService, so no module
 * instance is held.
 */
public final class AddressBookModule_ProvideAddressServiceFactory implements Factory<AddressApi> {
  private final Provider<Retrofit> retrofitProvider;

  public AddressBookModule_ProvideAddressServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressApi get() {
    return provideInstance(retrofitProvider);
  }

  public static AddressApi provideInstance(Provider<Retrofit> retrofitProvider) {
    // Retrofit is fetched from the provider on each call; nothing is cached by this factory.
    return proxyProvideAddressService(retrofitProvider.get());
  }

  public static AddressBookModule_ProvideAddressServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new AddressBookModule_ProvideAddressServiceFactory(retrofitProvider);
  }

  public static AddressApi proxyProvideAddressService(Retrofit retrofit) {
    // Rejects a null result from provideAddressService with a NullPointerException before it
    // reaches any injection site.
    return Preconditions.checkNotNull(AddressBookModule.provideAddressService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
