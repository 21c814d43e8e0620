package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SelectACardPresenter from a payment-cards interactor and a user repo; each get()
 * constructs a new presenter.
 */
public final class SelectACardPresenter_Factory implements Factory<SelectACardPresenter> {
  private final Provider<PaymentCardsInteractor> paymentCardsProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public SelectACardPresenter_Factory(Provider<PaymentCardsInteractor> paymentCardsProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.paymentCardsProvider = paymentCardsProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  @Override
  public SelectACardPresenter get() {
    return provideInstance(paymentCardsProvider, pharmacyUserRepoProvider);
  }

  /**
   * Providers are read in constructor order, interactor first, then the user repo.
   */
  public static SelectACardPresenter provideInstance(
      Provider<PaymentCardsInteractor> paymentCardsProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new SelectACardPresenter(paymentCardsProvider.get(), pharmacyUserRepoProvider.get());
  }

  public static SelectACardPresenter_Factory create(
      Provider<PaymentCardsInteractor> paymentCardsProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new SelectACardPresenter_Factory(paymentCardsProvider, pharmacyUserRepoProvider);
  }

  public static SelectACardPresenter newSelectACardPresenter(
      PaymentCardsInteractor paymentCards, PharmacyUserRepo pharmacyUserRepo) {
    return new SelectACardPresenter(paymentCards, pharmacyUserRepo);
  }
}
