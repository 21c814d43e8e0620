package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a LoyaltyCardLaunchStrategy from a Context and a CustomerProfileProvider; each get()
 * returns a new instance.
 */
public final class LoyaltyCardLaunchStrategy_Factory implements Factory<LoyaltyCardLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomerProfileProvider> profileProvider;

  public LoyaltyCardLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<CustomerProfileProvider> profileProvider) {
    this.contextProvider = contextProvider;
    this.profileProvider = profileProvider;
  }

  @Override
  public LoyaltyCardLaunchStrategy get() {
    // Context and profile provider are fetched fresh on every call, so whatever scope the
    // providers carry decides sharing.
    return provideInstance(contextProvider, profileProvider);
  }

  public static LoyaltyCardLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<CustomerProfileProvider> profileProvider) {
    return new LoyaltyCardLaunchStrategy(contextProvider.get(), profileProvider.get());
  }

  public static LoyaltyCardLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<CustomerProfileProvider> profileProvider) {
    return new LoyaltyCardLaunchStrategy_Factory(contextProvider, profileProvider);
  }

  /**
   * Direct constructor path for callers that already hold both dependencies.
   */
  public static LoyaltyCardLaunchStrategy newLoyaltyCardLaunchStrategy(Context context,
      CustomerProfileProvider profileProvider) {
    return new LoyaltyCardLaunchStrategy(context, profileProvider);
  }
}
