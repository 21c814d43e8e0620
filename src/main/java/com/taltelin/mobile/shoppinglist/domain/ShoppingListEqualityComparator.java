package com.taltelin.mobile.shoppinglist.domain;

import java.util.Comparator;

/**
 * Equality comparator used to compare a merge a list of ShoppingList items from
 * two sources.
 */
final class ShoppingListEqualityComparator implements Comparator<ShoppingList> {
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	public int compare(ShoppingList object1, ShoppingList object2) {
		final int equals = 0;
		final int notEquals = 1;

		// Only equal versus not equal matters to the merge, so any difference returns 1 and no
		// ordering is implied.
		if (object1.equals(object2)) {
			return equals;
		}
		return notEquals;
	}
}
