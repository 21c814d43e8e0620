/*
 * Hands the lists navigation item, rank 3, to Dagger. Each get call goes through provideInstance
 * and proxyProvideLists to provideLists on the stored module. It builds a new item every time and
 * caches nothing. A null return becomes an exception whose message states the non-@Nullable rule.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for BottomNavigationItemsModule.provideLists; every get() asks the module again.
 */
public final class BottomNavigationItemsModule_ProvideListsFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideListsFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideInstance(module);
  }

  public static BottomNavigation.ProtoItem provideInstance(BottomNavigationItemsModule module) {
    return proxyProvideLists(module);
  }

  public static BottomNavigationItemsModule_ProvideListsFactory create(BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideListsFactory(module);
  }

  public static BottomNavigation.ProtoItem proxyProvideLists(BottomNavigationItemsModule instance) {
    // Only provider methods marked @Nullable may return null, and this one is not marked, so a
    // null fails here.
    return Preconditions.checkNotNull(instance.provideLists(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
