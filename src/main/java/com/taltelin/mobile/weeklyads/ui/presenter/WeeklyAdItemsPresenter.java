package com.taltelin.mobile.weeklyads.ui.presenter;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.weeklyads.entity.WeeklyAd;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItemWrapper;
import com.taltelin.mobile.weeklyads.interactor.sort.SortStrategy;
import com.taltelin.mobile.weeklyads.ui.view.WeeklyAdItemsView;

import java.util.List;

/**
 * Presenter for the weekly ad item list, with filtering by category or search text, sorting and
 * list state.
 */
public interface WeeklyAdItemsPresenter {

	void setWeeklyAdItems(List<WeeklyAdItemWrapper> weeklyAdItems);

	void searchQuery(String searchText);

	void filterByCategoryId(long categoryId);

	void onCategoryChanged(long categoryId);

	/**
	 * Binds the view with the ad, store, starting category, search term and item to show first.
	 */
	void attachView(WeeklyAdItemsView view, String adIdentifier, String storeId, long categoryId,
			String searchTerm, long itemId);

	void onSearch(String searchText);

	void setShoppingListItems(List<ShoppingListItem> listItems);

	void setWeeklyAd(WeeklyAd weeklyAd);

	void detachView();

	/**
	 * Takes the position of the chosen sort option.
	 */
	void setSortPreference(int position);

	SortStrategy getSortStrategy();

	void sendSortChangedAnalytics(String sortChosen);
}
