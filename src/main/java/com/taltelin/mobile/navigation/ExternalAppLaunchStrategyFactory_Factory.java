package com.taltelin.mobile.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ExternalAppLaunchStrategyFactory; the Context is resolved on each get().
 */
public final class ExternalAppLaunchStrategyFactory_Factory implements Factory<ExternalAppLaunchStrategyFactory> {
  private final Provider<Context> contextProvider;

  public ExternalAppLaunchStrategyFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ExternalAppLaunchStrategyFactory get() {
    return provideInstance(contextProvider);
  }

  public static ExternalAppLaunchStrategyFactory provideInstance(Provider<Context> contextProvider) {
    return new ExternalAppLaunchStrategyFactory(contextProvider.get());
  }

  public static ExternalAppLaunchStrategyFactory_Factory create(
      Provider<Context> contextProvider) {
    return new ExternalAppLaunchStrategyFactory_Factory(contextProvider);
  }

  public static ExternalAppLaunchStrategyFactory newExternalAppLaunchStrategyFactory(
      Context context) {
    return new ExternalAppLaunchStrategyFactory(context);
  }
}
