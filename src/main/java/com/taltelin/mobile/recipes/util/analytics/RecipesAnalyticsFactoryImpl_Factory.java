package com.taltelin.mobile.recipes.util.analytics;

import dagger.internal.Factory;

/**
 * Dagger factory for RecipesAnalyticsFactoryImpl; with no dependencies a single static factory
 * instance is reused.
 */
public final class RecipesAnalyticsFactoryImpl_Factory implements Factory<RecipesAnalyticsFactoryImpl> {
  private static final RecipesAnalyticsFactoryImpl_Factory INSTANCE = new RecipesAnalyticsFactoryImpl_Factory();

  @Override
  public RecipesAnalyticsFactoryImpl get() {
    // A new RecipesAnalyticsFactoryImpl is built on every get(); scoping, if any, is applied
    // elsewhere.
    return provideInstance();
  }

  public static RecipesAnalyticsFactoryImpl provideInstance() {
    return new RecipesAnalyticsFactoryImpl();
  }

  public static RecipesAnalyticsFactoryImpl_Factory create() {
    return INSTANCE;
  }

  public static RecipesAnalyticsFactoryImpl newRecipesAnalyticsFactoryImpl() {
    return new RecipesAnalyticsFactoryImpl();
  }
}
