package com.taltelin.mobile.digitalcoupons.refinement.view;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds a CouponDatabase through the module's Companion instance, reading the
 * TaltelinContext provider again on every get().
 */
public final class CouponFilterAndSortProviderModule_Companion_ProvideCouponDatabaseFactory implements Factory<CouponDatabase> {
  private final CouponFilterAndSortProviderModule.Companion module;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CouponFilterAndSortProviderModule_Companion_ProvideCouponDatabaseFactory(
      CouponFilterAndSortProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.module = module;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponDatabase get() {
    // No caching here, so each get() calls the provides method again; any single-instance behavior
    // must come from a scope around this factory.
    return provideInstance(module, taltelinContextProvider);
  }

  public static CouponDatabase provideInstance(CouponFilterAndSortProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return proxyProvideCouponDatabase(module, taltelinContextProvider.get());
  }

  public static CouponFilterAndSortProviderModule_Companion_ProvideCouponDatabaseFactory create(
      CouponFilterAndSortProviderModule.Companion module,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponFilterAndSortProviderModule_Companion_ProvideCouponDatabaseFactory(module, taltelinContextProvider);
  }

  public static CouponDatabase proxyProvideCouponDatabase(
      CouponFilterAndSortProviderModule.Companion instance, TaltelinContext taltelinContext) {
    // A null from provideCouponDatabase fails here with NullPointerException instead of reaching
    // injected code.
    return Preconditions.checkNotNull(instance.provideCouponDatabase(taltelinContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
