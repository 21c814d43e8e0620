package com.taltelin.mobile.pharmacy.home;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Defers creation to the context provider, so each get() builds a new PharmacyLaunchStrategy.
 */
public final class PharmacyLaunchStrategy_Factory implements Factory<PharmacyLaunchStrategy> {
  private final Provider<Context> contextProvider;

  public PharmacyLaunchStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PharmacyLaunchStrategy get() {
    return provideInstance(contextProvider);
  }

  public static PharmacyLaunchStrategy provideInstance(Provider<Context> contextProvider) {
    return new PharmacyLaunchStrategy(contextProvider.get());
  }

  public static PharmacyLaunchStrategy_Factory create(Provider<Context> contextProvider) {
    return new PharmacyLaunchStrategy_Factory(contextProvider);
  }

  /**
   * Builds directly from a Context, bypassing the provider.
   */
  public static PharmacyLaunchStrategy newPharmacyLaunchStrategy(Context context) {
    return new PharmacyLaunchStrategy(context);
  }
}
