package com.taltelin.mobile.shoppinglist.domain;

import java.util.Comparator;

/**
 * Comparator that orders ShoppingList items by their id, used to merge a list
 * of ShoppingList items from two sources.
 */
final class ShoppingListIdComparator implements Comparator<ShoppingList> {

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(ShoppingList itemA, ShoppingList itemB) {
		final int greaterThanValue = 1;

		// Lists with an id are ordered by id; this ordering drives how the merge pairs web and
		// local lists.
		if (itemA.getShoppingListId() != null && itemB.getShoppingListId() != null) {
			return itemA.getShoppingListId().compareTo(itemB.getShoppingListId());
		}
		if (itemA.getShoppingListId() != null) {
			return -greaterThanValue;
		}

		// Anything without an id is treated as greater.
		return greaterThanValue;
	}
}
