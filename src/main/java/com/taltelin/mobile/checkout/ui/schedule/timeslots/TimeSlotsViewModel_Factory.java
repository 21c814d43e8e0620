package com.taltelin.mobile.checkout.ui.schedule.timeslots;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.TimeSlotsManager;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager;
import com.taltelin.mobile.checkout.utils.DeliveryPartnersUtils;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a TimeSlotsViewModel from seven providers. The argument order is context, scheduling live
 * data, checkout, time slots manager, cart helper, delivery partners utils, analytics. It differs
 * from the other schedule factories and must follow this view model's constructor.
 */
public final class TimeSlotsViewModel_Factory implements Factory<TimeSlotsViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<TimeSlotsManager> timeSlotsManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<DeliveryPartnersUtils> deliveryPartnersUtilsProvider;

  private final Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider;

  public TimeSlotsViewModel_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<TimeSlotsManager> timeSlotsManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<DeliveryPartnersUtils> deliveryPartnersUtilsProvider,
      Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.timeSlotsManagerProvider = timeSlotsManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.deliveryPartnersUtilsProvider = deliveryPartnersUtilsProvider;
    this.schedulingAnalyticsManagerProvider = schedulingAnalyticsManagerProvider;
  }

  @Override
  public TimeSlotsViewModel get() {
    // Every get resolves all seven providers again. Sharing of the dependencies comes from the
    // component's scopes, not from this factory.
    return provideInstance(
        taltelinContextProvider,
        schedulingLiveDataProvider,
        clickListCheckoutProvider,
        timeSlotsManagerProvider,
        cartHelperProvider,
        deliveryPartnersUtilsProvider,
        schedulingAnalyticsManagerProvider);
  }

  public static TimeSlotsViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<TimeSlotsManager> timeSlotsManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<DeliveryPartnersUtils> deliveryPartnersUtilsProvider,
      Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider) {
    // The providers are read in the order listed, so dependency creation runs from context to
    // analytics manager. Null results are not rejected here.
    return new TimeSlotsViewModel(
        taltelinContextProvider.get(),
        schedulingLiveDataProvider.get(),
        clickListCheckoutProvider.get(),
        timeSlotsManagerProvider.get(),
        cartHelperProvider.get(),
        deliveryPartnersUtilsProvider.get(),
        schedulingAnalyticsManagerProvider.get());
  }

  public static TimeSlotsViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<TimeSlotsManager> timeSlotsManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<DeliveryPartnersUtils> deliveryPartnersUtilsProvider,
      Provider<SchedulingAnalyticsManager> schedulingAnalyticsManagerProvider) {
    return new TimeSlotsViewModel_Factory(
        taltelinContextProvider,
        schedulingLiveDataProvider,
        clickListCheckoutProvider,
        timeSlotsManagerProvider,
        cartHelperProvider,
        deliveryPartnersUtilsProvider,
        schedulingAnalyticsManagerProvider);
  }

  /**
   * Creates the view model directly from existing instances. Swapping two parameters of the same
   * type would still compile, so callers must keep to this order.
   */
  public static TimeSlotsViewModel newTimeSlotsViewModel(
      TaltelinContext taltelinContext,
      SchedulingLiveData schedulingLiveData,
      ClickListCheckout clickListCheckout,
      TimeSlotsManager timeSlotsManager,
      CartHelper cartHelper,
      DeliveryPartnersUtils deliveryPartnersUtils,
      SchedulingAnalyticsManager schedulingAnalyticsManager) {
    return new TimeSlotsViewModel(
        taltelinContext,
        schedulingLiveData,
        clickListCheckout,
        timeSlotsManager,
        cartHelper,
        deliveryPartnersUtils,
        schedulingAnalyticsManager);
  }
}
