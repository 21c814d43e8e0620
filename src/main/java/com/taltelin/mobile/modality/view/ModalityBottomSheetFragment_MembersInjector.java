package com.taltelin.mobile.modality.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.home.clicklist.ClickListManager;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that fills four fields on ModalityBottomSheetFragment. Those fields must
 * stay non-private for the static setters below to assign them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModalityBottomSheetFragment_MembersInjector implements MembersInjector<ModalityBottomSheetFragment> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<ClickListManager> clickListManagerProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  public ModalityBottomSheetFragment_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.clickListManagerProvider = clickListManagerProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
  }

  public static MembersInjector<ModalityBottomSheetFragment> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<ClickListManager> clickListManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    return new ModalityBottomSheetFragment_MembersInjector(viewModelFactoryProvider, configurationComponentProvider, clickListManagerProvider, bootstrapNotifierProvider);
  }

  @Override
  public void injectMembers(ModalityBottomSheetFragment instance) {
    // Each call fetches from its provider once, so unscoped bindings give the fragment fresh
    // instances on every injectMembers call. The fields are set in this fixed order.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectClickListManager(instance, clickListManagerProvider.get());
    injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
  }

  // The static setters let a component inject a single field without building the whole injector.
  // They assign whatever is passed, including null.
  public static void injectViewModelFactory(ModalityBottomSheetFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(ModalityBottomSheetFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectClickListManager(ModalityBottomSheetFragment instance,
      ClickListManager clickListManager) {
    instance.clickListManager = clickListManager;
  }

  public static void injectBootstrapNotifier(ModalityBottomSheetFragment instance,
      BootstrapNotifier bootstrapNotifier) {
    instance.bootstrapNotifier = bootstrapNotifier;
  }
}
