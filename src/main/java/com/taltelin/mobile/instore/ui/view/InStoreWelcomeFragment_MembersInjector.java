package com.taltelin.mobile.instore.ui.view;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.instore.utils.InStorePreferences;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the child fragment injector, preferences and configuration component on an
 * InStoreWelcomeFragment; there is no view model factory here.
 */
public final class InStoreWelcomeFragment_MembersInjector implements MembersInjector<InStoreWelcomeFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<InStorePreferences> inStorePreferencesProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public InStoreWelcomeFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<InStoreWelcomeFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new InStoreWelcomeFragment_MembersInjector(childFragmentInjectorProvider, inStorePreferencesProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(InStoreWelcomeFragment instance) {
    // Each provider is asked exactly once per call in this order, so providers with side effects
    // run superclass first, then preferences, then configuration.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectInStorePreferences(instance, inStorePreferencesProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  /**
   * The static setters allow injecting one field alone, for example in tests, without building a
   * whole members injector.
   */
  public static void injectInStorePreferences(InStoreWelcomeFragment instance,
      InStorePreferences inStorePreferences) {
    instance.inStorePreferences = inStorePreferences;
  }

  /**
   * Assigns straight to the field, so the configurationComponent field has to stay reachable from
   * this package.
   */
  public static void injectConfigurationComponent(InStoreWelcomeFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
