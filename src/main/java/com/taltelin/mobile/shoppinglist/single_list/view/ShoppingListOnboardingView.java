package com.taltelin.mobile.shoppinglist.single_list.view;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem.ShoppingListOnboardingItemType;

/**
 * Presentation layer for the shopping list carousel.
 */

public interface ShoppingListOnboardingView {

    /**
     * Remove an item from the adapter at the given position
     *
     * @param position The position to delete at.
     */
    void removeItemFromAdapter(int position);

    /**
     * Change the item type of the item at position to the given type in the adapter.
     *
     * @param position The position to change at.
     * @param inItemType The item type to change to.
     */
    void changeItemTypeInAdapter(int position, ShoppingListOnboardingItemType inItemType);

    /**
     * Undo deleting the item from the adapter.
     *
     * @param inItemType The type of item to undo.
     */
    void removeItemUndoFromAdapter(ShoppingListOnboardingItemType inItemType);

    /**
     * Show the snack bar for deleted item.
     *
     * @param inItemType The type of item to do.
     */
    void showSnackBarForDeletedItem(ShoppingListOnboardingItemType inItemType);

    /**
     * Navigate to the list building screen.
     */
    void navigateToBuildList();

    /**
     * Tell the view to adjust heights for smaller screens.
     */
    void adjustHeightsForScreenSize();
}
