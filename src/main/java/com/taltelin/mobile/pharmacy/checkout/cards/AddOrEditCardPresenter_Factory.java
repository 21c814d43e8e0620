package com.taltelin.mobile.pharmacy.checkout.cards;

import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper;
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds an AddOrEditCardPresenter from three providers; each get() call constructs a new
 * presenter rather than reusing one.
 */
public final class AddOrEditCardPresenter_Factory implements Factory<AddOrEditCardPresenter> {
  private final Provider<CheckoutUrlHelper> checkoutUrlHelperProvider;

  private final Provider<WebUrlJsHolder> webUrlJsHolderProvider;

  private final Provider<PharmacyUserRepo> pharmacyUserRepoProvider;

  public AddOrEditCardPresenter_Factory(Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    this.checkoutUrlHelperProvider = checkoutUrlHelperProvider;
    this.webUrlJsHolderProvider = webUrlJsHolderProvider;
    this.pharmacyUserRepoProvider = pharmacyUserRepoProvider;
  }

  @Override
  public AddOrEditCardPresenter get() {
    return provideInstance(checkoutUrlHelperProvider, webUrlJsHolderProvider, pharmacyUserRepoProvider);
  }

  /**
   * The providers are read in constructor order: URL helper, JS holder, then user repo.
   */
  public static AddOrEditCardPresenter provideInstance(
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new AddOrEditCardPresenter(checkoutUrlHelperProvider.get(), webUrlJsHolderProvider.get(), pharmacyUserRepoProvider.get());
  }

  public static AddOrEditCardPresenter_Factory create(
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<PharmacyUserRepo> pharmacyUserRepoProvider) {
    return new AddOrEditCardPresenter_Factory(checkoutUrlHelperProvider, webUrlJsHolderProvider, pharmacyUserRepoProvider);
  }

  /**
   * Builds the presenter from ready instances, with no providers involved.
   */
  public static AddOrEditCardPresenter newAddOrEditCardPresenter(
      CheckoutUrlHelper checkoutUrlHelper, WebUrlJsHolder webUrlJsHolder,
      PharmacyUserRepo pharmacyUserRepo) {
    return new AddOrEditCardPresenter(checkoutUrlHelper, webUrlJsHolder, pharmacyUserRepo);
  }
}
