package com.taltelin.mobile.couponsreformation.cache;

import android.content.ContentResolver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.provider.CouponRetriever;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for MostRelevantCouponCacheInteractor; like the other factories it stores
 * providers and defers resolution until get().
 */
public final class MostRelevantCouponCacheInteractor_Factory
        implements Factory<MostRelevantCouponCacheInteractor> {
  private final Provider<ContentResolver> contentResolverProvider;

  private final Provider<CouponPersistor> couponPersistorProvider;

  private final Provider<CouponRetriever> couponRetrieverProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public MostRelevantCouponCacheInteractor_Factory(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<CouponRetriever> couponRetrieverProvider,
          Provider<TaltelinContext> taltelinContextProvider) {
    this.contentResolverProvider = contentResolverProvider;
    this.couponPersistorProvider = couponPersistorProvider;
    this.couponRetrieverProvider = couponRetrieverProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public MostRelevantCouponCacheInteractor get() {
    return provideInstance(
            contentResolverProvider, couponPersistorProvider, couponRetrieverProvider, taltelinContextProvider);
  }

  /**
   * Arguments are resolved left to right, so a failing couponRetrieverProvider stops the build
   * before taltelinContextProvider is asked.
   */
  public static MostRelevantCouponCacheInteractor provideInstance(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<CouponRetriever> couponRetrieverProvider,
          Provider<TaltelinContext> taltelinContextProvider) {
    return new MostRelevantCouponCacheInteractor(
            contentResolverProvider.get(),
            couponPersistorProvider.get(),
            couponRetrieverProvider.get(),
            taltelinContextProvider.get());
  }

  /**
   * Static creation point used by generated components; it only stores the providers and calls
   * none of them.
   */
  public static MostRelevantCouponCacheInteractor_Factory create(
          Provider<ContentResolver> contentResolverProvider,
          Provider<CouponPersistor> couponPersistorProvider,
          Provider<CouponRetriever> couponRetrieverProvider,
          Provider<TaltelinContext> taltelinContextProvider) {
    return new MostRelevantCouponCacheInteractor_Factory(
            contentResolverProvider,
            couponPersistorProvider,
            couponRetrieverProvider,
            taltelinContextProvider);
  }

  public static MostRelevantCouponCacheInteractor newMostRelevantCouponCacheInteractor(
          ContentResolver contentResolver,
          CouponPersistor couponPersistor,
          CouponRetriever couponRetriever,
          TaltelinContext taltelinContext) {
    return new MostRelevantCouponCacheInteractor(contentResolver, couponPersistor, couponRetriever, taltelinContext);
  }
}
