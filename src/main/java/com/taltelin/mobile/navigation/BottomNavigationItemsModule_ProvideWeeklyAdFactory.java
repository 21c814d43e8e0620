/*
 * Supplies a BottomNavigation.ProtoItem to Dagger by asking the held module's provideWeeklyAd.
 * get() forwards to provideInstance, which forwards to proxyProvideWeeklyAd, where a null result
 * fails at once.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for BottomNavigationItemsModule.provideWeeklyAd; every get() asks the module again.
 */
public final class BottomNavigationItemsModule_ProvideWeeklyAdFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideWeeklyAdFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideInstance(module);
  }

  public static BottomNavigation.ProtoItem provideInstance(BottomNavigationItemsModule module) {
    return proxyProvideWeeklyAd(module);
  }

  public static BottomNavigationItemsModule_ProvideWeeklyAdFactory create(BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideWeeklyAdFactory(module);
  }

  public static BottomNavigation.ProtoItem proxyProvideWeeklyAd(BottomNavigationItemsModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a null item never enters the graph.
    return Preconditions.checkNotNull(instance.provideWeeklyAd(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
