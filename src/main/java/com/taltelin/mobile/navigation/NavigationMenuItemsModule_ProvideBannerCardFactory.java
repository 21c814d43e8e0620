package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Takes no dependencies besides the module, so every get() simply asks the module for a fresh
 * banner-card item.
 */
public final class NavigationMenuItemsModule_ProvideBannerCardFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideBannerCardFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideBannerCard(module);
  }

  public static NavigationMenuItemsModule_ProvideBannerCardFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideBannerCardFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideBannerCard(
      NavigationMenuItemsModule instance) {
    // A null from provideBannerCard throws NullPointerException here, because the binding is
    // non-nullable.
    return Preconditions.checkNotNull(instance.provideBannerCard(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
