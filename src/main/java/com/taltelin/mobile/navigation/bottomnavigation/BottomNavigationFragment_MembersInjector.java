package com.taltelin.mobile.navigation.bottomnavigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injected fields of a BottomNavigationFragment after the system has created it, since
 * fragments cannot use constructor injection.
 */
public final class BottomNavigationFragment_MembersInjector implements MembersInjector<BottomNavigationFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public BottomNavigationFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<BottomNavigationFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BottomNavigationFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(BottomNavigationFragment instance) {
    // The child fragment injector is set first, through the DaggerFragment injector, so the base
    // class is ready before this class's own fields are filled.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Each get() is made at injection time, so a fragment recreated later receives whatever the
    // providers return then.
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectViewModelFactory(BottomNavigationFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, which requires it to be visible from this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectConfigurationComponent(BottomNavigationFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
