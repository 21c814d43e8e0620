package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Depends only on the module; each get() calls provideBannerDirectLink again, so the result is not
 * cached here.
 */
public final class NavigationMenuItemsModule_ProvideBannerDirectLinkFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideBannerDirectLinkFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideBannerDirectLink(module);
  }

  public static NavigationMenuItemsModule_ProvideBannerDirectLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideBannerDirectLinkFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideBannerDirectLink(
      NavigationMenuItemsModule instance) {
    // Rejects a null item with NullPointerException, as the binding is not declared @Nullable.
    return Preconditions.checkNotNull(instance.provideBannerDirectLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
