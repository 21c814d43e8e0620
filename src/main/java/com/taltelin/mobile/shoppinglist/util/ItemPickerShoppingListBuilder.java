package com.taltelin.mobile.shoppinglist.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemChangedInfo;
import com.taltelin.mobile.analytics.events.shoppinglist.ShoppingListItemEvent;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;
import com.taltelin.mobile.util.app.ApplicationException;

import java.util.List;

/**
 * 
 * This class contains methods saving items from Item Picker to Shopping List
 * 
 */
public class ItemPickerShoppingListBuilder {
	private String listName = null;
	private Context context = null;
	private final int maxItemsOnList;

	public ItemPickerShoppingListBuilder(Context context, String listName) {
		this.context = context;
		this.listName = listName;
		// Read once at construction, so a later change to the limit does not affect this builder.
		maxItemsOnList = ShoppingListItem.getMaxShoppingListItems(context);
	}

	/**
	 * Helper method for saving a predictive text item to the shopping list
	 * 
	 */
	public final void savePredictiveTextItemToShoppingList(
			ContentResolver cr, Item item) throws ApplicationException {

		// Looked up by name because the list may have been deleted since the builder was created.
		ShoppingList shoppingList = ShoppingList
				.findByName(cr, listName);

		if (shoppingList == null) {
			String errorMessage = context
					.getString(R.string.multiple_lists_list_deleted_error);
			throw new ApplicationException(errorMessage);
		}

		ShoppingListItem listItem = ShoppingListItem
				.buildShoppingListItemFromItem(cr, item, shoppingList);

		Intent listIntent = ShoppingListActionService.
				buildAddShoppingListItemIntent(context,
						new Handler(),
						shoppingList,
						listItem);
		context.startService(listIntent);
		logAddItemAnalytics(shoppingList,
				listItem);
	}

	/**
	 * Helper method for checking if the items can be added
	 */
	public final void checkIfItemsCanBeAdded(ContentResolver cr,
			int numOfItemsToAdd)
			throws ApplicationException {
		ShoppingList shoppingList = getShoppingList(cr);
		// A missing list passes this check; the save methods report it instead. Example: 98 items
		// plus 3 more with a limit of 100 throws.
		if (shoppingList != null
				&& shoppingList.itemCount + numOfItemsToAdd > maxItemsOnList) {
			String errorMessage = context
					.getString(R.string.multiple_lists_max_number_of_items);
			throw new ApplicationException(errorMessage);
		}
	}

	/**
	 * Helper method for saving the items to shopping list
	 * 
	 * @throws ApplicationException
	 */
	public final ShoppingList saveItemsToShoppingList(ContentResolver cr,
			List<Item> selectedItems, boolean add)
			throws ApplicationException {

		// Looked up again by name because the list may have been deleted while the user was
		// picking items.
		ShoppingList shoppingList = getShoppingList(cr);

		if (shoppingList == null) {
			String errorMessage = context
					.getString(R.string.multiple_lists_list_deleted_error);
			throw new ApplicationException(errorMessage);
		}

		if (add) {
			List<ShoppingListItem> shopListItems = ShoppingListItem
					.convertItemsToShoppingListItems(
							cr, selectedItems,
							shoppingList);
			Intent listIntent = ShoppingListActionService.
					buildBulkAddShoppingListItemsIntent(
							context, shoppingList, shopListItems, true);

			// The bulk add runs asynchronously in the service, so analytics are posted before the
			// items are stored.
			context.startService(listIntent);

			for (ShoppingListItem listItem : shopListItems) {
				logAddItemAnalytics(shoppingList, listItem);
			}
		}
		
		// Reload the list to make sure it still exists.
		ShoppingList reloadedList = getShoppingList(cr);

		if (reloadedList == null) {
			String errorMessage = context
					.getString(R.string.multiple_lists_list_deleted_error);
			throw new ApplicationException(errorMessage);
		}
		
		// The event is posted even when add is false, recording that the usuals were dismissed.
		new ShoppingListEvent(add ? ShoppingListEvent.Action.UsualsAdded
				: ShoppingListEvent.Action.UsualsDismissed,
				reloadedList.shoppingListId).post();

		// set list as active
		shoppingList.setActiveShoppingList(cr);
		return shoppingList;
	}

	/**
	 * Posts an analytics event for an added item
	 */
	private static void logAddItemAnalytics(ShoppingList shoppingList,
			ShoppingListItem shoppingListItem) {
		// derive the shopping list item source
		String listItemSource;
		// A null or "-1" source id marks an item the customer typed in, so it is reported as
		// "customerdefined".
		if (shoppingListItem.sourceId == null
				|| "-1".equals(shoppingListItem.sourceId)) {
			listItemSource = "customerdefined";
		} else {
			listItemSource = shoppingListItem.source;
		}

		// Log an event
		ShoppingListItemChangedInfo info = new ShoppingListItemChangedInfo();
		info.setListId(shoppingList.shoppingListId);
		info.setCategory(shoppingListItem.categoryName);
		info.setListItemName(shoppingListItem.name);
		info.setListItemSource(listItemSource);
		// Items added here never carry notes.
		info.setHasNotes(false);

		new ShoppingListItemEvent(ShoppingListItemEvent.Action.ItemAdded, info)
				.post();

	}

	/**
	 * Helper method for getting the shopping list
	 * 
	 * @return {ShoppingList}
	 */
	private ShoppingList getShoppingList(ContentResolver cr) {
		return ShoppingList.findByName(cr, listName);
	}

}
