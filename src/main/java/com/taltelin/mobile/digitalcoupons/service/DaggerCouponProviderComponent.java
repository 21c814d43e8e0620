package com.taltelin.mobile.digitalcoupons.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.helper.CouponPersistor;
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo;
import com.taltelin.mobile.digitalcoupons.room.CouponDatabase;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponService;
import com.taltelin.mobile.http.NetworkComponent;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class DaggerCouponProviderComponent implements CouponProviderComponent {
  private CouponProviderModule couponProviderModule;

  private NetworkComponent networkComponent;

  private DaggerCouponProviderComponent(Builder builder) {
    initialize(builder);
  }

  public static CouponProviderComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: every injection creates a fresh Retrofit service, because the provides method is
   * unscoped.
   */
  private CouponService getCouponService() {
    return CouponProviderModule_ProvideCouponServiceFactory.proxyProvideCouponService(
        couponProviderModule,
        Preconditions.checkNotNull(
            networkComponent.retrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  private CouponDatabase getCouponDatabase() {
    return CouponProviderModule_ProvideCouponDatabaseFactory.proxyProvideCouponDatabase(
        couponProviderModule,
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each call builds a new repo and reads the database and context again.
   */
  private CouponRepo getCouponRepo() {
    return new CouponRepo(
        getCouponDatabase(),
        Preconditions.checkNotNull(
            networkComponent.taltelinContext(), "Cannot return null from a non-@Nullable component method"));
  }

  private CouponPersistor getCouponPersistor() {
    return new CouponPersistor(getCouponRepo());
  }

  private void initialize(final Builder builder) {
    this.couponProviderModule = builder.couponProviderModule;
    this.networkComponent = builder.networkComponent;
  }

  @Override
  public void inject(CouponRefreshIntentService couponRefreshIntentService) {
    injectCouponRefreshIntentService(couponRefreshIntentService);
  }

  private CouponRefreshIntentService injectCouponRefreshIntentService(
      CouponRefreshIntentService instance) {
    // Both fields are filled on every inject call, with new service and persistor objects each
    // time.
    CouponRefreshIntentService_MembersInjector.injectCouponService(instance, getCouponService());
    CouponRefreshIntentService_MembersInjector.injectCouponPersistor(instance, getCouponPersistor());
    return instance;
  }

  @Override
  public void inject(CouponPersistor couponPersistor) {}

  private static final class Builder implements CouponProviderComponent.Builder {
    private CouponProviderModule couponProviderModule;

    private NetworkComponent networkComponent;

    @Override
    public CouponProviderComponent build() {
      // A module that was never set is replaced by a default one; the network component has no
      // such fallback.
      if (couponProviderModule == null) {
        this.couponProviderModule = new CouponProviderModule();
      }
      if (networkComponent == null) {
        throw new IllegalStateException(NetworkComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCouponProviderComponent(this);
    }

    @Override
    public Builder networkComponent(NetworkComponent networkComponent) {
      // Passing null throws at once instead of failing later in build().
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
      return this;
    }
  }
}
