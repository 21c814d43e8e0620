package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BootstrapCustomTabLaunchStrategy; it holds providers, so the Context and
 * configuration component are looked up lazily on each get().
 */
public final class BootstrapCustomTabLaunchStrategy_Factory implements Factory<BootstrapCustomTabLaunchStrategy> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public BootstrapCustomTabLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.contextProvider = contextProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public BootstrapCustomTabLaunchStrategy get() {
    return provideInstance(contextProvider, configurationComponentProvider);
  }

  /**
   * Both providers are called once per strategy built, so a scoped provider hands back the same
   * instance while an unscoped one creates a new one each time.
   */
  public static BootstrapCustomTabLaunchStrategy provideInstance(
      Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BootstrapCustomTabLaunchStrategy(contextProvider.get(), configurationComponentProvider.get());
  }

  public static BootstrapCustomTabLaunchStrategy_Factory create(
      Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new BootstrapCustomTabLaunchStrategy_Factory(contextProvider, configurationComponentProvider);
  }

  public static BootstrapCustomTabLaunchStrategy newBootstrapCustomTabLaunchStrategy(Context context,
      ConfigurationComponent configurationComponent) {
    return new BootstrapCustomTabLaunchStrategy(context, configurationComponent);
  }
}
