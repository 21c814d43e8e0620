package com.taltelin.mobile.addressmanagement.ui.input;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddressListPresenter; each get() builds a new presenter from whatever the two
 * providers return at that moment.
 */
public final class AddressListPresenter_Factory implements Factory<AddressListPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> helperProvider;

  public AddressListPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> helperProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public AddressListPresenter get() {
    return provideInstance(taltelinContextProvider, helperProvider);
  }

  public static AddressListPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CartHelper> helperProvider) {
    // Both providers are resolved on every call, so nothing is cached between presenters.
    return new AddressListPresenter(taltelinContextProvider.get(), helperProvider.get());
  }

  public static AddressListPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> helperProvider) {
    return new AddressListPresenter_Factory(taltelinContextProvider, helperProvider);
  }

  /**
   * Bypasses the providers when the caller already holds both dependencies.
   */
  public static AddressListPresenter newAddressListPresenter(TaltelinContext taltelinContext,
      CartHelper helper) {
    return new AddressListPresenter(taltelinContext, helper);
  }
}
