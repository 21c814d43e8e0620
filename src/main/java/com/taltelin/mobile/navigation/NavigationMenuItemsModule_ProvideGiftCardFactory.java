package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; every get() calls provideGiftCard again, so callers get no cached item from
 * here.
 */
public final class NavigationMenuItemsModule_ProvideGiftCardFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideGiftCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideGiftCard(module);
  }

  public static NavigationMenuItemsModule_ProvideGiftCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideGiftCardFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideGiftCard(NavigationMenuItemsModule instance) {
    // Null from provideGiftCard is rejected with NullPointerException, as the binding is
    // non-nullable.
    return Preconditions.checkNotNull(instance.provideGiftCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
