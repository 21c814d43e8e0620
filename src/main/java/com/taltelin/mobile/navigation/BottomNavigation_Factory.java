package com.taltelin.mobile.navigation;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger factory for BottomNavigation; the items come as a Set, so duplicate ProtoItems collapse
 * into one entry.
 */
public final class BottomNavigation_Factory implements Factory<BottomNavigation> {
  private final Provider<Set<BottomNavigation.ProtoItem>> itemsProvider;

  public BottomNavigation_Factory(Provider<Set<BottomNavigation.ProtoItem>> itemsProvider) {
    this.itemsProvider = itemsProvider;
  }

  @Override
  public BottomNavigation get() {
    return provideInstance(itemsProvider);
  }

  /**
   * A new BottomNavigation is built per call around whatever set the provider returns at that
   * time.
   */
  public static BottomNavigation provideInstance(Provider<Set<BottomNavigation.ProtoItem>> itemsProvider) {
    return new BottomNavigation(itemsProvider.get());
  }

  public static BottomNavigation_Factory create(Provider<Set<BottomNavigation.ProtoItem>> itemsProvider) {
    return new BottomNavigation_Factory(itemsProvider);
  }

  public static BottomNavigation newBottomNavigation(Set<BottomNavigation.ProtoItem> items) {
    return new BottomNavigation(items);
  }
}
