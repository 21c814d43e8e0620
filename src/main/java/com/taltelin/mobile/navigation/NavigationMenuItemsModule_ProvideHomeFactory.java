package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() delegates to provideHome, so the item is built again on every
 * call.
 */
public final class NavigationMenuItemsModule_ProvideHomeFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideHomeFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideHome(module);
  }

  public static NavigationMenuItemsModule_ProvideHomeFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideHomeFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideHome(NavigationMenuItemsModule instance) {
    // Null from provideHome is turned into a NullPointerException for this non-nullable binding.
    return Preconditions.checkNotNull(instance.provideHome(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
