package com.taltelin.mobile.recipes.util;

import dagger.internal.Factory;

/**
 * Dagger factory for RecipesErrorFactoryImpl; it takes no dependencies, so one shared stateless
 * factory instance serves every caller.
 */
public final class RecipesErrorFactoryImpl_Factory implements Factory<RecipesErrorFactoryImpl> {
  private static final RecipesErrorFactoryImpl_Factory INSTANCE = new RecipesErrorFactoryImpl_Factory();

  @Override
  public RecipesErrorFactoryImpl get() {
    // Each call builds a fresh instance; nothing here caches or scopes the result.
    return provideInstance();
  }

  public static RecipesErrorFactoryImpl provideInstance() {
    return new RecipesErrorFactoryImpl();
  }

  public static RecipesErrorFactoryImpl_Factory create() {
    return INSTANCE;
  }

  public static RecipesErrorFactoryImpl newRecipesErrorFactoryImpl() {
    return new RecipesErrorFactoryImpl();
  }
}
