package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.home.search.repository.HomeSearchRepositoryModule;
import com.taltelin.mobile.regulars.dagger.RepurchaseRegularsModule;
import com.taltelin.mobile.searchhistory.dagger.SearchHistoryModule;
import com.taltelin.mobile.shoppinglist.service.ws.ShoppingListApi;
import com.taltelin.mobile.shoppinglist.single_list.ShoppingListContract;
import com.taltelin.mobile.shoppinglist.single_list.model.ListSyncManager;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.single_list.presenter.ShoppingListPresenter;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortContract;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortPresenter;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;

import dagger.Provides;

import retrofit2.Retrofit;

/**
 * Shopping list module.
 */
@dagger.Module(includes = {HomeSearchRepositoryModule.class, SearchHistoryModule.class, RepurchaseRegularsModule.class, ShoppingListRepositoryModule.class})
public abstract class ShoppingListModule {

	/**
	 * Provide an instance of the presenter.
	 * @param taltelinContextProvider to get application context
	 * @return shopping list sort presenter
	 */
	@ShoppingListScope
	@Provides
	static ShoppingListSortContract.Presenter providePresenter(TaltelinContext taltelinContextProvider) {
		// Marked @ShoppingListScope, so the component builds this presenter once and hands the
		// same instance to every injection site.
		return new ShoppingListSortPresenter(taltelinContextProvider);
	}

	/**
	 * Provide an instance of the Shopping List presenter.
	 * @param taltelinContext to get the application context
	 * @param listRepository for shopping list data
	 * @param warningSyncManager the list sync manager
	 * @param cartHelper with product to add to cart
	 * @param configurationComponent provides configuration
	 * @return shopping list presenter
	 */
	@Provides
	static ShoppingListContract.Presenter provideShoppingListPresenter(
		TaltelinContext taltelinContext, ShoppingListRepository listRepository,
		ListSyncManager warningSyncManager, CartHelper cartHelper,
		ConfigurationComponent configurationComponent) {
		// Unscoped, so each injection gets a new presenter with its own item editor.
		ShoppingListItemEditor2 shoppingListItemEditor = new ShoppingListItemEditor2(taltelinContext, null);

		// The second constructor argument is passed as null here, and the editor is used only by
		// this presenter.
		return new ShoppingListPresenter(taltelinContext, listRepository, warningSyncManager,
										 shoppingListItemEditor, cartHelper, configurationComponent);
	}

	/**
	 * Provides the shopping list API service to be used with Retrofit.
	 * @param retrofit the Retrofit object that will be used to create the service.
	 * @return the shopping list service.
	 */
	@Provides
	static ShoppingListApi provideShoppingListApiService(Retrofit retrofit) {
		// Retrofit builds the implementation from the annotations on ShoppingListApi; the Retrofit
		// instance comes from the cart component dependency.
		return retrofit.create(ShoppingListApi.class);
	}
}
