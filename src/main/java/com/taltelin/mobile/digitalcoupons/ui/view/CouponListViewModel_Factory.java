package com.taltelin.mobile.digitalcoupons.ui.view;

import com.google.gson.Gson;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() builds a new CouponListViewModel; nothing is cached here.
 */
public final class CouponListViewModel_Factory implements Factory<CouponListViewModel> {
  private final Provider<CouponRepo> couponRepoProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public CouponListViewModel_Factory(Provider<CouponRepo> couponRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Gson> gsonProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.couponRepoProvider = couponRepoProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.gsonProvider = gsonProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  @Override
  public CouponListViewModel get() {
    return provideInstance(couponRepoProvider, taltelinContextProvider, gsonProvider, inStoreComponentUtilsProvider);
  }

  /**
   * All four providers are resolved at construction time, in constructor argument order.
   */
  public static CouponListViewModel provideInstance(Provider<CouponRepo> couponRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Gson> gsonProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new CouponListViewModel(couponRepoProvider.get(), taltelinContextProvider.get(), gsonProvider.get(), inStoreComponentUtilsProvider.get());
  }

  public static CouponListViewModel_Factory create(Provider<CouponRepo> couponRepoProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<Gson> gsonProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new CouponListViewModel_Factory(couponRepoProvider, taltelinContextProvider, gsonProvider, inStoreComponentUtilsProvider);
  }

  /**
   * Builds the view model from values already in hand, for callers that hold the dependencies
   * themselves rather than providers.
   */
  public static CouponListViewModel newCouponListViewModel(CouponRepo couponRepo,
      TaltelinContext taltelinContext, Gson gson, InStoreComponentUtils inStoreComponentUtils) {
    return new CouponListViewModel(couponRepo, taltelinContext, gson, inStoreComponentUtils);
  }
}
