package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideScanBagGo; built lazily in get().
 */
public final class NavigationMenuItemsModule_ProvideScanBagGoFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideScanBagGoFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // The module is called again on each get().
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideScanBagGo(module);
  }

  public static NavigationMenuItemsModule_ProvideScanBagGoFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideScanBagGoFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideScanBagGo(NavigationMenuItemsModule instance) {
    // A null from provideScanBagGo throws here with the @Provides message.
    return Preconditions.checkNotNull(
        instance.provideScanBagGo(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
