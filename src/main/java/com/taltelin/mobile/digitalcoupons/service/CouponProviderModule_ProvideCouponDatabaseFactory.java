package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a CouponDatabase from the module, fetching the TaltelinContext only when get() is called.
 */
public final class CouponProviderModule_ProvideCouponDatabaseFactory
    implements Factory<CouponDatabase> {
  private final CouponProviderModule module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CouponProviderModule_ProvideCouponDatabaseFactory(
      CouponProviderModule module, Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponDatabase get() {
    return provideInstance(module, taltelinContextProvider);
  }

  public static CouponDatabase provideInstance(
      CouponProviderModule module, Provider<TaltelinContext> taltelinContextProvider) {
    // The context provider is read on every call, and the database comes from
    // CouponDatabase.getInstance each time.
    return proxyProvideCouponDatabase(module, taltelinContextProvider.get());
  }

  public static CouponProviderModule_ProvideCouponDatabaseFactory create(
      CouponProviderModule module, Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponProviderModule_ProvideCouponDatabaseFactory(module, taltelinContextProvider);
  }

  public static CouponDatabase proxyProvideCouponDatabase(
      CouponProviderModule instance, TaltelinContext taltelinContext) {
    // A null result from the module method throws instead of being injected.
    return Preconditions.checkNotNull(
        instance.provideCouponDatabase(taltelinContext),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
