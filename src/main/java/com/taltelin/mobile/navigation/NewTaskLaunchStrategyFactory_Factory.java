package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NewTaskLaunchStrategyFactory. It holds only providers, so nothing is resolved until
 * get() is called.
 */
public final class NewTaskLaunchStrategyFactory_Factory implements Factory<NewTaskLaunchStrategyFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  public NewTaskLaunchStrategyFactory_Factory(Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
  }

  @Override
  public NewTaskLaunchStrategyFactory get() {
    // Every call resolves both providers again, so whether the Context and SelectedNavigationItem
    // are shared depends on those providers.
    return provideInstance(contextProvider, selectedNavigationItemProvider);
  }

  public static NewTaskLaunchStrategyFactory provideInstance(Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new NewTaskLaunchStrategyFactory(contextProvider.get(), selectedNavigationItemProvider.get());
  }

  public static NewTaskLaunchStrategyFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider) {
    return new NewTaskLaunchStrategyFactory_Factory(contextProvider, selectedNavigationItemProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static NewTaskLaunchStrategyFactory newNewTaskLaunchStrategyFactory(Context context,
      SelectedNavigationItem selectedNavigationItem) {
    return new NewTaskLaunchStrategyFactory(context, selectedNavigationItem);
  }
}
