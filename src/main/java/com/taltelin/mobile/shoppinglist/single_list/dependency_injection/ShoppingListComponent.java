package com.taltelin.mobile.shoppinglist.single_list.dependency_injection;

import com.taltelin.mobile.cart.config.CartComponent;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepositoryProviderModule;
import com.taltelin.mobile.regulars.data.dao.RegularsDao;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsActionService;
import com.taltelin.mobile.regulars.service.RepurchaseRegularsToListTaskExecutor;
import com.taltelin.mobile.searchhistory.SearchHistoryContract;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsActivity;
import com.taltelin.mobile.shoppinglist.listoflists.ListOfShoppingListsFragment;
import com.taltelin.mobile.shoppinglist.scan.BarcodeResultsFragment;
import com.taltelin.mobile.shoppinglist.service.CartToListTaskExecutor;
import com.taltelin.mobile.shoppinglist.service.ListManagementActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListSyncService;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListActivity;
import com.taltelin.mobile.shoppinglist.sort.ShoppingListSortActivity;
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditor2;
import com.taltelin.mobile.weeklyads.config.WeeklyAdsModule;

import commons.dagger.EnrichedProductCatalogModule;

import dagger.Component;

/**
 * Shopping list component.
 */
@ShoppingListScope
@Component(
		dependencies = CartComponent.class,
		modules = {
				ShoppingListModule.class,
				WeeklyAdsModule.class,
				EnrichedProductCatalogModule.class,
				PreviousSearchesRepositoryProviderModule.class})
public interface ShoppingListComponent {

	/**
	 * Allows dependency injection into a class.
	 * @param shoppingListActivity to inject into
	 */
	void inject(ShoppingListActivity shoppingListActivity);

	/**
	 * Allows dependency injection into a class.
	 * @param shoppingListItemEditor to inject into
	 */
	void inject(ShoppingListItemEditor2 shoppingListItemEditor);

	/**
	 * Allows dependency injection into a class.
	 * @param shoppingListSortActivity to inject into
	 */
	void inject(ShoppingListSortActivity shoppingListSortActivity);

	/**
	 * Allows dependency injection into a class.
	 * @param barcodeResultsFragment to inject into
	 */
	void inject(BarcodeResultsFragment barcodeResultsFragment);

	/**
	 * Allows dependency injection into a class.
	 * @param searchHistoryPresenter to inject into
	 */
	void inject(SearchHistoryContract.Presenter searchHistoryPresenter);

	/**
	 * Allows dependency injection into a class.
	 * @param regularsDao to inject into
	 */
	void inject(RegularsDao regularsDao);

	/**
	 * Allows dependency injection into a class.
	 * @param executor to inject into
	 */
	void inject(CartToListTaskExecutor executor);

	/**
	 * Allows dependency injection into a class.
	 * @param listManagementActionService to inject into
	 */
	void inject(ListManagementActionService listManagementActionService);

	/**
	 * Allows dependency injection into a class.
	 * @param shoppingListActionService to inject into
	 */
	void inject(ShoppingListActionService shoppingListActionService);

	/**
	 * Allows dependency injection into a class.
	 * @param shoppingListSyncService to inject into
	 */
	void inject(ShoppingListSyncService shoppingListSyncService);

	/**
	 * Allows dependency injection into a class.
	 * @param taskExecutor to inject into
	 */
	void inject(RepurchaseRegularsToListTaskExecutor taskExecutor);

	/**
	 * Allows dependency injection into a class.
	 * @param actionService to inject into
	 */
	void inject(RepurchaseRegularsActionService actionService);

	/**
	 * Allows dependency injection into a class.
	 * @param listOfShoppingListsActivity to inject into
	 */
	void inject(ListOfShoppingListsActivity listOfShoppingListsActivity);

	/**
	 * Allows dependency injection into a class.
	 * @param listOfShoppingListsFragment to inject into
	 */
	void inject(ListOfShoppingListsFragment listOfShoppingListsFragment);
}
