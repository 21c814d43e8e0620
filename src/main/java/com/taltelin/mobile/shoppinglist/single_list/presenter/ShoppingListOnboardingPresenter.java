package com.taltelin.mobile.shoppinglist.single_list.presenter;

import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListOnboardingItem;
import com.taltelin.mobile.shoppinglist.single_list.view.ShoppingListOnboardingView;

/**
 * The presenter for the {@link ShoppingListOnboardingView}
 */
public interface ShoppingListOnboardingPresenter {

    /**
     * Attaches the view to the presenter
     * @param view
     */
    void attachView(ShoppingListOnboardingView view);

    /**
     * Logic for removing an item from the list
     * @param position
     * @param item
     */
    void removeItem(int position, ShoppingListOnboardingItem item);

    /**
     * Restores the removed item whose type is passed; the implementation counts each undo toward
     * the action-count analytics.
     */
    void onRemoveItemUndo(ShoppingListOnboardingItem.ShoppingListOnboardingItemType type);

    /**
     * Called once a removed item can no longer be undone; the implementation takes no action.
     */
    void onPermanentDelete();

    /**
     * Logic for unchecking or checking an item on the list
     * @param position
     * @param item
     */
    void checUncheckItem(int position, ShoppingListOnboardingItem item);

    /**
     * Starts the sequence to get a user into their list with the onboarding sequence completed
     */
    void buildMyList();

    /**
     * Handles the back button press
     */
    void navigateBack();
}
