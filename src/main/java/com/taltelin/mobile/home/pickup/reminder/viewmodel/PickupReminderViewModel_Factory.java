package com.taltelin.mobile.home.pickup.reminder.viewmodel;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.home.pickup.reminder.service.PickupReminderRepository;
import com.taltelin.mobile.purchasehistory.service.PurchaseHistoryApi;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a PickupReminderViewModel on each get(), pulling a value from each of its five providers
 * at that moment.
 */
public final class PickupReminderViewModel_Factory implements Factory<PickupReminderViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PickupReminderRepository> pickUpRemainderRepositoryProvider;

  private final Provider<StoreLocatorService> storeLocatorServiceProvider;

  private final Provider<PurchaseHistoryApi> purchaseHistoryApiProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  public PickupReminderViewModel_Factory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupReminderRepository> pickUpRemainderRepositoryProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.pickUpRemainderRepositoryProvider = pickUpRemainderRepositoryProvider;
    this.storeLocatorServiceProvider = storeLocatorServiceProvider;
    this.purchaseHistoryApiProvider = purchaseHistoryApiProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
  }

  @Override
  public PickupReminderViewModel get() {
    // Hands the stored providers to the static builder so both paths construct the view model the
    // same way.
    return provideInstance(taltelinContextProvider, pickUpRemainderRepositoryProvider, storeLocatorServiceProvider, purchaseHistoryApiProvider, preferencesManagerProvider);
  }

  /**
   * Calls get() on every provider in constructor order; a provider that throws stops construction
   * before the view model exists.
   */
  public static PickupReminderViewModel provideInstance(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupReminderRepository> pickUpRemainderRepositoryProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    return new PickupReminderViewModel(taltelinContextProvider.get(), pickUpRemainderRepositoryProvider.get(), storeLocatorServiceProvider.get(), purchaseHistoryApiProvider.get(), preferencesManagerProvider.get());
  }

  public static PickupReminderViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupReminderRepository> pickUpRemainderRepositoryProvider,
      Provider<StoreLocatorService> storeLocatorServiceProvider,
      Provider<PurchaseHistoryApi> purchaseHistoryApiProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider) {
    return new PickupReminderViewModel_Factory(taltelinContextProvider, pickUpRemainderRepositoryProvider, storeLocatorServiceProvider, purchaseHistoryApiProvider, preferencesManagerProvider);
  }

  /**
   * Takes already resolved values instead of providers, for callers that have the dependencies in
   * hand.
   */
  public static PickupReminderViewModel newPickupReminderViewModel(TaltelinContext taltelinContext,
      PickupReminderRepository pickUpRemainderRepository, StoreLocatorService storeLocatorService,
      PurchaseHistoryApi purchaseHistoryApi, TaltelinPreferencesManager preferencesManager) {
    return new PickupReminderViewModel(taltelinContext, pickUpRemainderRepository, storeLocatorService, purchaseHistoryApi, preferencesManager);
  }
}
