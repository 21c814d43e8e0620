package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CustomTabLaunchStrategy; the only dependency is a Context, resolved on each
 * get().
 */
public final class CustomTabLaunchStrategy_Factory implements Factory<CustomTabLaunchStrategy> {
  private final Provider<Context> contextProvider;

  public CustomTabLaunchStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CustomTabLaunchStrategy get() {
    return provideInstance(contextProvider);
  }

  public static CustomTabLaunchStrategy provideInstance(Provider<Context> contextProvider) {
    return new CustomTabLaunchStrategy(contextProvider.get());
  }

  public static CustomTabLaunchStrategy_Factory create(Provider<Context> contextProvider) {
    return new CustomTabLaunchStrategy_Factory(contextProvider);
  }

  public static CustomTabLaunchStrategy newCustomTabLaunchStrategy(Context context) {
    return new CustomTabLaunchStrategy(context);
  }
}
