package com.taltelin.mobile.instore.utils;

import dagger.internal.Factory;

/**
 * Builds a new InStoreComponentUtils on every get(); it takes no dependencies, so one shared
 * instance serves every caller.
 */
public final class InStoreComponentUtils_Factory implements Factory<InStoreComponentUtils> {
  private static final InStoreComponentUtils_Factory INSTANCE = new InStoreComponentUtils_Factory();

  @Override
  public InStoreComponentUtils get() {
    return provideInstance();
  }

  public static InStoreComponentUtils provideInstance() {
    return new InStoreComponentUtils();
  }

  public static InStoreComponentUtils_Factory create() {
    return INSTANCE;
  }

  public static InStoreComponentUtils newInStoreComponentUtils() {
    return new InStoreComponentUtils();
  }
}
