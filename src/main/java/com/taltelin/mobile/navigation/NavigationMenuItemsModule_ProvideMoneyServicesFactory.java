package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the item from provideMoneyServices; the module reference is the only state.
 */
public final class NavigationMenuItemsModule_ProvideMoneyServicesFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideMoneyServicesFactory(NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    // Delegates on every call, so the result is as fresh as the module makes it.
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideMoneyServices(module);
  }

  public static NavigationMenuItemsModule_ProvideMoneyServicesFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideMoneyServicesFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideMoneyServices(
      NavigationMenuItemsModule instance) {
    // Null is rejected with a NullPointerException, since the provider method is not marked
    // @Nullable.
    return Preconditions.checkNotNull(
        instance.provideMoneyServices(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
