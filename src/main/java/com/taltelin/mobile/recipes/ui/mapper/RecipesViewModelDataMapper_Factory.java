package com.taltelin.mobile.recipes.ui.mapper;

import com.taltelin.mobile.recipes.util.RecipesErrorFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new RecipesViewModelDataMapper on every get(); it holds the
 * provider, not the error factory, so that dependency is resolved lazily per call.
 */
public final class RecipesViewModelDataMapper_Factory implements Factory<RecipesViewModelDataMapper> {
  private final Provider<RecipesErrorFactory> recipesErrorFactoryProvider;

  public RecipesViewModelDataMapper_Factory(
      Provider<RecipesErrorFactory> recipesErrorFactoryProvider) {
    this.recipesErrorFactoryProvider = recipesErrorFactoryProvider;
  }

  @Override
  public RecipesViewModelDataMapper get() {
    return provideInstance(recipesErrorFactoryProvider);
  }

  public static RecipesViewModelDataMapper provideInstance(
      Provider<RecipesErrorFactory> recipesErrorFactoryProvider) {
    // The provider is asked once per instance, so scoping of RecipesErrorFactory is decided by
    // whoever supplies the provider.
    return new RecipesViewModelDataMapper(recipesErrorFactoryProvider.get());
  }

  public static RecipesViewModelDataMapper_Factory create(
      Provider<RecipesErrorFactory> recipesErrorFactoryProvider) {
    return new RecipesViewModelDataMapper_Factory(recipesErrorFactoryProvider);
  }

  public static RecipesViewModelDataMapper newRecipesViewModelDataMapper(
      RecipesErrorFactory recipesErrorFactory) {
    return new RecipesViewModelDataMapper(recipesErrorFactory);
  }
}
