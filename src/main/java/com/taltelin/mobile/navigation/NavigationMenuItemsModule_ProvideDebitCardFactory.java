package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; every get() delegates straight to provideDebitCard without caching the
 * result.
 */
public final class NavigationMenuItemsModule_ProvideDebitCardFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideDebitCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideDebitCard(module);
  }

  public static NavigationMenuItemsModule_ProvideDebitCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideDebitCardFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideDebitCard(NavigationMenuItemsModule instance) {
    // Null from provideDebitCard is turned into a NullPointerException, since the binding is
    // non-nullable.
    return Preconditions.checkNotNull(instance.provideDebitCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
