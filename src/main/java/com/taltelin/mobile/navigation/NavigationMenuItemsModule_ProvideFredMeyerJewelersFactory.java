package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() calls provideFredMeyerJewelers again, so this class keeps no
 * cached item.
 */
public final class NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideFredMeyerJewelers(module);
  }

  public static NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFredMeyerJewelersFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideFredMeyerJewelers(
      NavigationMenuItemsModule instance) {
    // A null return from provideFredMeyerJewelers becomes a NullPointerException, because the
    // binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideFredMeyerJewelers(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
