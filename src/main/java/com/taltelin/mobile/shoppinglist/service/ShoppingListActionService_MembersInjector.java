package com.taltelin.mobile.shoppinglist.service;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields directly, so they must stay package-visible to this class.
 */
public final class ShoppingListActionService_MembersInjector implements MembersInjector<ShoppingListActionService> {
  private final Provider<ShoppingListRepository> repositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ShoppingListActionService_MembersInjector(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<ShoppingListActionService> create(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListActionService_MembersInjector(repositoryProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(ShoppingListActionService instance) {
    // The repository is injected first and the configuration second; each provider is asked once
    // per injection.
    injectRepository(instance, repositoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  public static void injectRepository(
      ShoppingListActionService instance, ShoppingListRepository repository) {
    instance.repository = repository;
  }

  public static void injectConfigurationComponent(
      ShoppingListActionService instance, ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
