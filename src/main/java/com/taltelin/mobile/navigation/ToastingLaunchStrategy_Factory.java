package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ToastingLaunchStrategy whose only dependency is a Context.
 */
public final class ToastingLaunchStrategy_Factory implements Factory<ToastingLaunchStrategy> {
  private final Provider<Context> contextProvider;

  public ToastingLaunchStrategy_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ToastingLaunchStrategy get() {
    // The Context provider is resolved on each call, and a new strategy is returned every time.
    return provideInstance(contextProvider);
  }

  public static ToastingLaunchStrategy provideInstance(Provider<Context> contextProvider) {
    return new ToastingLaunchStrategy(contextProvider.get());
  }

  public static ToastingLaunchStrategy_Factory create(Provider<Context> contextProvider) {
    return new ToastingLaunchStrategy_Factory(contextProvider);
  }

  /**
   * Builds one directly from a Context in hand.
   */
  public static ToastingLaunchStrategy newToastingLaunchStrategy(Context context) {
    return new ToastingLaunchStrategy(context);
  }
}
