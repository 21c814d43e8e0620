package com.taltelin.mobile.shoppinglist.listoflists;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of the fragment, including the child fragment injector from the Dagger
 * support base class.
 */
public final class ListOfShoppingListsFragment_MembersInjector implements MembersInjector<ListOfShoppingListsFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<ShoppingListRepository> shoppingListRepositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ListOfShoppingListsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.shoppingListRepositoryProvider = shoppingListRepositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<ListOfShoppingListsFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<ShoppingListRepository> shoppingListRepositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ListOfShoppingListsFragment_MembersInjector(childFragmentInjectorProvider, shoppingListRepositoryProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(ListOfShoppingListsFragment instance) {
    // Each provider is queried on every injection, so scoping is decided by the providers passed
    // in.
    DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, childFragmentInjectorProvider.get());
    injectShoppingListRepository(instance, shoppingListRepositoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectShoppingListRepository(
      ListOfShoppingListsFragment instance, ShoppingListRepository shoppingListRepository) {
    instance.shoppingListRepository = shoppingListRepository;
  }

  public static void injectConfigurationComponent(
      ListOfShoppingListsFragment instance, ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
