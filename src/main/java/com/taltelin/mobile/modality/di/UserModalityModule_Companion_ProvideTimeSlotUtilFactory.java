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
 * Routes TimeSlotHelper creation through the companion's provideTimeSlotUtil, holding the
 * companion instance for every call.
 */
public final class UserModalityModule_Companion_ProvideTimeSlotUtilFactory implements Factory<TimeSlotHelper> {
  private final UserModalityModule.Companion module;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserStoreManagerComponent> userStoreManagerComponentProvider;

  private final Provider<ModalityManager> modalityManagerProvider;

  public UserModalityModule_Companion_ProvideTimeSlotUtilFactory(
      UserModalityModule.Companion module,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    this.module = module;
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userStoreManagerComponentProvider = userStoreManagerComponentProvider;
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public TimeSlotHelper get() {
    return provideInstance(module, configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  public static TimeSlotHelper provideInstance(UserModalityModule.Companion module,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    // All four dependencies are resolved each time before the module method runs, in parameter
    // order.
    return proxyProvideTimeSlotUtil(module, configurationComponentProvider.get(), taltelinContextProvider.get(), userStoreManagerComponentProvider.get(), modalityManagerProvider.get());
  }

  public static UserModalityModule_Companion_ProvideTimeSlotUtilFactory create(
      UserModalityModule.Companion module,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<ModalityManager> modalityManagerProvider) {
    return new UserModalityModule_Companion_ProvideTimeSlotUtilFactory(module, configurationComponentProvider, taltelinContextProvider, userStoreManagerComponentProvider, modalityManagerProvider);
  }

  public static TimeSlotHelper proxyProvideTimeSlotUtil(UserModalityModule.Companion instance,
      ConfigurationComponent configurationComponent, TaltelinContext taltelinContext,
      UserStoreManagerComponent userStoreManagerComponent, ModalityManager modalityManager) {
    // provideTimeSlotUtil must not return null; if it does, this check throws at injection time
    // with the given message instead of passing null to whatever depends on TimeSlotHelper.
    return Preconditions.checkNotNull(instance.provideTimeSlotUtil(configurationComponent, taltelinContext, userStoreManagerComponent, modalityManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
