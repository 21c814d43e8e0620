package com.taltelin.mobile.shoppinglist.single_list.model;

import androidx.annotation.NonNull;

import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

/**
 * Class that manages syncing a ShoppingList between a ShoppingListRepository (local) and the
 * remote shopping list service.
 */
public interface ListSyncManager {

    /**
     * Sync a list with the remote shopping list service
     *
     * @param list The list to sync
     */
    void syncList(@NonNull ShoppingList list);

    /**
     * Connect the listener that listens to the successes/failures from the request to sync list
     *
     * @param listener The listener to register
     */
    void connect(@NonNull SyncListener listener);

    /**
     * Disconnect the listener that listens to the successes/failures from the request to sync list.
     */
    void disconnect();

    /**
     * Interface to be notified of sync events
     */
    interface SyncListener {
        /**
         * Called when the request to sync the list is successful
         */
        void onSyncCompleted();

        /**
         * Called when the request to sync the list fails
         *
         * @param fail The exception describing the failure
         */
        void onSyncFailed(Exception fail);
    }
}
