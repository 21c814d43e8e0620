package com.taltelin.mobile.regulars.service;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the repository field on an existing service instance, since the service is created by the
 * platform rather than by Dagger.
 */
public final class RepurchaseRegularsActionService_MembersInjector implements MembersInjector<RepurchaseRegularsActionService> {
  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  public RepurchaseRegularsActionService_MembersInjector(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
  }

  public static MembersInjector<RepurchaseRegularsActionService> create(
      Provider<ShoppingListRepository> shoppingListRepositoryProvider) {
    return new RepurchaseRegularsActionService_MembersInjector(shoppingListRepositoryProvider);
  }

  @Override
  public void injectMembers(RepurchaseRegularsActionService instance) {
    // Asks the provider for a repository on every injection, so the scoping decides whether
    // instances are shared.
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
  }

  public static void injectShoppingListRepository(RepurchaseRegularsActionService instance,
      ShoppingListRepository shoppingListRepository) {
    instance.shoppingListRepository = shoppingListRepository;
  }
}
