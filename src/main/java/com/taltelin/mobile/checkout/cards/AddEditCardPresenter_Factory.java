package com.taltelin.mobile.checkout.cards;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.utils.CheckoutUrlHelper;
import com.taltelin.mobile.checkout.utils.WebUrlJsHolder;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds AddEditCardPresenter from four dependencies and resolves them only when get() is called.
 */
public final class AddEditCardPresenter_Factory implements Factory<AddEditCardPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CheckoutUrlHelper> checkoutUrlHelperProvider;

  private final Provider<WebUrlJsHolder> webUrlJsHolderProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  public AddEditCardPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.checkoutUrlHelperProvider = checkoutUrlHelperProvider;
    this.webUrlJsHolderProvider = webUrlJsHolderProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
  }

  @Override
  public AddEditCardPresenter get() {
    // Every call to get() builds a new presenter; any caching comes from a scoped provider that
    // wraps this factory.
    return provideInstance(taltelinContextProvider, checkoutUrlHelperProvider, webUrlJsHolderProvider, clickListCheckoutProvider);
  }

  /**
   * Argument order must match the AddEditCardPresenter constructor; reordering that constructor
   * means changing this call and newAddEditCardPresenter together.
   */
  public static AddEditCardPresenter provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider) {
    return new AddEditCardPresenter(taltelinContextProvider.get(), checkoutUrlHelperProvider.get(), webUrlJsHolderProvider.get(), clickListCheckoutProvider.get());
  }

  public static AddEditCardPresenter_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<CheckoutUrlHelper> checkoutUrlHelperProvider,
      Provider<WebUrlJsHolder> webUrlJsHolderProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider) {
    return new AddEditCardPresenter_Factory(taltelinContextProvider, checkoutUrlHelperProvider, webUrlJsHolderProvider, clickListCheckoutProvider);
  }

  /**
   * Builds a presenter from values already resolved and skips the providers, for callers that
   * already hold the dependencies.
   */
  public static AddEditCardPresenter newAddEditCardPresenter(TaltelinContext taltelinContext,
      CheckoutUrlHelper checkoutUrlHelper, WebUrlJsHolder webUrlJsHolder,
      ClickListCheckout clickListCheckout) {
    return new AddEditCardPresenter(taltelinContext, checkoutUrlHelper, webUrlJsHolder, clickListCheckout);
  }
}
