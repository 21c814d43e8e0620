/*
 * Sets the coupons tab activity's injected fields from five providers. The constructor or create
 * keeps the providers. injectMembers then takes one value from each provider, hands the two
 * fragment injectors to the base activity's injector and writes the other three straight into the
 * activity through the static inject methods. Those static methods can also be called alone to set
 * a single field.
 */
package com.taltelin.mobile.digitalcoupons.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CouponsTabActivity_MembersInjector implements MembersInjector<CouponsTabActivity> {
  /**
   * Source of the support-library fragment injector, which goes to the base activity's injection
   * rather than being set here.
   */
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  /**
   * Source of the framework fragment injector; like the support one, it goes to the base
   * activity's fields.
   */
  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PushNotificationOnboardingDisplayHelper> mPushOnboardingDisplayHelperProvider;

  private final Provider<CouponRepository> couponRepositoryProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public CouponsTabActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PushNotificationOnboardingDisplayHelper> mPushOnboardingDisplayHelperProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.mPushOnboardingDisplayHelperProvider = mPushOnboardingDisplayHelperProvider;
    this.couponRepositoryProvider = couponRepositoryProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  /**
   * Same as the constructor; each call builds a new injector and nothing is cached.
   */
  public static MembersInjector<CouponsTabActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PushNotificationOnboardingDisplayHelper> mPushOnboardingDisplayHelperProvider,
      Provider<CouponRepository> couponRepositoryProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new CouponsTabActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, mPushOnboardingDisplayHelperProvider, couponRepositoryProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(CouponsTabActivity instance) {
    // The base activity's two fields are set first, then the activity's own. Each provider's get
    // is called once per injectMembers call, so an activity injected twice asks the providers
    // again.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectMPushOnboardingDisplayHelper(instance, mPushOnboardingDisplayHelperProvider.get());
    injectCouponRepository(instance, couponRepositoryProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible from this package; no null check is
   * made.
   */
  public static void injectMPushOnboardingDisplayHelper(CouponsTabActivity instance,
      PushNotificationOnboardingDisplayHelper mPushOnboardingDisplayHelper) {
    instance.mPushOnboardingDisplayHelper = mPushOnboardingDisplayHelper;
  }

  public static void injectCouponRepository(CouponsTabActivity instance,
      CouponRepository couponRepository) {
    instance.couponRepository = couponRepository;
  }

  public static void injectInStoreComponentUtils(CouponsTabActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
