package com.taltelin.mobile.couponsreformation.di;

import android.content.Context;

import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds PendingCouponDao dependency from context.
 */
public final class PendingCouponModule_ProvidePendingCouponDaoFactory implements Factory<PendingCouponDao> {
  private final Provider<Context> contextProvider;

  /**
   * Keeps only the provider; no Context is read until get() is called.
   */
  public PendingCouponModule_ProvidePendingCouponDaoFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingCouponDao get() {
    return provideInstance(contextProvider);
  }

  public static PendingCouponDao provideInstance(Provider<Context> contextProvider) {
    // A new Context is pulled from the provider on every call, so each get() builds a fresh DAO
    // unless the module itself caches one.
    return proxyProvidePendingCouponDao(contextProvider.get());
  }

  public static PendingCouponModule_ProvidePendingCouponDaoFactory create(
      Provider<Context> contextProvider) {
    return new PendingCouponModule_ProvidePendingCouponDaoFactory(contextProvider);
  }

  public static PendingCouponDao proxyProvidePendingCouponDao(Context context) {
    // Fails fast with a NullPointerException if the module method returns null, because callers of
    // a non-nullable provision must never receive null.
    return Preconditions.checkNotNull(
        PendingCouponModule.providePendingCouponDao(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
