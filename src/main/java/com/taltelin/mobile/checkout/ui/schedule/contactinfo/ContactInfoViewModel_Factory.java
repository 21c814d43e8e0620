package com.taltelin.mobile.checkout.ui.schedule.contactinfo;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.interactors.SmsOptInManager;
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData;
import com.taltelin.mobile.checkout.utils.CheckoutPreferences;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ContactInfoViewModel. It takes SchedulingLiveData, the same type that
 * SchedulingViewModel receives.
 */
public final class ContactInfoViewModel_Factory implements Factory<ContactInfoViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<SchedulingLiveData> schedulingLiveDataProvider;

  private final Provider<CheckoutPreferences> checkoutPreferencesProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<SmsOptInManager> smsOptInManagerProvider;

  /**
   * Only stores the five providers; nothing is resolved until get() is called.
   */
  public ContactInfoViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SmsOptInManager> smsOptInManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.schedulingLiveDataProvider = schedulingLiveDataProvider;
    this.checkoutPreferencesProvider = checkoutPreferencesProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.smsOptInManagerProvider = smsOptInManagerProvider;
  }

  @Override
  public ContactInfoViewModel get() {
    // Every call yields a new view model. Data is shared with the scheduling screen only if the
    // SchedulingLiveData provider returns the same instance.
    return provideInstance(taltelinContextProvider, schedulingLiveDataProvider, checkoutPreferencesProvider, clickListCheckoutProvider, smsOptInManagerProvider);
  }

  public static ContactInfoViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SmsOptInManager> smsOptInManagerProvider) {
    // The providers are resolved in parameter order; a provider that throws aborts creation before
    // the constructor runs.
    return new ContactInfoViewModel(taltelinContextProvider.get(), schedulingLiveDataProvider.get(), checkoutPreferencesProvider.get(), clickListCheckoutProvider.get(), smsOptInManagerProvider.get());
  }

  /**
   * A static creator equal to the constructor, used when the component builds this factory.
   */
  public static ContactInfoViewModel_Factory create(Provider<TaltelinContext> taltelinContextProvider,
      Provider<SchedulingLiveData> schedulingLiveDataProvider,
      Provider<CheckoutPreferences> checkoutPreferencesProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<SmsOptInManager> smsOptInManagerProvider) {
    return new ContactInfoViewModel_Factory(taltelinContextProvider, schedulingLiveDataProvider, checkoutPreferencesProvider, clickListCheckoutProvider, smsOptInManagerProvider);
  }

  /**
   * Uses ready values with no providers; its argument order has to match the ContactInfoViewModel
   * constructor.
   */
  public static ContactInfoViewModel newContactInfoViewModel(TaltelinContext taltelinContext,
      SchedulingLiveData schedulingLiveData, CheckoutPreferences checkoutPreferences,
      ClickListCheckout clickListCheckout, SmsOptInManager smsOptInManager) {
    return new ContactInfoViewModel(taltelinContext, schedulingLiveData, checkoutPreferences, clickListCheckout, smsOptInManager);
  }
}
