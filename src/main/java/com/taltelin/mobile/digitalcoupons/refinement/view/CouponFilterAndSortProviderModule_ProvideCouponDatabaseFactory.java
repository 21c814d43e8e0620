package com.taltelin.mobile.digitalcoupons.refinement.view;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the static provideCouponDatabase, so unlike the Companion variant it needs no
 * module instance, only the TaltelinContext provider.
 */
public final class CouponFilterAndSortProviderModule_ProvideCouponDatabaseFactory implements Factory<CouponDatabase> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public CouponFilterAndSortProviderModule_ProvideCouponDatabaseFactory(
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponDatabase get() {
    return provideInstance(taltelinContextProvider);
  }

  public static CouponDatabase provideInstance(Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideCouponDatabase(taltelinContextProvider.get());
  }

  public static CouponFilterAndSortProviderModule_ProvideCouponDatabaseFactory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponFilterAndSortProviderModule_ProvideCouponDatabaseFactory(taltelinContextProvider);
  }

  public static CouponDatabase proxyProvideCouponDatabase(TaltelinContext taltelinContext) {
    // A null result throws NullPointerException here, since the provides method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(CouponFilterAndSortProviderModule.provideCouponDatabase(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
