package com.taltelin.mobile.shoppinglist.single_list;

import android.content.Context;

import androidx.annotation.NonNull;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListShare;

import java.util.List;

/**
 * Contract for the Shopping List screen.
 *
 */
public interface ShoppingListContract {

	/**
	 * Viewable methods for Shopping List implementations.
	 *
	 */
	interface View {

		/**
		 * Show the price disclaimer.
		 */
		void showPriceDisclaimer();

		/**
		 * Set up the recycler view.
		 */
		void setupShoppingListRecyclerView();

		/**
		 * Show the "Move to Cart" confirmation dialog.
		 */
		void showConfirmMoveToCartDialog();

		/**
		 * Show the "All items successfully moved to cart" success message.
		 */
		void showAllMovedSuccessMessage();

		/**
		 * Show the "Some items were successfully moved" success message.
		 * @param successCount the number of items that were successfully moved.
		 * @param failCount the number of items that failed to move.
		 */
		void showSomeMovedSuccessMessage(int successCount, int failCount);

		/**
		 * Show the error message stating no items could be moved.
		 */
		void showGeneralMoveToCartFailureDialog();

		/**
		 * Show dialog explaining to user when they try to move items to their cart, and none are checked.
		 */
		void showAllCheckedErrorDialog();

		/**
		 * Show dialog explaining to user when they try to move items to their cart, and all items are free form.
		 */
		void showAllFreeFormErrorDialog();

		/**
		 * Displays a message saying what happened when trying to move items to cart, when some were free form.
		 */
		void showOneFreeFormMessage();

		/**
		 * Shows the running total of the list.
		 */
		void showRunningTotal(int runningTotal, String showPageName);

		/**
		 * Let the user confirm that they want to remove all of the items.
		 *
		 * @param shouldMakeListActive whether or not to make the list active because the active list was deleted
		 */
		void showConfirmRemoveAllDialog(boolean shouldMakeListActive);


		/**
		 * Enables or disables the remove all menu option.
		 */
		void enableRemoveAllMenuOption(boolean enabled);

		/**
		 * Enables or disables the checked items menu options.
		 */
		void enabledCheckedMenuOptions(boolean enabled);

		/**
		 * Enables or disables the sort all menu option.
		 */
		void enabledSortAllMenuOption(boolean enabled);

		/**
		 * Show an error message to the user.
		 *
		 * @param networkTimeoutString string to show to the user
		 */
		void showUserFacingErrorMessage(String networkTimeoutString);

		/**
		 * Just show the list.
		 * @param items list of shopping list items.
		 */
		void showListItems(@NonNull List<ShoppingListItem> items);

		/**
		 * Show or hide the progress bar.
		 * @param shouldShow should the progress bar be shown or hidden
		 */
		void showOrHideProgressBar(boolean shouldShow);


		/**
		 * Let the user confirm that they want to remove their checked items.
		 * @param shouldMakeListActive whether or not to make the list active because the active list was deleted
		 */
		void showConfirmRemoveCheckedItemsDialog(boolean shouldMakeListActive);

		/**
		 * Shows the technical difficulties message.
		 */
		void showTechnicalDifficultiesMessage();

		/**
		 * Sets the title of activity.
		 * @param shoppingList the list to show
		 */
		void setToolBarTitle(ShoppingList shoppingList);

		/**
		 * Opens the listShare.
		 * @param listShare a {@link ShoppingListShare} containing the details for the current shopping list.
		 */
		void openListShare(@NonNull ShoppingListShare listShare);

		/**
		 * Navigates to predictive search for adding a list item.
		 * @param shoppingList the list to add items to
		 */
		void navigateToPredictiveSearch(@NonNull ShoppingList shoppingList);

		/**
		 * Shows the loading state.
		 */
		void showListLoading();

		/**
		 * Shows the empty list view.
		 */
		void showEmptyView();

		/**
		 * Navigates to the item details view.
		 * @param itemId the upc for the item.
		 * @param itemAdapterPosition position in the list adapter.
		 */
		void navigateToItemDetails(@NonNull String itemId, int itemAdapterPosition);

		/**
		 * Shows the snack bar to undo delete option.
		 * @param item the shoppingListItem that was just removed.
		 * @param position current position of the item.
		 * @param listSize the size of the list.
		 */
		void showSnackBarForDelete(ShoppingListItem item, int position, int listSize);

		/**
		 * Hides the completed items.
		 */
		void hideCompletedItems();

		/**
		 * Set the "Add All To Cart" button.
		 * @param itemsInCart the count of shopping list items already added to cart.
		 */
		void showAddAllToCartButton(int itemsInCart);

		/**
		 * Toggle between the "Add All To Cart" and "Sort List" button.
		 * @param isCompletedItemListShown is the completed section shown.
		 * @param shouldEnableAddItemsToCart should the add all to cart button be enabled.
		 * @param shouldEnableSortList should the sort list button be enabled.
		 */
		void showAddAllToCart(boolean isCompletedItemListShown, boolean shouldEnableAddItemsToCart, boolean shouldEnableSortList);

		/**
		 * Navigates to edit list screen.
		 * @param shoppingList the list to pass to edit activity.
		 */
		void navigateToListManagement(@NonNull ShoppingList shoppingList);

		/**
		 * Gets the shopping context to enable email option.
		 */
		void getShoppingContext();

		/**
		 * Enables the email option.
		 * @param shouldEnabled if the option should be enabled.
		 */
		void setEmailOptionEnabled(boolean shouldEnabled);

		/**
		 * Refreshes the items UI.
		 */
		void refreshItemsUI();

		/**
		 * Stops the pull to refresh animation.
		 */
		void stopRefreshing();

		/**
		 * Shows the add item to cart success confirmation.
		 * @param shouldPrintList is print list available.
		 *
		 */
		void showAddedToCart(boolean shouldPrintList);

		/**
		 * Moves the items to the cart.
		 */
		void moveToCart();

		/**
		 * Does navigation to the Sort Options page.
		 * @param shoppingListId the list id.
		 */
		void navigateToSortingOptions(String shoppingListId);

		/**
		 * Navigates to the sales details for the offer id selected.
		 * @param offerId - the offer id
		 * @param position - the click position of the row.
		 */
		void navigateToWeeklyAdDetails(long offerId, int position);

		/**
		 *Navigate to login activity screen.
		 */
		void navigateToLoginActivity();

		/**
		 * Return true if the screen was launched from the menu.
		 * @return boolean
		 */
		boolean getFromMenu();

		/**
		 * Return the index of the item to be scrolled to.
		 * @return int
		 */
		int getItemIndex();

		/**
		 * Toggles the complete and reuse list header and section.
		 * @param shouldFocusOnHeaderTitle Should focus the header title
		 * @param isPredictiveSearchVisible Should the predictive search be visible
		 * @param shouldAnnounceHeader Should the header be announced
		 */
		void toggleCompleteReuseListHeaderAndSection(boolean shouldFocusOnHeaderTitle, boolean isPredictiveSearchVisible, boolean shouldAnnounceHeader);
	}

	/**
	 * Contract for the Shopping List Presenter implementations.
	 *
	 */
	interface Presenter {

		/**
		 * Performs all bootstrap refresh tasks.
		 */
		void onBootstrapRefresh();

		/**
		 * Handles a press on the price total.
		 */
		void onPriceTotalPressed();

		/**
		 * Gets the shopping list name.
		 */
		String getShoppingListName();

		/**
		 * Sets active list to passed value.
		 * @param listId list id.
		 */
		void setActiveList(@NonNull String listId);

		/**
		 * Get the count of products in the cart.
		 */
		int getCartCount();

		/**
		 * Handles a tap on a list item.
		 * @param adapterPosition the position of the list item in the adapter.
		 * @param shoppingListItem the item the user tapped on.
		 */
		void onListItemPressed(@NonNull ShoppingListItem shoppingListItem, int adapterPosition);

		/**
		 * Moves the items to the cart.
		 */
		void moveItemsToCart();

		/**
		 * Refresh the list from the product catalog.
		 */
		void onProductCatalogRefresh();

		/**
		 * Gets the shopping list count.
		 */
		int getShoppingListCount();

		/**
		 * Unchecks all of the checked items in the list.
		 */
		void onUncheckAllItems();

		/**
		 * Returns whether list upgrade is enabled.
		 * @return boolean result
		 */
		boolean isListUpgradeEnabled();

		/**
		 * Completes the list.
		 */
		void completeList();

		/**
		 * Prints the list.
		 * @param context the context to use.
		 */
		void onPrintList(Context context);

		/**
		 * Handles adding an item.
		 */
		void onAddItem();

		/**
		 * Shows confirmation prompt that will remove all items from a list.
		 */
		void removeAllItemsPressed();

		/**
		 * Removes all items in a list after confirmation.
		 */
		void removeAllItemsConfirmed();

		/**
		 * Handles the sort all items press.
		 */
		void sortAllItemsPressed();

		/**
		 * Deletes a specific item from the list of all currently displayed items.
		 * @param position the position of the list item in the adapter.
		 * @param shoppingListItem the item the user deleted.
		 */
		void onDelete(int position, ShoppingListItem shoppingListItem);

		/**
		 * Permanently delete an item marked for deletion.
		 * @param item will be used to delete
		 * @param position item position in the list
		 */
		void onPermanentDelete(ShoppingListItem item, int position);

		/**
		 * Undo a list item delete by redrawing a previously deleted item.
		 * @param shoppingListItem  to be redrawn
		 * @param position of the item
		 */
		void onDeleteUndo(ShoppingListItem shoppingListItem, int position);

		/**
		 * Handles the manage lists press.
		 */
		void onManageListsPressed();

		/**
		 * Shows a dialog prompting the user for confirmation.
		 */
		void removeCheckedItemsPressed();

		/**
		 * Removes all checked items in a list after confirmation.
		 */
		void removeCheckedItemsConfirmed();

		/**
		 * Handles a change to an item.
		 * @param item the item to be changed
		 * @param analytic with intent
		 * @param action to take
		 */
		void onItemChanged(
			ShoppingListItem item, ProductAnalytic analytic, ProductManager.ItemAction action);

		/**
		 * Toggles the checked state of an item.
		 * @param position of the item
		 * @param shoppingListItem the item being changed
		 */
		void onCheckUnCheck(int position, ShoppingListItem shoppingListItem);

		/**
		 * Performs all onResume tasks.
		 */
		void onResumed();

		/**
		 * Shares the shopping list.
		 */
		void onShareList();

		/**
		 * Adds the unchecked items to the cart.
		 * @param observer result receiver.
		 */
		void addUncheckedItemsToCart(DetachableResultsReceiver observer);

		/**
		 * Handles the sort selection.
		 */
		void onSortSelected();

		 /**
		 * Attach presenter to the view implementation.
		 * @param view view for presenter to attach.
		 */
		void attachView(@NonNull View view);

		/**
		 * Detach the presenter from the view implementation.
		 */
		void detachView();

		/**
		 *  Request a forced immediate sync with server call.
		 */
		void onForceSync();

		/**
		 * Handles the reuse list click.
		 */
		void onReUseListClicked();

		/**
		 * Does analytics for the shopping list view page.
		 */
		void doAnalyticsForListView(String listType, int listSize);

		/**
		 * Shows the fail message and try again option.
		 * @param shouldShowTryAgain should the try again button be shown.
		 * @param errorMessages the messages to show in the dialog
		 */
		void showSuccessFailMessage(boolean shouldShowTryAgain, int[] errorMessages);
	}
}
