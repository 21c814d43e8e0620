package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; every get() calls provideFamilyOfStores anew, so this class holds no cached
 * item.
 */
public final class NavigationMenuItemsModule_ProvideFamilyOfStoresFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFamilyOfStoresFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideFamilyOfStores(module);
  }

  public static NavigationMenuItemsModule_ProvideFamilyOfStoresFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFamilyOfStoresFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideFamilyOfStores(
      NavigationMenuItemsModule instance) {
    // A null from provideFamilyOfStores throws NullPointerException here, since the binding is not
    // @Nullable.
    return Preconditions.checkNotNull(instance.provideFamilyOfStores(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
