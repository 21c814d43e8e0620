package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory exposing the coupons item from BottomNavigationItemsModule as a ProtoItem.
 */
public final class BottomNavigationItemsModule_ProvideCouponsFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideCouponsFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideInstance(module);
  }

  public static BottomNavigation.ProtoItem provideInstance(BottomNavigationItemsModule module) {
    return proxyProvideCoupons(module);
  }

  public static BottomNavigationItemsModule_ProvideCouponsFactory create(
      BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideCouponsFactory(module);
  }

  /**
   * The module method must not return null; if it does, checkNotNull throws immediately with the
   * message below instead of letting null reach the injection graph.
   */
  public static BottomNavigation.ProtoItem proxyProvideCoupons(BottomNavigationItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideCoupons(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
