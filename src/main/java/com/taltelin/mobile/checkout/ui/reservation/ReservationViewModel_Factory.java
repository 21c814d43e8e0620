package com.taltelin.mobile.checkout.ui.reservation;

import com.taltelin.mobile.analytics.events.checkout.ReservationAnalyticsWrapper;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.interactors.ReservationManager;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ReservationViewModel from four providers, in the constructor's argument order.
 */
public final class ReservationViewModel_Factory implements Factory<ReservationViewModel> {
  private final Provider<ReservationManager> reservationManagerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public ReservationViewModel_Factory(
      Provider<ReservationManager> reservationManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<CartHelper> cartHelperProvider) {
    this.reservationManagerProvider = reservationManagerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.analyticsWrapperProvider = analyticsWrapperProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public ReservationViewModel get() {
    // Every get() builds a new view model; this class keeps no cached instance.
    return provideInstance(
        reservationManagerProvider,
        taltelinContextProvider,
        analyticsWrapperProvider,
        cartHelperProvider);
  }

  public static ReservationViewModel provideInstance(
      Provider<ReservationManager> reservationManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<CartHelper> cartHelperProvider) {
    // The providers are resolved in argument order: manager, context, analytics wrapper, then cart
    // helper. A provider that throws stops creation before the constructor runs.
    return new ReservationViewModel(
        reservationManagerProvider.get(),
        taltelinContextProvider.get(),
        analyticsWrapperProvider.get(),
        cartHelperProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static ReservationViewModel_Factory create(
      Provider<ReservationManager> reservationManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ReservationAnalyticsWrapper> analyticsWrapperProvider,
      Provider<CartHelper> cartHelperProvider) {
    return new ReservationViewModel_Factory(
        reservationManagerProvider,
        taltelinContextProvider,
        analyticsWrapperProvider,
        cartHelperProvider);
  }

  /**
   * Calls the constructor with ready values and skips the providers, so the argument order must
   * match the constructor signature.
   */
  public static ReservationViewModel newReservationViewModel(
      ReservationManager reservationManager,
      TaltelinContext taltelinContext,
      ReservationAnalyticsWrapper analyticsWrapper,
      CartHelper cartHelper) {
    return new ReservationViewModel(
        reservationManager, taltelinContext, analyticsWrapper, cartHelper);
  }
}
