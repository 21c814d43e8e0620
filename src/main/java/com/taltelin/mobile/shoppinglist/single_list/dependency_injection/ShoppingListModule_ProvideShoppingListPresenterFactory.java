package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the screen's presenter, holding one provider for each of the five module
 * parameters.
 */
public final class ShoppingListModule_ProvideShoppingListPresenterFactory implements Factory<ShoppingListContract.Presenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ShoppingListRepository> repoProvider;

  private final Provider<ListSyncManager> syncManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ShoppingListModule_ProvideShoppingListPresenterFactory(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repoProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.repoProvider = repoProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public ShoppingListContract.Presenter get() {
    // Resolves every dependency on each call, so each injected view gets its own presenter with
    // its own item editor.
    return provideInstance(taltelinContextProvider, repoProvider, syncManagerProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static ShoppingListContract.Presenter provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repoProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // Dependencies are fetched in the same order as the module method parameters; if that
    // signature is reordered, this call and the fields above must change to match.
    return proxyProvideShoppingListPresenter(taltelinContextProvider.get(), repoProvider.get(), syncManagerProvider.get(), cartHelperProvider.get(), configurationComponentProvider.get());
  }

  public static ShoppingListModule_ProvideShoppingListPresenterFactory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ShoppingListRepository> repoProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<CartHelper> cartHelperProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    // The component calls this once at build time; the returned factory is reused for every later
    // get().
    return new ShoppingListModule_ProvideShoppingListPresenterFactory(taltelinContextProvider, repoProvider, syncManagerProvider, cartHelperProvider, configurationComponentProvider);
  }

  public static ShoppingListContract.Presenter proxyProvideShoppingListPresenter(
      TaltelinContext taltelinContextProvider,
      ShoppingListRepository repoProvider,
      ListSyncManager syncManagerProvider,
      CartHelper cartHelperProvider,
      ConfigurationComponent configurationComponentProvider) {
    // A null result is rejected here with a NullPointerException, so callers can assume the
    // presenter is never null.
    return Preconditions.checkNotNull(
        ShoppingListModule.provideShoppingListPresenter(taltelinContextProvider, repoProvider, syncManagerProvider, cartHelperProvider, configurationComponentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
