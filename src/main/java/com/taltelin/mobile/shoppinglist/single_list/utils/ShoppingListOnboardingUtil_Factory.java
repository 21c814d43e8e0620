package com.taltelin.mobile.shoppinglist.single_list.utils;

import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShoppingListOnboardingUtil; every get() returns a new instance that wraps the
 * current TaltelinContext.
 */
public final class ShoppingListOnboardingUtil_Factory implements Factory<ShoppingListOnboardingUtil> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  public ShoppingListOnboardingUtil_Factory(Provider<TaltelinContext> taltelinContextProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
  }

  @Override
  public ShoppingListOnboardingUtil get() {
    return provideInstance(taltelinContextProvider);
  }

  public static ShoppingListOnboardingUtil provideInstance(
      Provider<TaltelinContext> taltelinContextProvider) {
    // The util holds no state apart from the context, so separate instances all read and write the
    // same preference.
    return new ShoppingListOnboardingUtil(taltelinContextProvider.get());
  }

  public static ShoppingListOnboardingUtil_Factory create(
      Provider<TaltelinContext> taltelinContextProvider) {
    return new ShoppingListOnboardingUtil_Factory(taltelinContextProvider);
  }

  /**
   * Creates the util from an already-resolved context, without a provider.
   */
  public static ShoppingListOnboardingUtil newShoppingListOnboardingUtil(
      TaltelinContext taltelinContext) {
    return new ShoppingListOnboardingUtil(taltelinContext);
  }
}
