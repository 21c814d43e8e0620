package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the app-feedback ProtoItem from a visibility policy factory and a new-task launcher
 * factory supplied through providers.
 */
public final class NavigationMenuItemsModule_ProvideAppFeedBackFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  private final Provider<BootstrapVisibilityPolicyFactory> factoryProvider;

  private final Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider;

  public NavigationMenuItemsModule_ProvideAppFeedBackFactory(NavigationMenuItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    this.module = module;
    this.factoryProvider = factoryProvider;
    this.launcherFactoryProvider = launcherFactoryProvider;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    // Both providers are read on every get(), factoryProvider first, so no instance is cached
    // between calls.
    return proxyProvideAppFeedBack(module, factoryProvider.get(), launcherFactoryProvider.get());
  }

  public static NavigationMenuItemsModule_ProvideAppFeedBackFactory create(
      NavigationMenuItemsModule module,
      Provider<BootstrapVisibilityPolicyFactory> factoryProvider,
      Provider<NewTaskLaunchStrategyFactory> launcherFactoryProvider) {
    return new NavigationMenuItemsModule_ProvideAppFeedBackFactory(module, factoryProvider, launcherFactoryProvider);
  }

  public static NavigationMenu.ProtoItem proxyProvideAppFeedBack(NavigationMenuItemsModule instance,
      BootstrapVisibilityPolicyFactory factory, NewTaskLaunchStrategyFactory launcherFactory) {
    // A null result from provideAppFeedBack raises NullPointerException here rather than reaching
    // the menu.
    return Preconditions.checkNotNull(instance.provideAppFeedBack(factory, launcherFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
