/*
 * Builds the home navigation item, rank 0, each time it is requested, by calling provideHome on
 * the stored module. create and the constructor only keep the module. get goes through
 * provideInstance to proxyProvideHome, which calls the module and throws if it returns null. No
 * result is cached.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for BottomNavigationItemsModule.provideHome; every get() asks the module again.
 */
public final class BottomNavigationItemsModule_ProvideHomeFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideHomeFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideInstance(module);
  }

  public static BottomNavigation.ProtoItem provideInstance(BottomNavigationItemsModule module) {
    return proxyProvideHome(module);
  }

  public static BottomNavigationItemsModule_ProvideHomeFactory create(BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideHomeFactory(module);
  }

  /**
   * A static entry point, so code holding only a module instance can get the item without a
   * factory.
   */
  public static BottomNavigation.ProtoItem proxyProvideHome(BottomNavigationItemsModule instance) {
    return Preconditions.checkNotNull(instance.provideHome(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
