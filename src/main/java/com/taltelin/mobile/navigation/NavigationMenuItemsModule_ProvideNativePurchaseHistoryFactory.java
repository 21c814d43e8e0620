package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideNativePurchaseHistory; holds the module only.
 */
public final class NavigationMenuItemsModule_ProvideNativePurchaseHistoryFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideNativePurchaseHistoryFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // No memoisation: the module method runs on each get().
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideNativePurchaseHistory(module);
  }

  public static NavigationMenuItemsModule_ProvideNativePurchaseHistoryFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideNativePurchaseHistoryFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideNativePurchaseHistory(
      NavigationMenuItemsModule instance) {
    // A null item fails fast here so the menu set never holds null.
    return Preconditions.checkNotNull(
        instance.provideNativePurchaseHistory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
