package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideShipToHomeLink; creation waits for get().
 */
public final class NavigationMenuItemsModule_ProvideShipToHomeLinkFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideShipToHomeLinkFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Every get() delegates to the module anew.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideShipToHomeLink(module);
  }

  public static NavigationMenuItemsModule_ProvideShipToHomeLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideShipToHomeLinkFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideShipToHomeLink(
      NavigationMenuItemsModule instance) {
    // A null link item fails fast here rather than reaching the menu set.
    return Preconditions.checkNotNull(
        instance.provideShipToHomeLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
