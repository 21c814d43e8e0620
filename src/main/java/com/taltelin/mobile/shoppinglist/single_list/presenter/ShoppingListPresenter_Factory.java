package com.taltelin.mobile.shoppinglist.single_list.presenter;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShoppingListPresenter. Every get() builds a new presenter, so scoping, if
 * any, has to come from the component that wraps this factory.
 */
public final class ShoppingListPresenter_Factory implements Factory<ShoppingListPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ShoppingListRepository> repositoryProvider;

  private final Provider<ListSyncManager> syncManagerProvider;

  private final Provider<ShoppingListItemEditor2> listEditorProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ShoppingListPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListItemEditor2> listEditorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.repositoryProvider = repositoryProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.listEditorProvider = listEditorProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  /**
   * Each call resolves all six providers again, so it picks up whatever instances they supply at
   * that time.
   */
  @Override
  public ShoppingListPresenter get() {
    return provideInstance(taltelinContextProvider, repositoryProvider, syncManagerProvider, listEditorProvider, cartHelperProvider, configurationComponentProvider);
  }

  /**
   * The arguments are passed to the constructor in the same order as its parameters; changing the
   * constructor signature means this call must change with it.
   */
  public static ShoppingListPresenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListItemEditor2> listEditorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListPresenter(taltelinContextProvider.get(), repositoryProvider.get(), syncManagerProvider.get(), listEditorProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Keeps the providers and does not resolve them; resolution happens lazily on get().
   */
  public static ShoppingListPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListItemEditor2> listEditorProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListPresenter_Factory(taltelinContextProvider, repositoryProvider, syncManagerProvider, listEditorProvider, cartHelperProvider, configurationComponentProvider);
  }

  /**
   * Builds a presenter directly from instances that have already been resolved, without going
   * through any providers.
   */
  public static ShoppingListPresenter newShoppingListPresenter(TaltelinContext taltelinContext,
      ShoppingListRepository repository, ListSyncManager syncManager,
      ShoppingListItemEditor2 listEditor, CartHelper cartHelper,
      ConfigurationComponent configurationComponent) {
    return new ShoppingListPresenter(taltelinContext, repository, syncManager, listEditor, cartHelper, configurationComponent);
  }
}
