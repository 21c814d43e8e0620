package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a RewardsLaunchStrategy from a Context and a ConfigurationComponent.
 */
public final class RewardsLaunchStrategy_Factory implements Factory<RewardsLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public RewardsLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.contextProvider = contextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public RewardsLaunchStrategy get() {
    // Both providers are queried on every call, so each strategy sees whatever instances they
    // return at that moment.
    return provideInstance(contextProvider, configurationComponentProvider);
  }

  public static RewardsLaunchStrategy provideInstance(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The order is context, then configuration component, matching the constructor.
    return new RewardsLaunchStrategy(contextProvider.get(), configurationComponentProvider.get());
  }

  public static RewardsLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new RewardsLaunchStrategy_Factory(contextProvider, configurationComponentProvider);
  }

  /**
   * Builds one directly from values in hand, bypassing the providers.
   */
  public static RewardsLaunchStrategy newRewardsLaunchStrategy(Context context,
      ConfigurationComponent configurationComponent) {
    return new RewardsLaunchStrategy(context, configurationComponent);
  }
}
