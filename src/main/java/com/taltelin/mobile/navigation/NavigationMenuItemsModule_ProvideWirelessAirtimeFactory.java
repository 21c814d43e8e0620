package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideWirelessAirtime; keeps only the module.
 */
public final class NavigationMenuItemsModule_ProvideWirelessAirtimeFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideWirelessAirtimeFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // No memoisation: the module is called on each get().
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideWirelessAirtime(module);
  }

  public static NavigationMenuItemsModule_ProvideWirelessAirtimeFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideWirelessAirtimeFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideWirelessAirtime(
      NavigationMenuItemsModule instance) {
    // A null item is rejected here so the menu never receives null.
    return Preconditions.checkNotNull(
        instance.provideWirelessAirtime(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
