package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that yields the menu item from the module's provideLists; the module is held, not
 * called, until get() runs.
 */
public final class NavigationMenuItemsModule_ProvideListsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideListsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Each call goes back to the module, so no instance is cached here; any scoping is applied by
    // the caller.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideLists(module);
  }

  public static NavigationMenuItemsModule_ProvideListsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideListsFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideLists(NavigationMenuItemsModule instance) {
    // A null from provideLists fails here with a NullPointerException carrying this message, so no
    // null item reaches the menu set.
    return Preconditions.checkNotNull(
        instance.provideLists(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
