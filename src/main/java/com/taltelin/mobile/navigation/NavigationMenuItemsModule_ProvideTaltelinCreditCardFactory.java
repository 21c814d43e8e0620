package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; every get() calls provideTaltelinCreditCard again, so this class holds no
 * cached item.
 */
public final class NavigationMenuItemsModule_ProvideTaltelinCreditCardFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideTaltelinCreditCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideTaltelinCreditCard(module);
  }

  public static NavigationMenuItemsModule_ProvideTaltelinCreditCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideTaltelinCreditCardFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideTaltelinCreditCard(
      NavigationMenuItemsModule instance) {
    // Throws NullPointerException if provideTaltelinCreditCard returns null, since the binding is
    // not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideTaltelinCreditCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
