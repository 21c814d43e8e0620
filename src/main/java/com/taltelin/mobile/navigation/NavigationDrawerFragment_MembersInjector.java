package com.taltelin.mobile.navigation;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.navigation.analytics.NavigationAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Fills the injectable fields of a NavigationDrawerFragment after it is created, since fragments
 * are built by the framework, not by Dagger.
 */
public final class NavigationDrawerFragment_MembersInjector implements MembersInjector<NavigationDrawerFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<NavigationAnalytics> navigationAnalyticsProvider;

  public NavigationDrawerFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.navigationAnalyticsProvider = navigationAnalyticsProvider;
  }

  public static MembersInjector<NavigationDrawerFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<NavigationAnalytics> navigationAnalyticsProvider) {
    return new NavigationDrawerFragment_MembersInjector(childFragmentInjectorProvider, viewModelFactoryProvider, navigationAnalyticsProvider);
  }

  @Override
  public void injectMembers(NavigationDrawerFragment instance) {
    // The child fragment injector comes first, through the base DaggerFragment injector, so the
    // superclass fields are set before the fragment's own.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    // viewModelFactory must be set before the fragment asks for any ViewModel, or the field is
    // still null.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectNavigationAnalytics(instance, navigationAnalyticsProvider.get());
  }

  public static void injectViewModelFactory(NavigationDrawerFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Writes the field directly, so it must stay non-private and visible to this package.
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNavigationAnalytics(NavigationDrawerFragment instance,
      NavigationAnalytics navigationAnalytics) {
    // Plain field assignment; a second injection replaces the earlier value.
    instance.navigationAnalytics = navigationAnalytics;
  }
}
