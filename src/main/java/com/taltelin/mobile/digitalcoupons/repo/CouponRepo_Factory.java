/*
 * Builds CouponRepo instances for Dagger from a coupon database and a TaltelinContext. get() and
 * provideInstance take one value from each provider per call and construct a new CouponRepo.
 * create wraps the two providers, and newCouponRepo takes values that are already resolved.
 * Nothing is cached here, so every get() call yields a separate repository.
 */
package com.taltelin.mobile.digitalcoupons.repo;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponRepo_Factory implements Factory<CouponRepo> {
  private final Provider<CouponDatabase> couponDatabaseProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CouponRepo_Factory(Provider<CouponDatabase> couponDatabaseProvider, Provider<TaltelinContext> taltelinContextProvider) {
    this.couponDatabaseProvider = couponDatabaseProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponRepo get() {
    return provideInstance(couponDatabaseProvider, taltelinContextProvider);
  }

  public static CouponRepo provideInstance(Provider<CouponDatabase> couponDatabaseProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // The database provider is resolved before the context provider; if either provider throws, no
    // repository is built.
    return new CouponRepo(couponDatabaseProvider.get(), taltelinContextProvider.get());
  }

  public static CouponRepo_Factory create(Provider<CouponDatabase> couponDatabaseProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponRepo_Factory(couponDatabaseProvider, taltelinContextProvider);
  }

  public static CouponRepo newCouponRepo(CouponDatabase couponDatabase, TaltelinContext taltelinContext) {
    return new CouponRepo(couponDatabase, taltelinContext);
  }
}
