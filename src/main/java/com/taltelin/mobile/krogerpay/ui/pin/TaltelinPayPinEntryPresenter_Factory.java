package com.taltelin.mobile.krogerpay.ui.pin;

import com.taltelin.mobile.checkout.payment.PaymentAnalyticsWrapper;
import com.taltelin.mobile.krogerpay.TaltelinPayUser;
import com.taltelin.mobile.krogerpay.service.Communications;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a presenter by constructor injection for two dependencies, then field injection for the
 * third.
 */
public final class TaltelinPayPinEntryPresenter_Factory implements Factory<TaltelinPayPinEntryPresenter> {
  private final Provider<Communications> communicationsProvider;

  private final Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider;

  private final Provider<TaltelinPayUser> taltelinPayUserProvider;

  public TaltelinPayPinEntryPresenter_Factory(Provider<Communications> communicationsProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    this.communicationsProvider = communicationsProvider;
    this.paymentAnalyticsWrapperProvider = paymentAnalyticsWrapperProvider;
    this.taltelinPayUserProvider = taltelinPayUserProvider;
  }

  @Override
  public TaltelinPayPinEntryPresenter get() {
    // Every get() builds a new presenter; any sharing must come from the binding's scope, not from
    // this factory.
    return provideInstance(communicationsProvider, paymentAnalyticsWrapperProvider, taltelinPayUserProvider);
  }

  public static TaltelinPayPinEntryPresenter provideInstance(
      Provider<Communications> communicationsProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    // Field injection runs only after the constructor returns, so taltelinPayUser is still unset
    // while the constructor runs.
    TaltelinPayPinEntryPresenter instance = new TaltelinPayPinEntryPresenter(communicationsProvider.get(), paymentAnalyticsWrapperProvider.get());
    // Reuses the members injector's setter so field assignment has a single place to change.
    TaltelinPayPinEntryPresenter_MembersInjector.injectTaltelinPayUser(instance, taltelinPayUserProvider.get());
    return instance;
  }

  public static TaltelinPayPinEntryPresenter_Factory create(
      Provider<Communications> communicationsProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinPayUser> taltelinPayUserProvider) {
    return new TaltelinPayPinEntryPresenter_Factory(communicationsProvider, paymentAnalyticsWrapperProvider, taltelinPayUserProvider);
  }

  /**
   * Runs the constructor alone, so callers of this must set taltelinPayUser themselves.
   */
  public static TaltelinPayPinEntryPresenter newTaltelinPayPinEntryPresenter(
      Communications communications, PaymentAnalyticsWrapper paymentAnalyticsWrapper) {
    return new TaltelinPayPinEntryPresenter(communications, paymentAnalyticsWrapper);
  }
}
