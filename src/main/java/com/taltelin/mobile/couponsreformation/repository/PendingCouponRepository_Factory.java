package com.taltelin.mobile.couponsreformation.repository;

import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that pairs a PendingCouponDao with an Executor to build the repository.
 */
public final class PendingCouponRepository_Factory implements Factory<PendingCouponRepository> {
  private final Provider<PendingCouponDao> pendingCouponDaoProvider;

  private final Provider<Executor> executorProvider;

  public PendingCouponRepository_Factory(Provider<PendingCouponDao> pendingCouponDaoProvider,
      Provider<Executor> executorProvider) {
    this.pendingCouponDaoProvider = pendingCouponDaoProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public PendingCouponRepository get() {
    return provideInstance(pendingCouponDaoProvider, executorProvider);
  }

  public static PendingCouponRepository provideInstance(
      Provider<PendingCouponDao> pendingCouponDaoProvider, Provider<Executor> executorProvider) {
    // Resolves the DAO provider on every call, so every repository gets whatever DAO that provider
    // yields at that moment.
    return new PendingCouponRepository(pendingCouponDaoProvider.get(), executorProvider.get());
  }

  public static PendingCouponRepository_Factory create(
      Provider<PendingCouponDao> pendingCouponDaoProvider, Provider<Executor> executorProvider) {
    return new PendingCouponRepository_Factory(pendingCouponDaoProvider, executorProvider);
  }

  /**
   * Builds the repository directly from already resolved values, bypassing the providers.
   */
  public static PendingCouponRepository newPendingCouponRepository(
      PendingCouponDao pendingCouponDao, Executor executor) {
    return new PendingCouponRepository(pendingCouponDao, executor);
  }
}
