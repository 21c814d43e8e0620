package com.taltelin.mobile.instore.model;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.instore.utils.InStorePreferences;
import com.taltelin.mobile.instore.utils.InStoreProductManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.user.domain.UserScopeIds;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds InStoreShoppingListViewModel from eight providers. A new view model is created per get(),
 * and all eight providers are queried each time.
 */
public final class InStoreShoppingListViewModel_Factory implements Factory<InStoreShoppingListViewModel> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ListSyncManager> syncManagerProvider;

  private final Provider<ShoppingListRepository> repoProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<InStorePreferences> inStorePreferencesProvider;

  private final Provider<InStoreProductManager> productManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<UserScopeIds> userScopeIdsProvider;

  public InStoreShoppingListViewModel_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListRepository> repoProvider, Provider<CartHelper> cartHelperProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<InStoreProductManager> productManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.syncManagerProvider = syncManagerProvider;
    this.repoProvider = repoProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.inStorePreferencesProvider = inStorePreferencesProvider;
    this.productManagerProvider = productManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.userScopeIdsProvider = userScopeIdsProvider;
  }

  @Override
  public InStoreShoppingListViewModel get() {
    return provideInstance(taltelinContextProvider, syncManagerProvider, repoProvider, cartHelperProvider, inStorePreferencesProvider, productManagerProvider, analyticsManagerProvider, userScopeIdsProvider);
  }

  public static InStoreShoppingListViewModel provideInstance(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListRepository> repoProvider, Provider<CartHelper> cartHelperProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<InStoreProductManager> productManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    // The argument order must stay aligned with the view model constructor. Several parameters are
    // distinct types, so a mismatch is usually a compile error, but the order still decides which
    // provider runs first.
    return new InStoreShoppingListViewModel(taltelinContextProvider.get(), syncManagerProvider.get(), repoProvider.get(), cartHelperProvider.get(), inStorePreferencesProvider.get(), productManagerProvider.get(), analyticsManagerProvider.get(), userScopeIdsProvider.get());
  }

  /**
   * Stores the providers only. Resolution is deferred until get(), which lets the graph hand this
   * factory out before its dependencies are ready.
   */
  public static InStoreShoppingListViewModel_Factory create(
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ListSyncManager> syncManagerProvider,
      Provider<ShoppingListRepository> repoProvider, Provider<CartHelper> cartHelperProvider,
      Provider<InStorePreferences> inStorePreferencesProvider,
      Provider<InStoreProductManager> productManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<UserScopeIds> userScopeIdsProvider) {
    return new InStoreShoppingListViewModel_Factory(taltelinContextProvider, syncManagerProvider, repoProvider, cartHelperProvider, inStorePreferencesProvider, productManagerProvider, analyticsManagerProvider, userScopeIdsProvider);
  }

  /**
   * Takes already-resolved dependencies. The last parameter is named userId but carries a
   * UserScopeIds value and is passed straight to the constructor.
   */
  public static InStoreShoppingListViewModel newInStoreShoppingListViewModel(
      TaltelinContext taltelinContext, ListSyncManager syncManager, ShoppingListRepository repo,
      CartHelper cartHelper, InStorePreferences inStorePreferences,
      InStoreProductManager productManager, AnalyticsManager analyticsManager, UserScopeIds userId) {
    return new InStoreShoppingListViewModel(taltelinContext, syncManager, repo, cartHelper, inStorePreferences, productManager, analyticsManager, userId);
  }
}
