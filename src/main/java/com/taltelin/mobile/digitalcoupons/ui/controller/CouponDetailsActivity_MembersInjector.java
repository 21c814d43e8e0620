package com.taltelin.mobile.digitalcoupons.ui.controller;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the fragment injectors and the push onboarding helper into CouponDetailsActivity.
 */
public final class CouponDetailsActivity_MembersInjector implements MembersInjector<CouponDetailsActivity> {
  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider;

  private final Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider;

  public CouponDetailsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider) {
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.frameworkFragmentInjectorProvider = frameworkFragmentInjectorProvider;
    this.pushOnboardingDisplayHelperProvider = pushOnboardingDisplayHelperProvider;
  }

  public static MembersInjector<CouponDetailsActivity> create(
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<android.app.Fragment>> frameworkFragmentInjectorProvider,
      Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider) {
    return new CouponDetailsActivity_MembersInjector(supportFragmentInjectorProvider, frameworkFragmentInjectorProvider, pushOnboardingDisplayHelperProvider);
  }

  /**
   * The base activity injectors run before the activity's own field, matching the superclass-first
   * order of field injection.
   */
  @Override
  public void injectMembers(CouponDetailsActivity instance) {
    // Each get() is called at injection time, so a scoped or unscoped provider decides whether
    // instances are shared.
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, frameworkFragmentInjectorProvider.get());
    injectPushOnboardingDisplayHelper(instance, pushOnboardingDisplayHelperProvider.get());
  }

  /**
   * Static so other generated injectors, such as subclass injectors, can set this field directly.
   */
  public static void injectPushOnboardingDisplayHelper(CouponDetailsActivity instance,
      PushNotificationOnboardingDisplayHelper pushOnboardingDisplayHelper) {
    // The field must not be private, since it is assigned from outside the activity.
    instance.pushOnboardingDisplayHelper = pushOnboardingDisplayHelper;
  }
}
