package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from providePrescriptions; the module is kept for later calls.
 */
public final class NavigationMenuItemsModule_ProvidePrescriptionsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvidePrescriptionsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Each get() delegates afresh; caching, if any, lives outside this class.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvidePrescriptions(module);
  }

  public static NavigationMenuItemsModule_ProvidePrescriptionsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvidePrescriptionsFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvidePrescriptions(
      NavigationMenuItemsModule instance) {
    // A null result throws a NullPointerException rather than entering the menu.
    return Preconditions.checkNotNull(
        instance.providePrescriptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
