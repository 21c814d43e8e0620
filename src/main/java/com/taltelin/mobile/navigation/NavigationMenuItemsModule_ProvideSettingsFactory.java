package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideSettings; only the module is held.
 */
public final class NavigationMenuItemsModule_ProvideSettingsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideSettingsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // No caching: each get() produces whatever the module returns now.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideSettings(module);
  }

  public static NavigationMenuItemsModule_ProvideSettingsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideSettingsFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideSettings(NavigationMenuItemsModule instance) {
    // Null is not allowed through, since provideSettings is not @Nullable.
    return Preconditions.checkNotNull(
        instance.provideSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
