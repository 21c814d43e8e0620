package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory producing a new GooglePaymentsProvider from the TaltelinContext provider on each
 * get().
 */
public final class GooglePaymentsProvider_Factory implements Factory<GooglePaymentsProvider> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public GooglePaymentsProvider_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public GooglePaymentsProvider get() {
    return provideInstance(taltelinContextProvider);
  }

  /**
   * The context is looked up at each call rather than captured when the factory is created.
   */
  public static GooglePaymentsProvider provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new GooglePaymentsProvider(taltelinContextProvider.get());
  }

  public static GooglePaymentsProvider_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new GooglePaymentsProvider_Factory(taltelinContextProvider);
  }

  /**
   * Builds from an already-resolved context, bypassing the Provider.
   */
  public static GooglePaymentsProvider newGooglePaymentsProvider(TaltelinContext taltelinContext) {
    return new GooglePaymentsProvider(taltelinContext);
  }
}
