package com.taltelin.mobile.checkout.payment;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FinalOrderSummaryPresenter wiring ten dependencies; each get() returns a new
 * presenter.
 */
public final class FinalOrderSummaryPresenter_Factory implements Factory<FinalOrderSummaryPresenter> {
  private final Provider<PaymentCards> paymentCardsProvider;

  private final Provider<PaymentSummaries> paymentSummariesProvider;

  private final Provider<ClickListCheckout> checkoutProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<CustomerProfileProvider> customerProfileProvider;

  private final Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider;

  private final Provider<ConfigurationComponent> configurationProvider;

  private final Provider<GooglePaymentsProvider> googlePaymentsProvider;

  /**
   * Only stores the ten providers; none is resolved here, so a dependency that fails to build
   * surfaces only when get() runs.
   */
  public FinalOrderSummaryPresenter_Factory(Provider<PaymentCards> paymentCardsProvider,
      Provider<PaymentSummaries> paymentSummariesProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<Flow> flowProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<GooglePaymentsProvider> googlePaymentsProvider) {
    this.paymentCardsProvider = paymentCardsProvider;
    this.paymentSummariesProvider = paymentSummariesProvider;
    this.checkoutProvider = checkoutProvider;
    this.flowProvider = flowProvider;
    this.customerProfileProvider = customerProfileProvider;
    this.paymentAnalyticsWrapperProvider = paymentAnalyticsWrapperProvider;
    this.bannerProvider = bannerProvider;
    this.taltelinPreferencesManagerProvider = taltelinPreferencesManagerProvider;
    this.configurationProvider = configurationProvider;
    this.googlePaymentsProvider = googlePaymentsProvider;
  }

  /**
   * Every call resolves all ten providers again, so unscoped dependencies are rebuilt for each
   * presenter.
   */
  @Override
  public FinalOrderSummaryPresenter get() {
    return provideInstance(paymentCardsProvider, paymentSummariesProvider, checkoutProvider, flowProvider, customerProfileProvider, paymentAnalyticsWrapperProvider, bannerProvider, taltelinPreferencesManagerProvider, configurationProvider, googlePaymentsProvider);
  }

  /**
   * Arguments are passed positionally in the presenter constructor's order: cards, summaries,
   * checkout, flow, customer profile, analytics, banner, preferences, configuration, Google
   * payments. Several share no common type, but the two providers of Flow-like and context-like
   * values must not be swapped if constructor signatures change.
   */
  public static FinalOrderSummaryPresenter provideInstance(
      Provider<PaymentCards> paymentCardsProvider,
      Provider<PaymentSummaries> paymentSummariesProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<Flow> flowProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<GooglePaymentsProvider> googlePaymentsProvider) {
    return new FinalOrderSummaryPresenter(paymentCardsProvider.get(), paymentSummariesProvider.get(), checkoutProvider.get(), flowProvider.get(), customerProfileProvider.get(), paymentAnalyticsWrapperProvider.get(), bannerProvider.get(), taltelinPreferencesManagerProvider.get(), configurationProvider.get(), googlePaymentsProvider.get());
  }

  /**
   * Static creation point used by the component; it resolves nothing.
   */
  public static FinalOrderSummaryPresenter_Factory create(
      Provider<PaymentCards> paymentCardsProvider,
      Provider<PaymentSummaries> paymentSummariesProvider,
      Provider<ClickListCheckout> checkoutProvider, Provider<Flow> flowProvider,
      Provider<CustomerProfileProvider> customerProfileProvider,
      Provider<PaymentAnalyticsWrapper> paymentAnalyticsWrapperProvider,
      Provider<TaltelinBanner> bannerProvider,
      Provider<TaltelinPreferencesManager> taltelinPreferencesManagerProvider,
      Provider<ConfigurationComponent> configurationProvider,
      Provider<GooglePaymentsProvider> googlePaymentsProvider) {
    return new FinalOrderSummaryPresenter_Factory(paymentCardsProvider, paymentSummariesProvider, checkoutProvider, flowProvider, customerProfileProvider, paymentAnalyticsWrapperProvider, bannerProvider, taltelinPreferencesManagerProvider, configurationProvider, googlePaymentsProvider);
  }

  /**
   * Direct construction path taking resolved objects in the same order as provideInstance.
   */
  public static FinalOrderSummaryPresenter newFinalOrderSummaryPresenter(PaymentCards paymentCards,
      PaymentSummaries paymentSummaries, ClickListCheckout checkout, Flow flow,
      CustomerProfileProvider customerProfileProvider,
      PaymentAnalyticsWrapper paymentAnalyticsWrapper, TaltelinBanner taltelinBanner,
      TaltelinPreferencesManager taltelinPreferencesManager, ConfigurationComponent configuration,
      GooglePaymentsProvider googlePaymentsProvider) {
    return new FinalOrderSummaryPresenter(paymentCards, paymentSummaries, checkout, flow, customerProfileProvider, paymentAnalyticsWrapper, taltelinBanner, taltelinPreferencesManager, configuration, googlePaymentsProvider);
  }
}
