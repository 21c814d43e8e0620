package com.taltelin.mobile.shoppinglist.util;

import androidx.annotation.NonNull;

import com.taltelin.mobile.cart.domain.CartProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class ShoppingListProductUtil {

	private static final String LOG_TAG = ShoppingListProductUtil.class.getSimpleName();

	/**
	 * Product items are keyed by UPC and all other items by name. On a duplicate key, the later
	 * item wins. The empty map and the result map are both unmodifiable.
	 */
	@NonNull
	public static Map<String, ShoppingListItem> buildListItemsMap(
			List<ShoppingListItem> shoppingListItems) {
		if(shoppingListItems == null || shoppingListItems.isEmpty()) {
			return Collections.emptyMap();
		}

		Map<String, ShoppingListItem> result = new HashMap<>();

		for(ShoppingListItem listItem : shoppingListItems) {
			if(listItem.getItemType() == ShoppingListItemType.PRODUCT) {
				result.put(listItem.getUpc(), listItem);
			}
			else {
				result.put(listItem.getName(), listItem);
			}
		}

		return Collections.unmodifiableMap(result);
	}

	/**
	 * For the cart items, set the item quantity to the quantity used in the list. If the product is not on the list, use
	 * quantity of 0.
	 *
	 * @param items             list of cart items to constrain their quantity based on the shopping list contents.
	 * @param shoppingListItems list of shopping list items that will be used to determine the quantity.
	 */
	public static void getQuantitiesForCartProductsOnList(TaltelinContext taltelinContext,
	                                                      List<CartProduct> items,
	                                                      List<ShoppingListItem> shoppingListItems) {

		for(CartProduct item : items) {

			ShoppingListItem shoppingListItemMatch = ShoppingListProductUtil.findShoppingListMatch(
					taltelinContext,
					item,
					shoppingListItems);

			if(shoppingListItemMatch != null) {
				item.setListQuantity(shoppingListItemMatch.getQuantity());
			}
			else {
				item.setListQuantity(0);
			}
		}
	}

	/**
	 * Given an list of products created from a cursor, create an item and get the list quantity.
	 */
	public static List<Item> getItemsWithQuantity(TaltelinContext taltelinContext,
	                                              List<Product> cursor,
	                                              List<ShoppingListItem> listItems) {
		final List<Item> items = new ArrayList<>();

		// Every item is given the ItemCatalog source, whether or not it is on the list. Only the
		// quantity differs: the list quantity, or 0.
		for(Product product : cursor) {
			final ShoppingListItem shoppingListItemMatch = findShoppingListMatch(
					taltelinContext, product, listItems);

			final Item item = new Item(product);

			if(shoppingListItemMatch != null) {
				item.setListQuantity(shoppingListItemMatch.getQuantity());
				item.setSource(ItemSource.ItemCatalog.toString());
			}
			else {
				item.setListQuantity(0);
				item.setSource(ItemSource.ItemCatalog.toString());
			}

			items.add(item);
		}
		return items;
	}

	public static ShoppingListItem findShoppingListMatch(TaltelinContext taltelinContext,
	                                                     Product product,
	                                                     List<ShoppingListItem> listItems) {

		final Map<String, ShoppingListItem> localItemsList = buildListItemsMap(listItems);

		// A product without a UPC is looked up by title, so it only matches non-product list items
		// with that name.
		String key = product.getUpc() == null ? product.getTitle() : product.getUpc();

		ShoppingListItem itemMatch = localItemsList.get(key);

		// Items pending DELETE count as not on the list.
		return itemMatch != null && itemMatch.getSyncAction() != ShoppingListItemSyncAction.DELETE ?
				itemMatch : null;
	}

	/**
	 * If the bootstrap toggle is on and the customer has favorites, show myList
	 * @param bootstrapToggleOn
	 * @param customerHasFavorites
	 * @return
	 */
	public static boolean shouldStartMyListBeShown(boolean bootstrapToggleOn,
	                                               boolean customerHasFavorites) {

		Log.v(LOG_TAG, "shouldStartMyListBeShown called: bootstrapToggleIsOn/customerHasFavorites:"
				+ bootstrapToggleOn
				+ "/"
				+ customerHasFavorites);

		if(!bootstrapToggleOn) {
			Log.v(LOG_TAG, "shouldStartMyListBeShown both toggles off: do not show Start My List");
			return false;
		}

		if(!customerHasFavorites) {
			Log.v(LOG_TAG, "shouldStartMyListBeShown featureToggle off/bootstrapToggle on/customer does not have favorites: do not show Start My List");
			return false;
		}

		Log.v(LOG_TAG, "shouldStartMyListBeShown featureToggle off/bootstrapToggle on/customer has favorites: show Start My List");
		return true;
	}
}
