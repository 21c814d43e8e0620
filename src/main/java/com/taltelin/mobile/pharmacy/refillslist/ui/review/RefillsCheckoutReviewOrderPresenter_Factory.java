package com.taltelin.mobile.pharmacy.refillslist.ui.review;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the review-order presenter from three providers. Each call to get() asks every provider
 * again, so scoping or reuse is decided by the providers and not here.
 */
public final class RefillsCheckoutReviewOrderPresenter_Factory implements Factory<RefillsCheckoutReviewOrderPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  private final Provider<RefillsSubmitOrderInteractor> submitOrderInteractorProvider;

  public RefillsCheckoutReviewOrderPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider,
      Provider<RefillsSubmitOrderInteractor> submitOrderInteractorProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
    this.submitOrderInteractorProvider = submitOrderInteractorProvider;
  }

  @Override
  public RefillsCheckoutReviewOrderPresenter get() {
    return provideInstance(taltelinContextProvider, pharmacyUserRepoProvider, submitOrderInteractorProvider);
  }

  /**
   * The arguments are read in constructor order: context, user repo, then submit interactor.
   * Swapping parameters of the presenter's constructor means changing this call and
   * newRefillsCheckoutReviewOrderPresenter together.
   */
  public static RefillsCheckoutReviewOrderPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider,
      Provider<RefillsSubmitOrderInteractor> submitOrderInteractorProvider) {
    return new RefillsCheckoutReviewOrderPresenter(taltelinContextProvider.get(), pharmacyUserRepoProvider.get(), submitOrderInteractorProvider.get());
  }

  public static RefillsCheckoutReviewOrderPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider,
      Provider<RefillsSubmitOrderInteractor> submitOrderInteractorProvider) {
    return new RefillsCheckoutReviewOrderPresenter_Factory(taltelinContextProvider, pharmacyUserRepoProvider, submitOrderInteractorProvider);
  }

  /**
   * Takes ready-made dependencies instead of providers, for callers that already hold the values.
   * It builds a new presenter on each call.
   */
  public static RefillsCheckoutReviewOrderPresenter newRefillsCheckoutReviewOrderPresenter(
      TaltelinContext taltelinContext, PharmacyUserRepo pharmacyUserRepo,
      RefillsSubmitOrderInteractor submitOrderInteractor) {
    return new RefillsCheckoutReviewOrderPresenter(taltelinContext, pharmacyUserRepo, submitOrderInteractor);
  }
}
