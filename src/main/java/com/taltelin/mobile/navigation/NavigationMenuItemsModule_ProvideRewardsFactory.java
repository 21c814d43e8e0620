package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideRewards; the module is the sole dependency.
 */
public final class NavigationMenuItemsModule_ProvideRewardsFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideRewardsFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Delegates on every call; nothing is memoised.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideRewards(module);
  }

  public static NavigationMenuItemsModule_ProvideRewardsFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideRewardsFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideRewards(NavigationMenuItemsModule instance) {
    // Rejects null from provideRewards with a NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideRewards(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
