package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideStoreLocator; holds just the module.
 */
public final class NavigationMenuItemsModule_ProvideStoreLocatorFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideStoreLocatorFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // The module method runs per call; no instance is retained.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideStoreLocator(module);
  }

  public static NavigationMenuItemsModule_ProvideStoreLocatorFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideStoreLocatorFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideStoreLocator(NavigationMenuItemsModule instance) {
    // Throws on a null from provideStoreLocator, with the @Provides message.
    return Preconditions.checkNotNull(
        instance.provideStoreLocator(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
