package com.taltelin.mobile.shoppinglist.util;

import android.content.ContentResolver;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.itemcache.domain.Item;
import com.taltelin.mobile.productcatalog.domain.Product;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.domain.ItemSource;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepositoryImpl;
import com.taltelin.mobile.util.app.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the free form (customer defined) result item for a search term, unless the term
 * already exactly matches one of the given items.
 */
@SuppressWarnings("all")
public class PredictiveTextItemsFilter {

	private ContentResolver contentResolver;

	private List<Item> originalValues;

	private TaltelinContext taltelinContext;

	/**
	 * A null item list is replaced by an empty one, so a null list never blocks the free form
	 * item.
	 */
	public PredictiveTextItemsFilter(TaltelinContext taltelinContext, List<Item> originalValues) {
		this.taltelinContext = taltelinContext;
		this.contentResolver = taltelinContext.getApplicationContext().getContentResolver();

		if(originalValues != null) {
			this.originalValues = originalValues;
		}
		else {
			this.originalValues = new ArrayList<Item>();
		}

	}

	/**
	 * Returns the free form filter result item for the search term.
	 * <br>
	 * If the search term exactly matches one of the incoming items' name, or the term is empty, no item is returned.
	 */
	public Optional<Item> generateFreeFormFilterResultItem(String searchTerm) {
		// The exact-match check runs before the empty check, so a null search term fails in
		// hasExactMatch when any items exist, and in isSearchTermPresent otherwise.
		boolean exactMatchFoundInOriginalList = hasExactMatch(searchTerm);
		boolean searchTermExists = isSearchTermPresent(searchTerm);
		boolean hasExactMatch = exactMatchFoundInOriginalList;

		/*
		The free form item gets generic values for its secondary attributes: no item id and the "Other" category.
		 */

		if(!hasExactMatch && searchTermExists) {
			// The free form item has a null item id and is marked as customer defined, so it can
			// be told apart from catalog items.
			Item freeFormFilterItem = new Item(null, ItemSource.CustomerDefined.toString());
			freeFormFilterItem.setTitle(searchTerm.trim());
			// Every free form item goes into category 0, named "Other", so the active list lookup
			// for its quantity uses that category.
			final List<Product.Category> categoryList = Collections.singletonList(new Product.Category(Integer.parseInt("0"), "Other"));
			freeFormFilterItem.setCategoryList(categoryList);
			// The quantity is read after the title and category are set, because the lookup
			// matches on name and category id.
			freeFormFilterItem.setListQuantity(getQuantityIfExists(freeFormFilterItem));
			return Optional.of(freeFormFilterItem);
		}
		return Optional.empty();
	}

	private boolean isSearchTermPresent(String searchTerm) {
		// Only the empty string counts as absent; a term of spaces passes this check and its title
		// is trimmed to empty.
		return searchTerm.length() > 0;
	}

	/**
	 * Checks for an exact match for a given search term in the passed in items list.
	 * <br>
	 * This will be used to determine whether or not the free form filter result item is even added to the filtered displayed list.
	 *
	 * @param searchTerm Search term to check for exact match on.
	 * @return true if an exact match was found for a given search term.
	 */
	private boolean hasExactMatch(String searchTerm) {
		boolean exactMatchFound = false;

		for(Item item : this.originalValues) {
			if(isValueExactMatch(searchTerm, item.getTitle())) {
				exactMatchFound = true;
				break;
			}
		}

		return exactMatchFound;
	}

	/**
	 * This is a convenience method that takes the given item and checks to see whether or not a quantity is associated with
	 * that item in the active shopping list.
	 * <br>
	 * If not, 0 is returned.
	 *
	 * @param freeFormFilterItem {@link Item} item for which to check for an existing list quantity.
	 * @return List quantity for the item value.
	 */
	private int getQuantityIfExists(Item freeFormFilterItem) {
		int listQuantity = 0;
		ShoppingListRepositoryImpl shoppingListRepository = new ShoppingListRepositoryImpl(taltelinContext,
					new ShoppingListDAO(taltelinContext), new ShoppingListItemDAO(taltelinContext), null );

		ShoppingListItem shoppingListItem = ShoppingListUtil.buildShoppingListItem(freeFormFilterItem, shoppingListRepository.getActiveList().getRowId(), freeFormFilterItem
				.getListQuantity(), (int) freeFormFilterItem.getId());
		Optional<ShoppingListItem> shoppingListItemMatch = shoppingListRepository.findItemInActiveListBy(shoppingListItem.getName(), shoppingListItem.getCategoryId());

		if(shoppingListItemMatch.isPresent()) {
			listQuantity = shoppingListItemMatch.get().getQuantity();
		}
		return listQuantity;
	}

	private boolean isValueExactMatch(String searchTerm, String itemName) {
		// Item titles must not be null, or the lowercase call throws.
		return itemName.toLowerCase().equals(searchTerm.toLowerCase());
	}
}
