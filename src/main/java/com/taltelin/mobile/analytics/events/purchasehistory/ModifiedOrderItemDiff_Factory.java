package com.taltelin.mobile.analytics.events.purchasehistory;

import dagger.internal.Factory;

/**
 * Stateless, so one shared instance is returned by create(), while each get() builds a new diff.
 */
public final class ModifiedOrderItemDiff_Factory implements Factory<ModifiedOrderItemDiff> {
  private static final ModifiedOrderItemDiff_Factory INSTANCE = new ModifiedOrderItemDiff_Factory();

  @Override
  public ModifiedOrderItemDiff get() {
    return provideInstance();
  }

  public static ModifiedOrderItemDiff provideInstance() {
    return new ModifiedOrderItemDiff();
  }

  public static ModifiedOrderItemDiff_Factory create() {
    return INSTANCE;
  }

  public static ModifiedOrderItemDiff newModifiedOrderItemDiff() {
    return new ModifiedOrderItemDiff();
  }
}
