package com.taltelin.mobile.productcatalog.productdetails.config.coupons;

import com.taltelin.mobile.productcatalog.productdetails.ui.PersonalizedCouponViewContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory binding for the presenter; every get() delegates to the module's provide method.
 */
public final class PersonalizedCouponModule_ProvidePersonlizedCouponPresenterFactory implements Factory<PersonalizedCouponViewContract.Presenter> {
  private final PersonalizedCouponModule module;

  public PersonalizedCouponModule_ProvidePersonlizedCouponPresenterFactory(PersonalizedCouponModule module) {
    this.module = module;
  }

  @Override
  public PersonalizedCouponViewContract.Presenter get() {
    return provideInstance(module);
  }

  /**
   * Each call builds a new presenter through the module, so nothing is cached at this level.
   */
  public static PersonalizedCouponViewContract.Presenter provideInstance(PersonalizedCouponModule module) {
    return proxyProvidePersonlizedCouponPresenter(module);
  }

  public static PersonalizedCouponModule_ProvidePersonlizedCouponPresenterFactory create(PersonalizedCouponModule module) {
    return new PersonalizedCouponModule_ProvidePersonlizedCouponPresenterFactory(module);
  }

  /**
   * The module's provide method must not return null; Preconditions throws with this message if it
   * does.
   */
  public static PersonalizedCouponViewContract.Presenter proxyProvidePersonlizedCouponPresenter(PersonalizedCouponModule instance) {
    return Preconditions.checkNotNull(instance.providePersonlizedCouponPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
