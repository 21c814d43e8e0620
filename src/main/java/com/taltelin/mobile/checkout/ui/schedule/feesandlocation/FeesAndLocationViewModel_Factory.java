package com.taltelin.mobile.checkout.ui.schedule.feesandlocation;

import com.taltelin.mobile.addressbook.config.AddressBookPreferences;
import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.FeesManager;
import com.taltelin.mobile.checkout.interactors.ShippingServiceManager;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a FeesAndLocationViewModel from six providers. The order of the constructor arguments
 * must match the view model's constructor exactly.
 */
public final class FeesAndLocationViewModel_Factory implements Factory<FeesAndLocationViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private final Provider<FeesManager> feesManagerProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  private final Provider<ShippingServiceManager> shippingServiceManagerProvider;

  public FeesAndLocationViewModel_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<FeesManager> feesManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<ShippingServiceManager> shippingServiceManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
    this.feesManagerProvider = feesManagerProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
    this.shippingServiceManagerProvider = shippingServiceManagerProvider;
  }

  @Override
  public FeesAndLocationViewModel get() {
    // Each call to get resolves every provider again. Whether the dependencies are shared or new
    // depends on their scopes in the component, not on this class.
    return provideInstance(
        taltelinContextProvider,
        clickListCheckoutProvider,
        schedulingLiveDataProvider,
        feesManagerProvider,
        addressBookPreferencesProvider,
        shippingServiceManagerProvider);
  }

  /**
   * The providers are read in argument order, so any side effects of creating a dependency happen
   * in that order: context first, shipping service manager last.
   */
  public static FeesAndLocationViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<FeesManager> feesManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<ShippingServiceManager> shippingServiceManagerProvider) {
    // A provider that returns null is passed straight through to the constructor. No check is made
    // here.
    return new FeesAndLocationViewModel(
        taltelinContextProvider.get(),
        clickListCheckoutProvider.get(),
        schedulingLiveDataProvider.get(),
        feesManagerProvider.get(),
        addressBookPreferencesProvider.get(),
        shippingServiceManagerProvider.get());
  }

  public static FeesAndLocationViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<FeesManager> feesManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<ShippingServiceManager> shippingServiceManagerProvider) {
    return new FeesAndLocationViewModel_Factory(
        taltelinContextProvider,
        clickListCheckoutProvider,
        schedulingLiveDataProvider,
        feesManagerProvider,
        addressBookPreferencesProvider,
        shippingServiceManagerProvider);
  }

  /**
   * Lets callers build the view model from instances they already hold, with no providers
   * involved.
   */
  public static FeesAndLocationViewModel newFeesAndLocationViewModel(
      TaltelinContext taltelinContext,
      ClickListCheckout clickListCheckout,
      SchedulingLiveData schedulingLiveData,
      FeesManager feesManager,
      AddressBookPreferences addressBookPreferences,
      ShippingServiceManager shippingServiceManager) {
    return new FeesAndLocationViewModel(
        taltelinContext,
        clickListCheckout,
        schedulingLiveData,
        feesManager,
        addressBookPreferences,
        shippingServiceManager);
  }
}
