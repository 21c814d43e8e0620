package com.taltelin.mobile.recipes.provider.util;

import dagger.internal.Factory;

/**
 * Stateless factory; the shared INSTANCE is reused, but every get call returns a fresh
 * DiskIOThreadExecutor, never a cached one.
 */
public final class DiskIOThreadExecutor_Factory implements Factory<DiskIOThreadExecutor> {
  private static final DiskIOThreadExecutor_Factory INSTANCE = new DiskIOThreadExecutor_Factory();

  @Override
  public DiskIOThreadExecutor get() {
    return provideInstance();
  }

  public static DiskIOThreadExecutor provideInstance() {
    return new DiskIOThreadExecutor();
  }

  /**
   * Always hands back the same factory object.
   */
  public static DiskIOThreadExecutor_Factory create() {
    return INSTANCE;
  }

  public static DiskIOThreadExecutor newDiskIOThreadExecutor() {
    return new DiskIOThreadExecutor();
  }
}
