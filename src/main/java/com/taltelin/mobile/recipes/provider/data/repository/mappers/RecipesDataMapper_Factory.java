package com.taltelin.mobile.recipes.provider.data.repository.mappers;

import dagger.internal.Factory;

/**
 * The mapper needs no dependencies, so one stateless factory instance is shared.
 */
public final class RecipesDataMapper_Factory implements Factory<RecipesDataMapper> {
  private static final RecipesDataMapper_Factory INSTANCE = new RecipesDataMapper_Factory();

  @Override
  public RecipesDataMapper get() {
    return provideInstance();
  }

  public static RecipesDataMapper provideInstance() {
    return new RecipesDataMapper();
  }

  public static RecipesDataMapper_Factory create() {
    // Returns the shared factory, but get() still builds a new RecipesDataMapper each time.
    return INSTANCE;
  }

  public static RecipesDataMapper newRecipesDataMapper() {
    return new RecipesDataMapper();
  }
}
