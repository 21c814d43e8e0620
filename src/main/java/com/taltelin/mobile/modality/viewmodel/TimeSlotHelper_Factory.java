package com.taltelin.mobile.modality.viewmodel;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.ModalityManager;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TimeSlotHelper. Its four constructor arguments are passed in the fixed order
 * configuration, context, store manager and modality manager.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimeSlotHelper_Factory implements Factory<TimeSlotHelper> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserStoreManagerComponent> userStoreManagerComponentProvider;

  private final Provider<ModalityManager> modalityManagerProvider;

  public TimeSlotHelper_Factory(Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userStoreManagerComponentProvider = userStoreManagerComponentProvider;
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public TimeSlotHelper get() {
    // Each get() builds a new TimeSlotHelper from fresh provider results; nothing is cached.
    return provideInstance(configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  public static TimeSlotHelper provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    return new TimeSlotHelper(configurationComponentProvider.get(), taltelinContextProvider.get(), userStoreManagerComponentProvider.get(), modalityManagerProvider.get());
  }

  public static TimeSlotHelper_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    return new TimeSlotHelper_Factory(configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  // Direct construction path taking already resolved dependencies instead of providers.
  public static TimeSlotHelper newTimeSlotHelper(ConfigurationComponent configurationComponent,
      TaltelinContext taltelinContext, UserStoreManagerComponent userStoreManagerComponent,
      ModalityManager modalityManager) {
    return new TimeSlotHelper(configurationComponent, taltelinContext, userStoreManagerComponent, modalityManager);
  }
}
