package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() calls provideTaltelinPay anew, so every call builds the item
 * again.
 */
public final class NavigationMenuItemsModule_ProvideTaltelinPayFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideTaltelinPayFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideTaltelinPay(module);
  }

  public static NavigationMenuItemsModule_ProvideTaltelinPayFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideTaltelinPayFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideTaltelinPay(NavigationMenuItemsModule instance) {
    // A null from provideTaltelinPay is rejected with NullPointerException, enforcing the
    // non-nullable binding.
    return Preconditions.checkNotNull(instance.provideTaltelinPay(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
