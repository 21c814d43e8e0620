package com.taltelin.mobile.shoppinglist.single_list.model;

import com.taltelin.mobile.cart.dao.CartItemDAO;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() constructs a new ShoppingListRepositoryImpl, pulling a fresh value
 * from each of the four providers.
 */
public final class ShoppingListRepositoryImpl_Factory implements Factory<ShoppingListRepositoryImpl> {
  /**
   * Provider of the app context passed as the first constructor argument.
   */
  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ShoppingListDAO> shoppingListDAOProvider;

  private final Provider<ShoppingListItemDAO> shoppingListItemDAOProvider;

  private final Provider<CartItemDAO> cartItemDAOProvider;

  /**
   * Providers are stored, not resolved, so no dependency is created until get() is called.
   */
  public ShoppingListRepositoryImpl_Factory(Provider<TaltelinContext> kontextProvider,
      Provider<ShoppingListDAO> shoppingListDAOProvider,
      Provider<ShoppingListItemDAO> shoppingListItemDAOProvider,
      Provider<CartItemDAO> cartItemDAOProvider) {
    this.kontextProvider = kontextProvider;
    this.shoppingListDAOProvider = shoppingListDAOProvider;
    this.shoppingListItemDAOProvider = shoppingListItemDAOProvider;
    this.cartItemDAOProvider = cartItemDAOProvider;
  }

  @Override
  public ShoppingListRepositoryImpl get() {
    // Delegates to provideInstance so both the instance path and the static path build the
    // repository the same way.
    return provideInstance(kontextProvider, shoppingListDAOProvider, shoppingListItemDAOProvider, cartItemDAOProvider);
  }

  public static ShoppingListRepositoryImpl provideInstance(
      Provider<TaltelinContext> kontextProvider, Provider<ShoppingListDAO> shoppingListDAOProvider,
      Provider<ShoppingListItemDAO> shoppingListItemDAOProvider,
      Provider<CartItemDAO> cartItemDAOProvider) {
    // Constructor argument order must match ShoppingListRepositoryImpl: context, list DAO, item
    // DAO, cart item DAO.
    return new ShoppingListRepositoryImpl(kontextProvider.get(), shoppingListDAOProvider.get(), shoppingListItemDAOProvider.get(), cartItemDAOProvider.get());
  }

  public static ShoppingListRepositoryImpl_Factory create(
      Provider<TaltelinContext> kontextProvider, Provider<ShoppingListDAO> shoppingListDAOProvider,
      Provider<ShoppingListItemDAO> shoppingListItemDAOProvider,
      Provider<CartItemDAO> cartItemDAOProvider) {
    // Static entry point used to obtain the factory; it only wraps the providers.
    return new ShoppingListRepositoryImpl_Factory(kontextProvider, shoppingListDAOProvider, shoppingListItemDAOProvider, cartItemDAOProvider);
  }

  /**
   * Builds the repository from already resolved dependencies without going through providers.
   */
  public static ShoppingListRepositoryImpl newShoppingListRepositoryImpl(
      TaltelinContext context, ShoppingListDAO shoppingListDAO,
      ShoppingListItemDAO shoppingListItemDAO, CartItemDAO cartItemDAO) {
    return new ShoppingListRepositoryImpl(context, shoppingListDAO, shoppingListItemDAO, cartItemDAO);
  }
}
