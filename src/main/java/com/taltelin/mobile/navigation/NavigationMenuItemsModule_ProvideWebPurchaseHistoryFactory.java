package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideWebPurchaseHistory; work is deferred to get().
 */
public final class NavigationMenuItemsModule_ProvideWebPurchaseHistoryFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideWebPurchaseHistoryFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Each get() asks the module again; nothing is stored.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideWebPurchaseHistory(module);
  }

  public static NavigationMenuItemsModule_ProvideWebPurchaseHistoryFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideWebPurchaseHistoryFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideWebPurchaseHistory(
      NavigationMenuItemsModule instance) {
    // Null from provideWebPurchaseHistory becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        instance.provideWebPurchaseHistory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
