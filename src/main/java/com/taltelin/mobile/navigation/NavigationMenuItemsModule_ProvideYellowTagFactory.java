package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the sale items row from provideYellowTag; creation waits for get().
 */
public final class NavigationMenuItemsModule_ProvideYellowTagFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideYellowTagFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Every get() delegates to the module anew.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideYellowTag(module);
  }

  public static NavigationMenuItemsModule_ProvideYellowTagFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideYellowTagFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideYellowTag(
      NavigationMenuItemsModule instance) {
    // A null item fails fast here rather than reaching the menu set.
    return Preconditions.checkNotNull(
        instance.provideYellowTag(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
