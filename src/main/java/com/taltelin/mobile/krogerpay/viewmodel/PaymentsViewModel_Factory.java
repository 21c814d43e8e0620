package com.taltelin.mobile.krogerpay.viewmodel;

import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.krogerpay.ExpiredTimer;
import com.taltelin.mobile.krogerpay.TaltelinPayUser;
import com.taltelin.mobile.krogerpay.service.TaltelinPayments;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * All six dependencies go through the constructor, so no field injection follows and the view
 * model is complete once built.
 */
public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  private final Provider<TaltelinPayments> taltelinPaymentsProvider;

  private final Provider<CustomerProfileProvider> customerProfileProvider;

  private final Provider<ExpiredTimer> expiredTimerProvider;

  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  private final Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  public PaymentsViewModel_Factory(Provider<TaltelinPayments> taltelinPaymentsProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<ExpiredTimer> expiredTimerProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinPaymentsProvider = taltelinPaymentsProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.expiredTimerProvider = expiredTimerProvider;
    this.taltelinPayUserProvider = taltelinPayUserProvider;
    this.paymentAnalyticsWrapperProvider = paymentAnalyticsWrapperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public PaymentsViewModel get() {
    // Every get() builds a new view model; keeping one across configuration changes is left to
    // whatever owns this factory.
    return provideInstance(taltelinPaymentsProvider, customerProfileProvider, expiredTimerProvider, taltelinPayUserProvider, paymentAnalyticsWrapperProvider, taltelinContextProvider);
  }

  public static PaymentsViewModel provideInstance(
      Provider<TaltelinPayments> taltelinPaymentsProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<ExpiredTimer> expiredTimerProvider, Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    // Argument order must match the PaymentsViewModel constructor; TaltelinPayUser and
    // PaymentAnalyticsWrapper come fourth and fifth here.
    return new PaymentsViewModel(taltelinPaymentsProvider.get(), customerProfileProvider.get(), expiredTimerProvider.get(), taltelinPayUserProvider.get(), paymentAnalyticsWrapperProvider.get(), taltelinContextProvider.get());
  }

  public static PaymentsViewModel_Factory create(
      Provider<TaltelinPayments> taltelinPaymentsProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<ExpiredTimer> expiredTimerProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinContext> taltelinContextProvider) {
    return new PaymentsViewModel_Factory(taltelinPaymentsProvider, customerProfileProvider, expiredTimerProvider, taltelinPayUserProvider, paymentAnalyticsWrapperProvider, taltelinContextProvider);
  }

  /**
   * Takes ready-made instances in the same order as provideInstance, for callers that already have
   * them.
   */
  public static PaymentsViewModel newPaymentsViewModel(TaltelinPayments taltelinPayments,
      CustomerProfileProvider customerProfileProvider, ExpiredTimer expiredTimer,
      TaltelinPayUser taltelinPayUser, PaymentAnalyticsWrapper paymentAnalyticsWrapper,
      TaltelinContext taltelinContext) {
    return new PaymentsViewModel(taltelinPayments, customerProfileProvider, expiredTimer, taltelinPayUser, paymentAnalyticsWrapper, taltelinContext);
  }
}
