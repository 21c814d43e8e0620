/*
 * Dagger members injector for PersonalizedCouponView. It holds one provider for each injected
 * field. On injectMembers, it takes a value from each provider and assigns it straight to the
 * view's field. The static inject methods set a single field each, without going through the
 * providers.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui;

import com.taltelin.mobile.couponsreformation.repository.CouponRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the view's injected fields: the presenter, then the coupon repository.
 */
public final class PersonalizedCouponView_MembersInjector implements MembersInjector<PersonalizedCouponView> {
  private final Provider<PersonalizedCouponViewContract.Presenter> presenterProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  public PersonalizedCouponView_MembersInjector(
      Provider<PersonalizedCouponViewContract.Presenter> presenterProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    this.presenterProvider = presenterProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
  }

  public static MembersInjector<PersonalizedCouponView> create(
      Provider<PersonalizedCouponViewContract.Presenter> presenterProvider,
      Provider<CouponRepository> couponRepositoryProvider) {
    return new PersonalizedCouponView_MembersInjector(presenterProvider, couponRepositoryProvider);
  }

  @Override
  public void injectMembers(PersonalizedCouponView instance) {
    // The providers are asked on every call, so whether the view gets a shared or a new instance
    // depends on how each provider is scoped.
    injectPresenter(instance, presenterProvider.get());
    injectCouponRepository(instance, couponRepositoryProvider.get());
  }

  public static void injectPresenter(PersonalizedCouponView instance,
      PersonalizedCouponViewContract.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectCouponRepository(PersonalizedCouponView instance,
      CouponRepository couponRepository) {
    instance.couponRepository = couponRepository;
  }
}
