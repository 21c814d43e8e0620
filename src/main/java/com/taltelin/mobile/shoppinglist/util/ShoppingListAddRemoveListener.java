package com.taltelin.mobile.shoppinglist.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.taltelin.mobile.analytics.events.circular.WeeklyAdItemEvent;
import com.taltelin.mobile.circular.domain.CircularItem;
import com.taltelin.mobile.shoppinglist.domain.History;
import com.taltelin.mobile.shoppinglist.domain.Item;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.service.ItemCacheIntentService;
import com.taltelin.mobile.shoppinglist.service.ShoppingListActionService;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Action Listener for the adding or removing a shopping list item from the
 * weekly ad.
 * 
 */
public class ShoppingListAddRemoveListener {

	/**
	 * The context that is using this listener.
	 */
	private Context context;

	/**
	 * Create a new listener with the given context.
	 * 
	 * @param activity
	 *            the context that is using the listener.
	 */
	public ShoppingListAddRemoveListener(Context activity) {
		this.context = activity;
	}

	/**
	 * Handle when an item is added to the shopping list.
	 * 
	 * @param activeShoppingList
	 *            the current active shopping list.
	 * @param item
	 *            The item that need to be added.
	 * @param handler
	 *            Handler for the behavior to take when the add is complete.
	 */
	public final void handleAddToList(ShoppingList activeShoppingList,
			CircularItem item, Handler handler) {
		// Builds one unsaved item from the weekly ad entry, using its title as both name and
		// display text and keeping the ad item id so the same item can be found again for removal.
		ShoppingListItem newItem =
				ShoppingListItem.buildUnsavedShoppingListItem(
						null,
						activeShoppingList.rowId,
						activeShoppingList.shoppingListId,
						item.categoryId,
						item.categoryName,
						false,
						item.title,
						item.title,
						1,
						0,
						null,
						null,
						ShoppingListItem.ITEM_SOURCE_WEEKLY_AD,
						item.itemId,
						new Date(),
						2,
						new Date(),
						item.imageUrl,
						item.thumbNailUrl);

		Intent listIntent = ShoppingListActionService
				.buildAddShoppingListItemIntent(context, handler,
						activeShoppingList, newItem);
		// The add runs asynchronously; the handler passed in is told when it completes, while the
		// analytics and history updates below start right away.
		context.startService(listIntent);

		// Log the analytics event
		new WeeklyAdItemEvent(WeeklyAdItemEvent.Action.ItemAdded, item.title,
				item.categoryName, ShoppingListItem.ITEM_SOURCE_WEEKLY_AD)
				.post();

		// add it to the item picker's history
		List<Item> itemsToAdd = Arrays.asList(new Item[] { History.buildHistoryItem(item) });
		Intent intent =
				ItemCacheIntentService.buildAddHistoryItemsIntent(context,
						itemsToAdd, new Handler());
		context.startService(intent);
	}

	/**
	 * Handle when an item is removed from the shopping list.
	 * 
	 * @param activeShoppingList
	 *            The active shopping list.
	 * @param item
	 *            The item that needs to be removed.
	 */
	public final void handleRemoveFromList(ShoppingList activeShoppingList,
			CircularItem item) {
		// get the Shopping list item

		ShoppingListItem listItem =
				ShoppingListItem.loadShoppingListItem(context
						.getContentResolver(), activeShoppingList, item.title,
						item.categoryId, ShoppingListItem.ITEM_SOURCE_WEEKLY_AD,
						item.itemId);

		Intent listIntent =
				ShoppingListActionService.buildDeleteShoppingListItemIntent(
						context,
						activeShoppingList,
						listItem);
		context.startService(listIntent);

		// Log the analytics event
		new WeeklyAdItemEvent(WeeklyAdItemEvent.Action.ItemRemoved,
				item.title, item.categoryName,
				ShoppingListItem.ITEM_SOURCE_WEEKLY_AD).post();
	}
}
