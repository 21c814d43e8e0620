package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; provideFAQs is called again on every get(), so nothing is cached here.
 */
public final class NavigationMenuItemsModule_ProvideFAQsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideFAQsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideFAQs(module);
  }

  public static NavigationMenuItemsModule_ProvideFAQsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideFAQsFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideFAQs(NavigationMenuItemsModule instance) {
    // Null from provideFAQs is rejected with a NullPointerException for this non-nullable binding.
    return Preconditions.checkNotNull(instance.provideFAQs(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
