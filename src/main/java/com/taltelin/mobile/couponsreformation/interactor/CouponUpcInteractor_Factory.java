/*
 * Builds CouponUpcInteractor for Dagger from a provider of the fetcher and a provider of the
 * context. get asks each provider again on every call, so nothing is cached here and each call
 * returns a new interactor.
 */
package com.taltelin.mobile.couponsreformation.interactor;

import com.taltelin.mobile.commons.service.CouponToUpcFetcher;
import com.taltelin.mobile.context.TaltelinContext;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponUpcInteractor_Factory implements Factory<CouponUpcInteractor> {
  private final Provider<CouponToUpcFetcher> couponToUpcFetcherProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public CouponUpcInteractor_Factory(Provider<CouponToUpcFetcher> couponToUpcFetcherProvider, Provider<TaltelinContext> taltelinContextProvider) {
    this.couponToUpcFetcherProvider = couponToUpcFetcherProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponUpcInteractor get() {
    // No instance is kept between calls, and each get constructs a new interactor.
    return provideInstance(couponToUpcFetcherProvider, taltelinContextProvider);
  }

  public static CouponUpcInteractor provideInstance(Provider<CouponToUpcFetcher> couponToUpcFetcherProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponUpcInteractor(couponToUpcFetcherProvider.get(), taltelinContextProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  public static CouponUpcInteractor_Factory create(Provider<CouponToUpcFetcher> couponToUpcFetcherProvider, Provider<TaltelinContext> taltelinContextProvider) {
    return new CouponUpcInteractor_Factory(couponToUpcFetcherProvider, taltelinContextProvider);
  }

  /**
   * Takes the two dependencies directly, without the providers, for callers that already hold
   * them.
   */
  public static CouponUpcInteractor newCouponUpcInteractor(CouponToUpcFetcher couponToUpcFetcher, TaltelinContext taltelinContext) {
    return new CouponUpcInteractor(couponToUpcFetcher, taltelinContext);
  }
}
