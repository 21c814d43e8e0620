package com.taltelin.mobile.recipes.provider.util;

import dagger.internal.Factory;

/**
 * Stateless factory with one shared instance; get builds a new MainThreadExecutor each time, so
 * callers wanting one executor must scope it elsewhere.
 */
public final class MainThreadExecutor_Factory implements Factory<MainThreadExecutor> {
  private static final MainThreadExecutor_Factory INSTANCE = new MainThreadExecutor_Factory();

  @Override
  public MainThreadExecutor get() {
    return provideInstance();
  }

  public static MainThreadExecutor provideInstance() {
    return new MainThreadExecutor();
  }

  /**
   * Returns the shared factory, never a new one.
   */
  public static MainThreadExecutor_Factory create() {
    return INSTANCE;
  }

  public static MainThreadExecutor newMainThreadExecutor() {
    return new MainThreadExecutor();
  }
}
