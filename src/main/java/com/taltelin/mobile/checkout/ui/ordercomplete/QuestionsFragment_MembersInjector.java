package com.taltelin.mobile.checkout.ui.ordercomplete;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analytics.events.checkout.OrderCompleteAnalyticsWrapper;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Injects the shared child fragment injector first, then the analytics wrapper field.
 */
public final class QuestionsFragment_MembersInjector implements MembersInjector<QuestionsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider;

  public QuestionsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.orderCompleteAnalyticsWrapperProvider = orderCompleteAnalyticsWrapperProvider;
  }

  public static MembersInjector<QuestionsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<OrderCompleteAnalyticsWrapper> orderCompleteAnalyticsWrapperProvider) {
    return new QuestionsFragment_MembersInjector(childFragmentInjectorProvider, orderCompleteAnalyticsWrapperProvider);
  }

  @Override
  public void injectMembers(QuestionsFragment instance) {
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectOrderCompleteAnalyticsWrapper(instance, orderCompleteAnalyticsWrapperProvider.get());
  }

  /**
   * Assigns the field directly, so orderCompleteAnalyticsWrapper must not be private.
   */
  public static void injectOrderCompleteAnalyticsWrapper(QuestionsFragment instance,
      OrderCompleteAnalyticsWrapper orderCompleteAnalyticsWrapper) {
    instance.orderCompleteAnalyticsWrapper = orderCompleteAnalyticsWrapper;
  }
}
