package com.taltelin.mobile.checkout.cards;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.payment.CustomerProfileProvider;
import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper;
import com.taltelin.mobile.checkout.payment.PaymentCards;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.myaccount.MyAccountAnalyticsWrapper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SelectCardPresenter from six dependencies covering cards, profile, checkout, context and
 * two analytics wrappers.
 */
public final class SelectCardPresenter_Factory implements Factory<SelectCardPresenter> {
  private final Provider<PaymentCards> paymentCardsProvider;

  /**
   * This field holds a provider of CustomerProfileProvider, not the profile provider itself; get()
   * yields the CustomerProfileProvider.
   */
  private final Provider<CustomerProfileProvider> profileProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider;

  private final Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider;

  public SelectCardPresenter_Factory(Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider) {
    this.paymentCardsProvider = paymentCardsProvider;
    this.profileProvider = profileProvider;
    this.checkoutProvider = checkoutProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.paymentAnalyticsWrapperProvider = paymentAnalyticsWrapperProvider;
    this.myAccountAnalyticsWrapperProvider = myAccountAnalyticsWrapperProvider;
  }

  @Override
  public SelectCardPresenter get() {
    // Each call resolves all six dependencies and creates a new presenter.
    return provideInstance(paymentCardsProvider, profileProvider, checkoutProvider, taltelinContextProvider, paymentAnalyticsWrapperProvider, myAccountAnalyticsWrapperProvider);
  }

  public static SelectCardPresenter provideInstance(Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider) {
    // Argument order must match the SelectCardPresenter constructor. PaymentAnalyticsWrapper and
    // MyAccountAnalyticsWrapper are different types, so swapping them fails to compile, but
    // reordering constructor parameters of the same type would pass silently.
    return new SelectCardPresenter(paymentCardsProvider.get(), profileProvider.get(), checkoutProvider.get(), taltelinContextProvider.get(), paymentAnalyticsWrapperProvider.get(), myAccountAnalyticsWrapperProvider.get());
  }

  public static SelectCardPresenter_Factory create(Provider<PaymentCards> paymentCardsProvider,
      Provider<CustomerProfileProvider> profileProvider,
      Provider<ClickListCheckout> checkoutProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<MyAccountAnalyticsWrapper> myAccountAnalyticsWrapperProvider) {
    return new SelectCardPresenter_Factory(paymentCardsProvider, profileProvider, checkoutProvider, taltelinContextProvider, paymentAnalyticsWrapperProvider, myAccountAnalyticsWrapperProvider);
  }

  /**
   * Builds a presenter directly from six resolved values without providers; keep the parameter
   * order in step with provideInstance.
   */
  public static SelectCardPresenter newSelectCardPresenter(PaymentCards paymentCards,
      CustomerProfileProvider profileProvider, ClickListCheckout checkout,
      TaltelinContext taltelinContext, PaymentAnalyticsWrapper paymentAnalyticsWrapper,
      MyAccountAnalyticsWrapper myAccountAnalyticsWrapper) {
    return new SelectCardPresenter(paymentCards, profileProvider, checkout, taltelinContext, paymentAnalyticsWrapper, myAccountAnalyticsWrapper);
  }
}
