package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideLittleClinic; nothing is built until get() is called.
 */
public final class NavigationMenuItemsModule_ProvideLittleClinicFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideLittleClinicFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // No caching here: every get() asks the module again.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideLittleClinic(module);
  }

  public static NavigationMenuItemsModule_ProvideLittleClinicFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideLittleClinicFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideLittleClinic(NavigationMenuItemsModule instance) {
    // A null from provideLittleClinic throws here instead of being passed on as a menu item.
    return Preconditions.checkNotNull(
        instance.provideLittleClinic(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
