package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Module-only factory; each get() calls provideGoogleAssistanceLink anew, so this class does no
 * caching.
 */
public final class NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory implements Factory<NavigationMenu.ProtoItem> {
  private final NavigationMenuItemsModule module;

  public NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory(
      NavigationMenuItemsModule module) {
    this.module = module;
  }

  @Override
  public NavigationMenu.ProtoItem get() {
    return provideInstance(module);
  }

  public static NavigationMenu.ProtoItem provideInstance(NavigationMenuItemsModule module) {
    return proxyProvideGoogleAssistanceLink(module);
  }

  public static NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory create(
      NavigationMenuItemsModule module) {
    return new NavigationMenuItemsModule_ProvideGoogleAssistanceLinkFactory(module);
  }

  public static NavigationMenu.ProtoItem proxyProvideGoogleAssistanceLink(
      NavigationMenuItemsModule instance) {
    // A null from provideGoogleAssistanceLink throws NullPointerException before reaching callers,
    // since the binding is not @Nullable.
    return Preconditions.checkNotNull(instance.provideGoogleAssistanceLink(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
