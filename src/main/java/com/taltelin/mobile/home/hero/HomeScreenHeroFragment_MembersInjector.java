package com.taltelin.mobile.home.hero;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a HomeScreenHeroFragment from four providers; each provider is
 * read anew on every injectMembers call, so scoping decides whether fragments share instances.
 */
public final class HomeScreenHeroFragment_MembersInjector
    implements MembersInjector<HomeScreenHeroFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public HomeScreenHeroFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<HomeScreenHeroFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new HomeScreenHeroFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(HomeScreenHeroFragment instance) {
    // The child fragment injector goes through the DaggerFragment injector first, so the
    // superclass field is set before this class's own fields.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    // Every field assignment is a plain write with no null check; a provider that yields null
    // leaves the field null.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Public and static so other generated code can set one field without building the whole
   * injector; the field must not be private.
   */
  public static void injectViewModelFactory(HomeScreenHeroFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(HomeScreenHeroFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectAnalyticsManager(HomeScreenHeroFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
