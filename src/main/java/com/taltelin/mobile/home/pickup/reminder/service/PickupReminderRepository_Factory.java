package com.taltelin.mobile.home.pickup.reminder.service;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.clicklist.ClickListManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Creates a PickupReminderRepository from a context, the pickup API and the ClickListManager,
 * building a new repository on every get.
 */
public final class PickupReminderRepository_Factory implements Factory<PickupReminderRepository> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<PickupRemainderApi> pickupRemainderApiProvider;

  private final Provider<ClickListManager> clicklistManagerProvider;

  public PickupReminderRepository_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupRemainderApi> pickupRemainderApiProvider,
      Provider<ClickListManager> clicklistManagerProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.pickupRemainderApiProvider = pickupRemainderApiProvider;
    this.clicklistManagerProvider = clicklistManagerProvider;
  }

  @Override
  public PickupReminderRepository get() {
    return provideInstance(taltelinContextProvider, pickupRemainderApiProvider, clicklistManagerProvider);
  }

  /**
   * All three providers are read at call time, in constructor argument order; a provider that
   * throws stops the build before the repository exists.
   */
  public static PickupReminderRepository provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupRemainderApi> pickupRemainderApiProvider,
      Provider<ClickListManager> clicklistManagerProvider) {
    return new PickupReminderRepository(taltelinContextProvider.get(), pickupRemainderApiProvider.get(), clicklistManagerProvider.get());
  }

  public static PickupReminderRepository_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<PickupRemainderApi> pickupRemainderApiProvider,
      Provider<ClickListManager> clicklistManagerProvider) {
    return new PickupReminderRepository_Factory(taltelinContextProvider, pickupRemainderApiProvider, clicklistManagerProvider);
  }

  /**
   * Takes resolved values rather than providers and does no null checks, so null arguments reach
   * the constructor unchanged.
   */
  public static PickupReminderRepository newPickupReminderRepository(TaltelinContext taltelinContext,
      PickupRemainderApi pickupRemainderApi, ClickListManager clicklistManager) {
    return new PickupReminderRepository(taltelinContext, pickupRemainderApi, clicklistManager);
  }
}
