package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() calls provideDeliBakery again, so callers are not handed a
 * cached item.
 */
public final class NavigationMenuItemsModule_ProvideDeliBakeryFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideDeliBakeryFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideDeliBakery(module);
  }

  public static NavigationMenuItemsModule_ProvideDeliBakeryFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideDeliBakeryFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideDeliBakery(NavigationMenuItemsModule instance) {
    // Fails with NullPointerException if provideDeliBakery returns null, as the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideDeliBakery(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
