package com.taltelin.mobile.checkout.ui.ordermethod;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.DetachableResultsReceiver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DateOfBirthCaptureViewModel_Factory implements Factory<DateOfBirthCaptureViewModel> {
  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<DetachableResultsReceiver> detachableResultsReceiverProvider;

  public DateOfBirthCaptureViewModel_Factory(Provider<CartHelper> cartHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider) {
    this.cartHelperProvider = cartHelperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.detachableResultsReceiverProvider = detachableResultsReceiverProvider;
  }

  @Override
  public DateOfBirthCaptureViewModel get() {
    // Each get() builds a new view model with fresh values from all three providers.
    return provideInstance(cartHelperProvider, taltelinContextProvider, detachableResultsReceiverProvider);
  }

  public static DateOfBirthCaptureViewModel provideInstance(
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider) {
    // Argument order must match the view model constructor: cart helper, context, results
    // receiver.
    return new DateOfBirthCaptureViewModel(cartHelperProvider.get(), taltelinContextProvider.get(), detachableResultsReceiverProvider.get());
  }

  public static DateOfBirthCaptureViewModel_Factory create(
      Provider<CartHelper> cartHelperProvider, Provider<TaltelinContext> taltelinContextProvider,
      Provider<DetachableResultsReceiver> detachableResultsReceiverProvider) {
    return new DateOfBirthCaptureViewModel_Factory(cartHelperProvider, taltelinContextProvider, detachableResultsReceiverProvider);
  }

  public static DateOfBirthCaptureViewModel newDateOfBirthCaptureViewModel(CartHelper cartHelper,
      TaltelinContext taltelinContext, DetachableResultsReceiver detachableResultsReceiver) {
    return new DateOfBirthCaptureViewModel(cartHelper, taltelinContext, detachableResultsReceiver);
  }
}
