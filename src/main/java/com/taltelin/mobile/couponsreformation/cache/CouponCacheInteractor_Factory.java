package com.taltelin.mobile.couponsreformation.cache;

import android.content.ContentResolver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new CouponCacheInteractor on every get(); it holds providers, not
 * instances, so each dependency is resolved at call time.
 */
public final class CouponCacheInteractor_Factory
        implements Factory<CouponCacheInteractor> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Executor> executorProvider;

  public CouponCacheInteractor_Factory(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<TaltelinContext> taltelinContextProvider,
          Provider<Executor> executorProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.couponPersistorProvider = couponPersistorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public CouponCacheInteractor get() {
    // Delegates to the static form so generated components can build the object without holding a
    // factory instance.
    return provideInstance(
            contentResolverProvider, couponPersistorProvider, taltelinContextProvider, executorProvider);
  }

  /**
   * Resolves each provider once, in constructor parameter order; a provider that throws aborts
   * construction with nothing built.
   */
  public static CouponCacheInteractor provideInstance(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<TaltelinContext> taltelinContextProvider,
          Provider<Executor> executorProvider) {
    return new CouponCacheInteractor(
            contentResolverProvider.get(),
            couponPersistorProvider.get(),
            taltelinContextProvider.get(),
            executorProvider.get());
  }

  public static CouponCacheInteractor_Factory create(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<TaltelinContext> taltelinContextProvider,
          Provider<Executor> executorProvider) {
    return new CouponCacheInteractor_Factory(
            contentResolverProvider,
            couponPersistorProvider,
            taltelinContextProvider,
            executorProvider);
  }

  /**
   * Direct construction path for already resolved dependencies, bypassing the providers entirely.
   */
  public static CouponCacheInteractor newCouponCacheInteractor(
          ContentResolver contentResolver,
          CouponPersistor couponPersistor,
          TaltelinContext taltelinContext,
          Executor executor) {
    return new CouponCacheInteractor(contentResolver, couponPersistor, taltelinContext, executor);
  }
}
