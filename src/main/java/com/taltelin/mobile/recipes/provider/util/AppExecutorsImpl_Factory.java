package com.taltelin.mobile.recipes.provider.util;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every request; each get call still builds a new
 * AppExecutorsImpl.
 */
public final class AppExecutorsImpl_Factory implements Factory<AppExecutorsImpl> {
  private static final AppExecutorsImpl_Factory INSTANCE = new AppExecutorsImpl_Factory();

  @Override
  public AppExecutorsImpl get() {
    return provideInstance();
  }

  public static AppExecutorsImpl provideInstance() {
    return new AppExecutorsImpl();
  }

  /**
   * Returns the shared factory rather than a new one.
   */
  public static AppExecutorsImpl_Factory create() {
    return INSTANCE;
  }

  public static AppExecutorsImpl newAppExecutorsImpl() {
    return new AppExecutorsImpl();
  }
}
