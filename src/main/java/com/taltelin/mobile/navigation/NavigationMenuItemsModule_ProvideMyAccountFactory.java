package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideMyAccount; construction is deferred until get().
 */
public final class NavigationMenuItemsModule_ProvideMyAccountFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideMyAccountFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // A new module call per get(); repeated calls may return different objects.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideMyAccount(module);
  }

  public static NavigationMenuItemsModule_ProvideMyAccountFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideMyAccountFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideMyAccount(
      NavigationMenuItemsModule instance) {
    // Turns a null result from provideMyAccount into an immediate NullPointerException.
    return Preconditions.checkNotNull(
        instance.provideMyAccount(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
