package com.taltelin.mobile.checkout.ui.schedule;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.domain.Flow;
import com.taltelin.mobile.checkout.interactors.InstacartManager;
import com.taltelin.mobile.checkout.interactors.SchedulingManager;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a SchedulingViewModel from seven providers, in the exact order of its constructor
 * parameters.
 */
public final class SchedulingViewModel_Factory implements Factory<SchedulingViewModel> {
  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private final Provider<Flow> flowProvider;

  private final Provider<InstacartManager> instacartManagerProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CheckoutPreferences> checkoutPreferencesProvider;

  private final Provider<SchedulingManager> schedulingManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  /**
   * Only stores the providers; none is resolved until get() is called.
   */
  public SchedulingViewModel_Factory(
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<Flow> flowProvider,
      Provider<InstacartManager> instacartManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<SchedulingManager> schedulingManagerProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
    this.flowProvider = flowProvider;
    this.instacartManagerProvider = instacartManagerProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.checkoutPreferencesProvider = checkoutPreferencesProvider;
    this.schedulingManagerProvider = schedulingManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public SchedulingViewModel get() {
    // Every get() makes a new view model. The SchedulingLiveData it receives is shared with other
    // view models only if its provider is scoped.
    return provideInstance(
        schedulingLiveDataProvider,
        flowProvider,
        instacartManagerProvider,
        clickListCheckoutProvider,
        checkoutPreferencesProvider,
        schedulingManagerProvider,
        cartHelperProvider);
  }

  public static SchedulingViewModel provideInstance(
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<Flow> flowProvider,
      Provider<InstacartManager> instacartManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<SchedulingManager> schedulingManagerProvider,
      Provider<CartHelper> cartHelperProvider) {
    // The providers are resolved left to right. If one of them throws, the view model is not
    // created and the providers after it are never called.
    return new SchedulingViewModel(
        schedulingLiveDataProvider.get(),
        flowProvider.get(),
        instacartManagerProvider.get(),
        clickListCheckoutProvider.get(),
        checkoutPreferencesProvider.get(),
        schedulingManagerProvider.get(),
        cartHelperProvider.get());
  }

  /**
   * A static creator that gives the same result as the constructor; it is the entry point a
   * component uses.
   */
  public static SchedulingViewModel_Factory create(
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<Flow> flowProvider,
      Provider<InstacartManager> instacartManagerProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<SchedulingManager> schedulingManagerProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new SchedulingViewModel_Factory(
        schedulingLiveDataProvider,
        flowProvider,
        instacartManagerProvider,
        clickListCheckoutProvider,
        checkoutPreferencesProvider,
        schedulingManagerProvider,
        cartHelperProvider);
  }

  /**
   * Builds the view model from ready values. Any change to the constructor's parameters must be
   * mirrored here and in provideInstance.
   */
  public static SchedulingViewModel newSchedulingViewModel(
      SchedulingLiveData schedulingLiveData,
      Flow flow,
      InstacartManager instacartManager,
      ClickListCheckout clickListCheckout,
      CheckoutPreferences checkoutPreferences,
      SchedulingManager schedulingManager,
      CartHelper cartHelper) {
    return new SchedulingViewModel(
        schedulingLiveData,
        flow,
        instacartManager,
        clickListCheckout,
        checkoutPreferences,
        schedulingManager,
        cartHelper);
  }
}
