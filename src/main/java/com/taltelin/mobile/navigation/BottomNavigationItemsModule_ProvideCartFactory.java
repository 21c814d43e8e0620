/*
 * Supplies the cart navigation item to Dagger from a stored BottomNavigationItemsModule. get,
 * provideInstance and proxyProvideCart each pass straight through to module.provideCart, so every
 * request builds a new ProtoItem. The proxy turns a null result into an exception.
 */
package com.taltelin.mobile.navigation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for BottomNavigationItemsModule.provideCart; every get() asks the module again.
 */
public final class BottomNavigationItemsModule_ProvideCartFactory implements Factory<BottomNavigation.ProtoItem> {
  private final BottomNavigationItemsModule module;

  public BottomNavigationItemsModule_ProvideCartFactory(BottomNavigationItemsModule module) {
    this.module = module;
  }

  @Override
  public BottomNavigation.ProtoItem get() {
    return provideInstance(module);
  }

  public static BottomNavigation.ProtoItem provideInstance(BottomNavigationItemsModule module) {
    return proxyProvideCart(module);
  }

  public static BottomNavigationItemsModule_ProvideCartFactory create(BottomNavigationItemsModule module) {
    return new BottomNavigationItemsModule_ProvideCartFactory(module);
  }

  public static BottomNavigation.ProtoItem proxyProvideCart(BottomNavigationItemsModule instance) {
    // A null result breaks the non-@Nullable binding and fails right here, not later at the point
    // of use.
    return Preconditions.checkNotNull(instance.provideCart(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
