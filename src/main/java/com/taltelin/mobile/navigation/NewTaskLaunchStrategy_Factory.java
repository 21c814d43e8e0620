package com.taltelin.mobile.navigation;

import android.app.Activity;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a NewTaskLaunchStrategy for a given Activity class. The class comes from its own
 * provider, so a different target Activity means binding a different Class value.
 */
public final class NewTaskLaunchStrategy_Factory implements Factory<NewTaskLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<SelectedNavigationItem> selectedNavigationItemProvider;

  private final Provider<Class<? extends Activity>> activityClassProvider;

  public NewTaskLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<Class<? extends Activity>> activityClassProvider) {
    this.contextProvider = contextProvider;
    this.selectedNavigationItemProvider = selectedNavigationItemProvider;
    this.activityClassProvider = activityClassProvider;
  }

  @Override
  public NewTaskLaunchStrategy get() {
    // Resolution happens on each call; a new NewTaskLaunchStrategy is returned every time.
    return provideInstance(contextProvider, selectedNavigationItemProvider, activityClassProvider);
  }

  public static NewTaskLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<Class<? extends Activity>> activityClassProvider) {
    // The order is context, selected item, then activity class, matching the constructor.
    return new NewTaskLaunchStrategy(contextProvider.get(), selectedNavigationItemProvider.get(), activityClassProvider.get());
  }

  public static NewTaskLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<SelectedNavigationItem> selectedNavigationItemProvider,
      Provider<Class<? extends Activity>> activityClassProvider) {
    return new NewTaskLaunchStrategy_Factory(contextProvider, selectedNavigationItemProvider, activityClassProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static NewTaskLaunchStrategy newNewTaskLaunchStrategy(Context context,
      SelectedNavigationItem selectedNavigationItem, Class<? extends Activity> activityClass) {
    return new NewTaskLaunchStrategy(context, selectedNavigationItem, activityClass);
  }
}
