package com.taltelin.mobile.addressbook.config;

import com.taltelin.mobile.checkout.service.api.MobileFulfillmentApi;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new AddressRepo on every get() from the context, the address API and the fulfillment
 * API; it holds no instance itself.
 */
public final class AddressRepo_Factory implements Factory<AddressRepo> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AddressApi> addressApiProvider;

  private final Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider;

  public AddressRepo_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.addressApiProvider = addressApiProvider;
    this.mobileFulfillmentApiProvider = mobileFulfillmentApiProvider;
  }

  @Override
  public AddressRepo get() {
    return provideInstance(taltelinContextProvider, addressApiProvider, mobileFulfillmentApiProvider);
  }

  public static AddressRepo provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    // All three providers are resolved in argument order each time, so each call may create fresh
    // dependencies unless they are scoped.
    return new AddressRepo(taltelinContextProvider.get(), addressApiProvider.get(), mobileFulfillmentApiProvider.get());
  }

  public static AddressRepo_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<AddressApi> addressApiProvider,
      Provider<MobileFulfillmentApi> mobileFulfillmentApiProvider) {
    return new AddressRepo_Factory(taltelinContextProvider, addressApiProvider, mobileFulfillmentApiProvider);
  }

  /**
   * Builds the repository directly from already-resolved dependencies, with no provider lookup.
   */
  public static AddressRepo newAddressRepo(TaltelinContext taltelinContext, AddressApi addressApi,
      MobileFulfillmentApi mobileFulfillmentApi) {
    return new AddressRepo(taltelinContext, addressApi, mobileFulfillmentApi);
  }
}
