package com.taltelin.fragments.common;

import com.taltelin.mobile.navigation.Navigation;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: every get() builds a new FeatureLauncher from the current Navigation provider
 * value, so there is no scoping here.
 */
public final class FeatureLauncher_Factory implements Factory<FeatureLauncher> {
  private final Provider<Navigation> navigationProvider;

  public FeatureLauncher_Factory(Provider<Navigation> navigationProvider) {
    this.navigationProvider = navigationProvider;
  }

  @Override
  public FeatureLauncher get() {
    return provideInstance(navigationProvider);
  }

  public static FeatureLauncher provideInstance(Provider<Navigation> navigationProvider) {
    return new FeatureLauncher(navigationProvider.get());
  }

  public static FeatureLauncher_Factory create(Provider<Navigation> navigationProvider) {
    return new FeatureLauncher_Factory(navigationProvider);
  }

  public static FeatureLauncher newFeatureLauncher(Navigation navigation) {
    return new FeatureLauncher(navigation);
  }
}
