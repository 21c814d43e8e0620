package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the contact-us ProtoItem using a launcher factory that is pulled from its provider on
 * every request.
 */
public final class NavigationMenuItemsModule_ProvideContactUsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationMenuItemsModule_ProvideContactUsFactory(NavigationMenuItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module, launcherFactoryProvider);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // The launcher factory is looked up per call, so scoping decides whether callers share one
    // instance.
    return proxyProvideContactUs(module, launcherFactoryProvider.get());
  }

  public static NavigationMenuItemsModule_ProvideContactUsFactory create(
      NavigationMenuItemsModule module,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationMenuItemsModule_ProvideContactUsFactory(module, launcherFactoryProvider);
  }

  public static NavigationMenu.ProtoItem proxyProvideContactUs(NavigationMenuItemsModule instance,
      NewTaskLaunchStrategyFactory launcherFactory) {
    // Throws NullPointerException when provideContactUs returns null, keeping the non-nullable
    // binding's contract.
    return Preconditions.checkNotNull(instance.provideContactUs(launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
