package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideRecipes; work happens only in get().
 */
public final class NavigationMenuItemsModule_ProvideRecipesFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideRecipesFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Each call runs the module method again.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideRecipes(module);
  }

  public static NavigationMenuItemsModule_ProvideRecipesFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideRecipesFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideRecipes(NavigationMenuItemsModule instance) {
    // A null result fails here instead of becoming a null menu item.
    return Preconditions.checkNotNull(
        instance.provideRecipes(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
