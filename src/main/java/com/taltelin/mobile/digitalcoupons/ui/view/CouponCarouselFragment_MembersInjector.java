package com.taltelin.mobile.digitalcoupons.ui.view;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.push.PushNotificationOnboardingDisplayHelper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a CouponCarouselFragment from the three providers held here.
 */
public final class CouponCarouselFragment_MembersInjector implements MembersInjector<CouponCarouselFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider;

  public CouponCarouselFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.pushOnboardingDisplayHelperProvider = pushOnboardingDisplayHelperProvider;
  }

  public static MembersInjector<CouponCarouselFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<PushNotificationOnboardingDisplayHelper> pushOnboardingDisplayHelperProvider) {
    return new CouponCarouselFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, pushOnboardingDisplayHelperProvider);
  }

  @Override
  public void injectMembers(CouponCarouselFragment instance) {
    // The base class field is set first, then this class's own two fields. Each provider's get()
    // is called once per injection, so the provider's scope decides whether fragments share an
    // instance.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectPushOnboardingDisplayHelper(instance, pushOnboardingDisplayHelperProvider.get());
  }

  /**
   * Static, so a caller can set the field without building an injector. The value is written as
   * given, null included.
   */
  public static void injectViewModelFactory(CouponCarouselFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPushOnboardingDisplayHelper(CouponCarouselFragment instance,
      PushNotificationOnboardingDisplayHelper pushOnboardingDisplayHelper) {
    instance.pushOnboardingDisplayHelper = pushOnboardingDisplayHelper;
  }
}
