package com.taltelin.mobile.navigation;

import dagger.internal.Factory;

public final class SelectedNavigationItem_Factory implements Factory<SelectedNavigationItem> {
  /**
   * One shared factory is enough because it holds no state.
   */
  private static final SelectedNavigationItem_Factory INSTANCE = new SelectedNavigationItem_Factory();

  @Override
  public SelectedNavigationItem get() {
    // Each call returns a new SelectedNavigationItem; this factory itself never shares one between
    // consumers.
    return provideInstance();
  }

  public static SelectedNavigationItem provideInstance() {
    return new SelectedNavigationItem();
  }

  public static SelectedNavigationItem_Factory create() {
    // Always returns the same INSTANCE rather than allocating a new factory.
    return INSTANCE;
  }

  public static SelectedNavigationItem newSelectedNavigationItem() {
    return new SelectedNavigationItem();
  }
}
