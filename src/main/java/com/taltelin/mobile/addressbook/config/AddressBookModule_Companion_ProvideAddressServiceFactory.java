package com.taltelin.mobile.addressbook.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies AddressApi by calling provideAddressService on the companion module instance, resolving
 * Retrofit lazily on each get().
 */
public final class AddressBookModule_Companion_ProvideAddressServiceFactory implements Factory<AddressApi> {
  private final AddressBookModule.Companion module;

  private final Provider<Retrofit> retrofitProvider;

  public AddressBookModule_Companion_ProvideAddressServiceFactory(AddressBookModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddressApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AddressApi provideInstance(AddressBookModule.Companion module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is read on every call, so no AddressApi instance is cached here.
    return proxyProvideAddressService(module, retrofitProvider.get());
  }

  public static AddressBookModule_Companion_ProvideAddressServiceFactory create(
      AddressBookModule.Companion module, Provider<Retrofit> retrofitProvider) {
    return new AddressBookModule_Companion_ProvideAddressServiceFactory(module, retrofitProvider);
  }

  public static AddressApi proxyProvideAddressService(AddressBookModule.Companion instance,
      Retrofit retrofit) {
    AddressApi api = instance.provideAddressService(retrofit);
    // A null from provideAddressService fails fast with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
  }
}
