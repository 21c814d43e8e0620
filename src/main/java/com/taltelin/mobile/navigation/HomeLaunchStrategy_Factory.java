package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.instore.utils.InStoreSwitcher;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeLaunchStrategy; it needs the in-store switcher, a Context and the
 * selected navigation item.
 */
public final class HomeLaunchStrategy_Factory implements Factory<HomeLaunchStrategy> {
  private final Provider<InStoreSwitcher> inStoreSwitcherProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  public HomeLaunchStrategy_Factory(Provider<InStoreSwitcher> inStoreSwitcherProvider,
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    this.inStoreSwitcherProvider = inStoreSwitcherProvider;
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
  }

  @Override
  public HomeLaunchStrategy get() {
    return provideInstance(inStoreSwitcherProvider, contextProvider, selectedNavigationItemProvider);
  }

  /**
   * The providers are resolved in constructor order: switcher, Context, selected item. Because
   * SelectedNavigationItem comes from a provider, each new strategy sees whatever instance the
   * binding supplies at that moment.
   */
  public static HomeLaunchStrategy provideInstance(
      Provider<InStoreSwitcher> inStoreSwitcherProvider, Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new HomeLaunchStrategy(inStoreSwitcherProvider.get(), contextProvider.get(), selectedNavigationItemProvider.get());
  }

  public static HomeLaunchStrategy_Factory create(
      Provider<InStoreSwitcher> inStoreSwitcherProvider, Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new HomeLaunchStrategy_Factory(inStoreSwitcherProvider, contextProvider, selectedNavigationItemProvider);
  }

  public static HomeLaunchStrategy newHomeLaunchStrategy(InStoreSwitcher inStoreSwitcher,
      Context context, SelectedNavigationItem selectedNavigationItem) {
    return new HomeLaunchStrategy(inStoreSwitcher, context, selectedNavigationItem);
  }
}
