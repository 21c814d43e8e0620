package com.taltelin.mobile.shoppinglist.single_list.model;

import android.os.ResultReceiver;

import androidx.annotation.NonNull;

import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort;
import com.taltelin.mobile.util.app.Optional;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Handles local management of shopping list and their items for the single list UI.
 */
public interface ShoppingListRepository {
    /**
     * Fetches the items of the list and delivers them, or a failure, through the callback.
     */
    void getItemsForList(@NonNull ShoppingList list, @NonNull ItemsForListCallback callback);

    /**
     * Fetches all active list items and applies the sort given
     * @param list The list whose items should be sorted
     * @param callback Where to deliver the results
     * @param sort How the results should be sorted
     */
    void getItemsForList(@NonNull ShoppingList list, @NonNull ItemsForListCallback callback,
        ShoppingListSort sort);

    /**
     * Adds new items and updates existing ones for the given list.
     * @param list The list these items will belong to
     * @param items To check against those in the DB
     */
    void insertOrUpdateItems(ShoppingList list, List<ShoppingListItem> items);

    /**
     * Fetches the list items to be synced with the server.
     * @param list List whose items should be synced
     * @return The items to sync for the given list
     */
    @NotNull
    List<ShoppingListItem> fetchItemsToSync(ShoppingList list);

    /**
     * Fetches all items for a given list.
     * @param list The list to get all items for
     * @param aisleLocationFilter Aisle location to filter by
     * @param categoryFilter Category to filter by
     * @param type Type of filter to apply
     * @return All list items. Specific filtering can be requested by passing in the appropriate parameters
     */
    List<ShoppingListItem> fetchAllItemsInList(
        @NotNull ShoppingList list,
        String aisleLocationFilter,
        String categoryFilter,
        String type);

    /**
     * Returns the list currently marked active; never null per the annotation.
     */
    @NonNull
    ShoppingList getActiveList();

    /**
     * Number of items on the active list.
     */
    int getActiveListItemCount();

    /**
     * Updates the active list.
     */
    void updateActiveList();

    /**
     * Gets all active items in the active list.
     * @return last saved list of active items for active list.
     */
    @NotNull
    List<ShoppingListItem> fetchAllItemsInActiveList();

    /**
     * Deletes the checked items of the given list, filtered by type.
     * @param list The list of items to delete
     * @param type The type of checked items to delete
     */
    void deleteAllCheckedItems(@NonNull ShoppingList list, int type);

    /**
     * Call when initiating move to cart, to identify which ShoppingListItems should be deleted
     *
     * @param completionHandler result receiver used to deliver the results
     * @param cannotMoveToCartItemsEnabled flag that determines whether or not to move
     *   unmovable items on the cart
     */
    void moveToCart(ResultReceiver completionHandler, boolean cannotMoveToCartItemsEnabled);

    /**
     * Updates a single item on the list
     * @param currentItem to be updated
     */
    void updateItem(@NonNull ShoppingListItem currentItem);

    /**
     * Deletes an item from a list
     * @param item Item to delete
     * @param list List for the item
     */
    void deleteItem(@NonNull ShoppingListItem item, @NonNull ShoppingList list);

    /**
     * Adds an item to a list and returns the saved item.
     *
     * @param oldList The list the item currently belongs to, if any
     * @param shoppingListItem The new or updated list item to save
     * @param aisleLocationId Aisle location used for the item
     * @param categoryId Category used for the item
     * @return An optional instance of the item that was saved or an absent value
     */
    Optional<ShoppingListItem> addItemToListAndReturnItem(@Nullable ShoppingList oldList, @NotNull ShoppingListItem shoppingListItem, String aisleLocationId, String categoryId);

    /**
     * Adds or updates a {@link ShoppingListItem} for a specific list
     *
     * @param shoppingListItem
     *         The item to add/update
     * @param shoppingList
     *         The list to update
     *
     * @return Local id of the shopping list item to be added/updated
     */
    Long addItemToList(ShoppingList shoppingList,
                             @NotNull ShoppingListItem shoppingListItem);

    /**
     * Checks all items on the given list.
     * @param shoppingList The list whose items are checked
     */
    void checkAllItems(ShoppingList shoppingList);

    /**
     * Unchecks all items on the given list.
     * @param shoppingList The list whose items are unchecked
     */
    void uncheckAllItems(ShoppingList shoppingList);


    /**
     * Pushes the current items to whoever registered through beginObserving.
     */
    void notifyItemObservers();

    /**
     * Retrieves a shopping list by ID
     * @param shoppingListId The id of the {@code ShoppingList} to retrieve
     * @return An instance of the {@code ShoppingList} that matches {@code shoppingListId}
     */
    Optional<ShoppingList> findById(@NotNull Long shoppingListId);
    /**
     * Retrieves a shopping list by uuid
     * @param uuid The uuid of the {@code ShoppingList} to retrieve
     * @return An instance of the {@code ShoppingList} that matches {@code uuid}
     */
    Optional<ShoppingList> findByShoppingListId(String uuid);

    /**
     * Retrieves an item of the active list by uuid
     * @param uuid item Id
     * @param listId active list id
     * @return optional item
     */
    Optional<ShoppingListItem> findItemInActiveListBy(String uuid, Long listId);

    /**
     * Retrieves an item of the given list
     * @param uuid item Id
     * @param listId list id
     * @return An instance of the {@code ShoppingListItem} that matches
     */
    Optional<ShoppingListItem> findItemInListBy(ShoppingList list,
                                                String uuid, Long listId);

    /**
     * Finds an item in the given list.
     * @param list List to find item in
     * @param compare Item that should be in the list
     * @return List item if found
     */
    Optional<ShoppingListItem> findItemInListBy(ShoppingList list,
                                                String compare);

    /**
     * Returns all the shopping lists the customer has in the local repository
     * @return a list of the customers shopping lists
     */
    List<ShoppingList> getAllShoppingLists();

    /**
     * Adds a shopping list to the repository
     *
     * @param shoppingList {@code ShoppingList} instance to persist in the repository
     * @return instance of the shopping list added
     */
    ShoppingList addShoppingList(@NotNull ShoppingList shoppingList);

    /**
     * Removes all lists from the repository
     */
    void removeAllLists();

    /**
     * Starts tracking changes on items for the list
     * @param shoppingList The list whose items should be observed
     * @param callback Where updates are delivered
     * @param listChangeCallback Notified when the list changes
     */
    void beginObserving(
            @NonNull ShoppingList shoppingList,
            @NonNull ItemsForListCallback callback,
            @NonNull ShoppingListRepository.ListChangeCallback listChangeCallback
    );

    /**
     * Ends the observation started by beginObserving; its callbacks stop receiving updates.
     */
    void stopObserving();

    /**
     * Removes the list entirely.
     * @param shoppingList the list that needs to be removed from the repository
     */
    void removeList(@NotNull ShoppingList shoppingList);

    /**
     * Removes the list entirely.
     *
     * @param shoppingList the list that needs to be removed from the repository
     * @param force whether the removal is forced
     */
    void removeList(@NotNull ShoppingList shoppingList, Boolean force);

    /**
     * Renames a list in the repository.
     * @param existingName The previous name on the list
     * @param newName The new name for the list
     */
    void updateName(@NonNull String existingName, @NonNull String newName);

    /**
     * Updates the repository version of the given shopping list
     * @param shoppingList the shopping list to update
     */
    void update(@NotNull ShoppingList shoppingList);

    /**
     * Sets the list with the given ID as the active list
     * @param shoppingListId The ID of the list to make active
     */
    void setActiveList(@NonNull String shoppingListId);

    /**
     * Get the position for the given item in a list.
     * @param shoppingListItem The item to search for
     * @param list the list whose items need to be searched
     * @param aisleLocationFilter The aisle location filter applied
     * @param categoryFilter The category filter applied
     * @return the position of the item in that list
     */
    int getItemPositionInList(ShoppingListItem shoppingListItem,
        ShoppingList list, String aisleLocationFilter, String categoryFilter);

    /**
     * Delete all active items on the active list.
     */
    void deleteAllItemsInActiveList();

    /**
     * Add all cart items to the active list.
      */
    void addAllCartItemsToActiveList();

    /**
     * Returns the regulars list kept alongside the other lists.
     */
    ShoppingList getRegularsList();

    /**
     * Saves ShoppingListItems to DB
     */
    void saveItems(@NotNull ShoppingList shoppingList, @NotNull List<ShoppingListItem> shoppingListItems);

    /**
     * Replaces the items of the given list with the given items
     */
    void overwriteList(@NotNull ShoppingList shoppingList, @NotNull List<ShoppingListItem> shoppingListItems);

    /**
     * Deletes all items of the given list
     */
    void deleteAllItems(@NotNull ShoppingList shoppingList);

    /**
     * Adds the list and returns the instance that was added as the active list.
     */
    ShoppingList addActiveShoppingList(ShoppingList shoppingList);

    /**
     * Items are grouped by item type; the returned Integer is a count reported by the
     * implementation.
     */
    Integer addItemsToList(ShoppingList shoppingList, @NotNull Map<ShoppingListItemType, List<ShoppingListItem>> items);

    /**
     * Returns only the checked items of the given list.
     */
    List<ShoppingListItem> getCheckedItems(ShoppingList shoppingList);

    /**
     * Callback to handle responses when the list of items have been retrieved.
     */
    interface ItemsForListCallback {
        /**
         * All items have been received, ready to be used.
         * @param items The list items returned from the repository
         */
        void onListItemsRetrieved(@NonNull List<ShoppingListItem> items);

        /**
         * There was a failure retrieving the list items.
         * @param throwable Whatever exception caused this failure. Will be non-null.
         */
        void onListItemsFailure(@NonNull Exception throwable);
    }

    /**
     * Listener that notifies its callers when there has been an update to the list in the DB.
     */
    interface ListChangeCallback {
        /**
         * Gets called when the list has changed (a change happened for an item belong to the list).
         */
        void onListChanged();
    }
}
