package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.ModalityManager;
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Static variant of the TimeSlotHelper factory that calls UserModalityModule.provideTimeSlotUtil
 * without holding any module instance.
 */
public final class UserModalityModule_ProvideTimeSlotUtilFactory implements Factory<TimeSlotHelper> {
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserStoreManagerComponent> userStoreManagerComponentProvider;

  private final Provider<ModalityManager> modalityManagerProvider;

  public UserModalityModule_ProvideTimeSlotUtilFactory(
      Provider<ConfigurationComponent> configurationComponentProvider,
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
    return provideInstance(configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  public static TimeSlotHelper provideInstance(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    // Each get() resolves all four providers and builds a new helper, so any reuse must come from
    // scoping outside this class.
    return proxyProvideTimeSlotUtil(configurationComponentProvider.get(), taltelinContextProvider.get(), userStoreManagerComponentProvider.get(), modalityManagerProvider.get());
  }

  public static UserModalityModule_ProvideTimeSlotUtilFactory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    return new UserModalityModule_ProvideTimeSlotUtilFactory(configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  public static TimeSlotHelper proxyProvideTimeSlotUtil(
      ConfigurationComponent configurationComponent, TaltelinContext taltelinContext,
      UserStoreManagerComponent userStoreManagerComponent, ModalityManager modalityManager) {
    // A null from provideTimeSlotUtil fails here with this message rather than reaching
    // dependants.
    return Preconditions.checkNotNull(UserModalityModule.provideTimeSlotUtil(configurationComponent, taltelinContext, userStoreManagerComponent, modalityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
