package com.taltelin.mobile.regulars;

import dagger.internal.Factory;

/**
 * Dagger factory for FavoriteProductUtil, which has no dependencies.
 */
public final class FavoriteProductUtil_Factory implements Factory<FavoriteProductUtil> {
  /**
   * One shared factory serves every caller, although each get still builds a new util.
   */
  private static final FavoriteProductUtil_Factory INSTANCE = new FavoriteProductUtil_Factory();

  @Override
  public FavoriteProductUtil get() {
    return provideInstance();
  }

  public static FavoriteProductUtil provideInstance() {
    return new FavoriteProductUtil();
  }

  public static FavoriteProductUtil_Factory create() {
    return INSTANCE;
  }

  public static FavoriteProductUtil newFavoriteProductUtil() {
    return new FavoriteProductUtil();
  }
}
