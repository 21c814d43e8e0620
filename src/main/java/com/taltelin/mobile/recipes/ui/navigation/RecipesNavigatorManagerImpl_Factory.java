package com.taltelin.mobile.recipes.ui.navigation;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for RecipesNavigatorManagerImpl; each get() yields a fresh manager unless the
 * binding is scoped elsewhere.
 */
public final class RecipesNavigatorManagerImpl_Factory implements Factory<RecipesNavigatorManagerImpl> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public RecipesNavigatorManagerImpl_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public RecipesNavigatorManagerImpl get() {
    return provideInstance(taltelinContextProvider);
  }

  public static RecipesNavigatorManagerImpl provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // TaltelinContext is pulled from its provider at construction time, not when the factory is
    // created.
    return new RecipesNavigatorManagerImpl(taltelinContextProvider.get());
  }

  public static RecipesNavigatorManagerImpl_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new RecipesNavigatorManagerImpl_Factory(taltelinContextProvider);
  }

  public static RecipesNavigatorManagerImpl newRecipesNavigatorManagerImpl(
      TaltelinContext taltelinContext) {
    return new RecipesNavigatorManagerImpl(taltelinContext);
  }
}
