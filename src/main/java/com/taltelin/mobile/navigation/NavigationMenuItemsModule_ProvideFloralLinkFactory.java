package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() delegates to provideFloralLink, so every call builds the item
 * again.
 */
public final class NavigationMenuItemsModule_ProvideFloralLinkFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFloralLinkFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideFloralLink(module);
  }

  public static NavigationMenuItemsModule_ProvideFloralLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFloralLinkFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideFloralLink(NavigationMenuItemsModule instance) {
    // Throws NullPointerException when provideFloralLink yields null, enforcing the non-nullable
    // binding.
    return Preconditions.checkNotNull(instance.provideFloralLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
