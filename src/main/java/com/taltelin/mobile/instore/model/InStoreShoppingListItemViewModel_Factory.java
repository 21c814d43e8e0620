package com.taltelin.mobile.instore.model;

import com.taltelin.mobile.couponsreformation.repository.MostRelevantCouponRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates InStoreShoppingListItemViewModel with one coupon repository dependency. Each get()
 * returns a separate view model, while the repository instance depends on how its provider is
 * scoped.
 */
public final class InStoreShoppingListItemViewModel_Factory implements Factory<InStoreShoppingListItemViewModel> {
  private final Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider;

  public InStoreShoppingListItemViewModel_Factory(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider) {
    this.mostRelevantCouponRepositoryProvider = mostRelevantCouponRepositoryProvider;
  }

  @Override
  public InStoreShoppingListItemViewModel get() {
    return provideInstance(mostRelevantCouponRepositoryProvider);
  }

  public static InStoreShoppingListItemViewModel provideInstance(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider) {
    // The repository is resolved on every call, not cached in this factory.
    return new InStoreShoppingListItemViewModel(mostRelevantCouponRepositoryProvider.get());
  }

  public static InStoreShoppingListItemViewModel_Factory create(
      Provider<MostRelevantCouponRepository> mostRelevantCouponRepositoryProvider) {
    return new InStoreShoppingListItemViewModel_Factory(mostRelevantCouponRepositoryProvider);
  }

  /**
   * Bypasses the provider for callers that already hold a repository.
   */
  public static InStoreShoppingListItemViewModel newInStoreShoppingListItemViewModel(
      MostRelevantCouponRepository mostRelevantCouponRepository) {
    return new InStoreShoppingListItemViewModel(mostRelevantCouponRepository);
  }
}
