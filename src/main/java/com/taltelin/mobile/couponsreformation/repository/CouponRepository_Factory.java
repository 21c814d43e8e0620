/*
 * Builds CouponRepository for Dagger from nine providers, one for each constructor dependency: the
 * add, remove and refresh interactors, the cache and sub-group mapper interactors, both analytics
 * interactors, the pending-coupon repository and the context. create stores the providers, and get
 * resolves all nine on each call and constructs a new repository. Two repositories share a
 * collaborator only if that collaborator's provider hands back the same instance each time.
 * Because the nine parameter types all differ, passing arguments in the wrong order fails to
 * compile instead of wiring the wrong object.
 */
package com.taltelin.mobile.couponsreformation.repository;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.couponsreformation.analytics.CouponActionAnalyticsInteractor;
import com.taltelin.mobile.couponsreformation.analytics.CouponServiceAnalyticsInteractor;
import com.taltelin.mobile.couponsreformation.cache.CouponCacheInteractor;
import com.taltelin.mobile.couponsreformation.cache.CouponSubGroupMapperInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor;
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class CouponRepository_Factory implements Factory<CouponRepository> {
  /**
   * Providers are kept rather than values, so each get resolves them afresh.
   */
  private final Provider<CouponAddInteractor> couponAddInteractorProvider;

  private final Provider<CouponRemoveInteractor> couponRemoveInteractorProvider;

  private final Provider<CouponRefreshInteractor> couponRefreshInteractorProvider;

  /**
   * Supplies the cache interactor that the repository locks before each card call and unlocks when
   * the service answers.
   */
  private final Provider<CouponCacheInteractor> couponCacheInteractorProvider;

  private final Provider<CouponActionAnalyticsInteractor> couponActionAnalyticsInteractorProvider;

  private final Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider;

  /**
   * Supplies the pending-coupon store that the repository writes to when a card add fails with an
   * IOException cause.
   */
  private final Provider<PendingCouponRepository> pendingCouponRepositoryProvider;

  private final Provider<CouponSubGroupMapperInteractor> couponSubGroupMapperInteractorProvider;

  /**
   * Resolved at each get; the repository reads the sign-in state and the destination store through
   * this context.
   */
  private final Provider<TaltelinContext> taltelinContextProvider;

  /**
   * Stores all nine providers and resolves none of them, so building the factory has no side
   * effects.
   */
  public CouponRepository_Factory(Provider<CouponAddInteractor> couponAddInteractorProvider, Provider<CouponRemoveInteractor> couponRemoveInteractorProvider, Provider<CouponRefreshInteractor> couponRefreshInteractorProvider, Provider<CouponCacheInteractor> couponCacheInteractorProvider, Provider<CouponActionAnalyticsInteractor> couponActionAnalyticsInteractorProvider, Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider, Provider<PendingCouponRepository> pendingCouponRepositoryProvider, Provider<CouponSubGroupMapperInteractor> couponSubGroupMapperInteractorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    this.couponAddInteractorProvider = couponAddInteractorProvider;
    this.couponRemoveInteractorProvider = couponRemoveInteractorProvider;
    this.couponRefreshInteractorProvider = couponRefreshInteractorProvider;
    this.couponCacheInteractorProvider = couponCacheInteractorProvider;
    this.couponActionAnalyticsInteractorProvider = couponActionAnalyticsInteractorProvider;
    this.couponServiceAnalyticsInteractorProvider = couponServiceAnalyticsInteractorProvider;
    this.pendingCouponRepositoryProvider = pendingCouponRepositoryProvider;
    this.couponSubGroupMapperInteractorProvider = couponSubGroupMapperInteractorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public CouponRepository get() {
    // Delegates to provideInstance, so construction lives in one place.
    return provideInstance(couponAddInteractorProvider, couponRemoveInteractorProvider, couponRefreshInteractorProvider, couponCacheInteractorProvider, couponActionAnalyticsInteractorProvider, couponServiceAnalyticsInteractorProvider, pendingCouponRepositoryProvider, couponSubGroupMapperInteractorProvider, taltelinContextProvider);
  }

  public static CouponRepository provideInstance(Provider<CouponAddInteractor> couponAddInteractorProvider, Provider<CouponRemoveInteractor> couponRemoveInteractorProvider, Provider<CouponRefreshInteractor> couponRefreshInteractorProvider, Provider<CouponCacheInteractor> couponCacheInteractorProvider, Provider<CouponActionAnalyticsInteractor> couponActionAnalyticsInteractorProvider, Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider, Provider<PendingCouponRepository> pendingCouponRepositoryProvider, Provider<CouponSubGroupMapperInteractor> couponSubGroupMapperInteractorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // The provider results are passed in the constructor's parameter order, and each provider is
    // called exactly once per repository.
    return new CouponRepository(couponAddInteractorProvider.get(), couponRemoveInteractorProvider.get(), couponRefreshInteractorProvider.get(), couponCacheInteractorProvider.get(), couponActionAnalyticsInteractorProvider.get(), couponServiceAnalyticsInteractorProvider.get(), pendingCouponRepositoryProvider.get(), couponSubGroupMapperInteractorProvider.get(), taltelinContextProvider.get());
  }

  public static CouponRepository_Factory create(Provider<CouponAddInteractor> couponAddInteractorProvider, Provider<CouponRemoveInteractor> couponRemoveInteractorProvider, Provider<CouponRefreshInteractor> couponRefreshInteractorProvider, Provider<CouponCacheInteractor> couponCacheInteractorProvider, Provider<CouponActionAnalyticsInteractor> couponActionAnalyticsInteractorProvider, Provider<CouponServiceAnalyticsInteractor> couponServiceAnalyticsInteractorProvider, Provider<PendingCouponRepository> pendingCouponRepositoryProvider, Provider<CouponSubGroupMapperInteractor> couponSubGroupMapperInteractorProvider, Provider<TaltelinContext> taltelinContextProvider) {
    // Equivalent to calling the constructor; no provider is resolved here.
    return new CouponRepository_Factory(couponAddInteractorProvider, couponRemoveInteractorProvider, couponRefreshInteractorProvider, couponCacheInteractorProvider, couponActionAnalyticsInteractorProvider, couponServiceAnalyticsInteractorProvider, pendingCouponRepositoryProvider, couponSubGroupMapperInteractorProvider, taltelinContextProvider);
  }

  public static CouponRepository newCouponRepository(CouponAddInteractor couponAddInteractor, CouponRemoveInteractor couponRemoveInteractor, CouponRefreshInteractor couponRefreshInteractor, CouponCacheInteractor couponCacheInteractor, CouponActionAnalyticsInteractor couponActionAnalyticsInteractor, CouponServiceAnalyticsInteractor couponServiceAnalyticsInteractor, PendingCouponRepository pendingCouponRepository, CouponSubGroupMapperInteractor couponSubGroupMapperInteractor, TaltelinContext taltelinContext) {
    // Builds the repository directly from nine values already held, with no provider lookup.
    return new CouponRepository(couponAddInteractor, couponRemoveInteractor, couponRefreshInteractor, couponCacheInteractor, couponActionAnalyticsInteractor, couponServiceAnalyticsInteractor, pendingCouponRepository, couponSubGroupMapperInteractor, taltelinContext);
  }
}
