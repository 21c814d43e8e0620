package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideOptUp; nothing is created at construction time.
 */
public final class NavigationMenuItemsModule_ProvideOptUpFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideOptUpFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Every get() calls into the module again.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideOptUp(module);
  }

  public static NavigationMenuItemsModule_ProvideOptUpFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideOptUpFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideOptUp(NavigationMenuItemsModule instance) {
    // Null from provideOptUp throws here with the @Provides message.
    return Preconditions.checkNotNull(
        instance.provideOptUp(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
