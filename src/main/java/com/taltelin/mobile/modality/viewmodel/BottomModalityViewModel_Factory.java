package com.taltelin.mobile.modality.viewmodel;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BottomModalityViewModel. Constructor argument order must match the view
 * model's constructor, as provideInstance passes them positionally.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BottomModalityViewModel_Factory implements Factory<BottomModalityViewModel> {
  private final Provider<TimeSlotHelper> timeSlotHelperProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<UserStoreManagerComponent> userStoreManagerComponentProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  public BottomModalityViewModel_Factory(Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    this.timeSlotHelperProvider = timeSlotHelperProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.userStoreManagerComponentProvider = userStoreManagerComponentProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.clickListManagerProvider = clickListManagerProvider;
  }

  @Override
  public BottomModalityViewModel get() {
    // A new view model is built on every get(); no instance is cached here, so any sharing comes
    // from the ViewModelProvider or a scope.
    return provideInstance(timeSlotHelperProvider, taltelinContextProvider, configurationComponentProvider, userStoreManagerComponentProvider, cartHelperProvider, clickListManagerProvider);
  }

  public static BottomModalityViewModel provideInstance(
      Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    // Each provider is resolved at construction time. TimeSlotHelper is itself built through its
    // own factory, so each call may create a new helper unless it is scoped.
    return new BottomModalityViewModel(timeSlotHelperProvider.get(), taltelinContextProvider.get(), configurationComponentProvider.get(), userStoreManagerComponentProvider.get(), cartHelperProvider.get(), clickListManagerProvider.get());
  }

  public static BottomModalityViewModel_Factory create(
      Provider<TimeSlotHelper> timeSlotHelperProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserStoreManagerComponent> userStoreManagerComponentProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ClickListManager> clickListManagerProvider) {
    return new BottomModalityViewModel_Factory(timeSlotHelperProvider, taltelinContextProvider, configurationComponentProvider, userStoreManagerComponentProvider, cartHelperProvider, clickListManagerProvider);
  }

  // Builds the view model from ready instances with no providers, for callers that already hold
  // the dependencies.
  public static BottomModalityViewModel newBottomModalityViewModel(TimeSlotHelper timeSlotHelper,
      TaltelinContext taltelinContext, ConfigurationComponent configurationComponent,
      UserStoreManagerComponent userStoreManagerComponent, CartHelper cartHelper,
      ClickListManager clickListManager) {
    return new BottomModalityViewModel(timeSlotHelper, taltelinContext, configurationComponent, userStoreManagerComponent, cartHelper, clickListManager);
  }
}
