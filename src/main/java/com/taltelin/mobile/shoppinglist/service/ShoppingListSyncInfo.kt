package com.taltelin.mobile.shoppinglist.service

import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import java.util.Date

/**
 * Marks the list as synchronizing and saves it, so that a second sync of the same list is turned
 * away until [updateSyncInfo] clears the flag.
 */
internal fun setSyncInProgress(repository: ShoppingListRepository, shoppingList: ShoppingList) {
    shoppingList.syncInProgress = true
    repository.update(shoppingList)
}

/**
 * Saves the number of items the list holds after a sync.
 */
internal fun updateCount(repository: ShoppingListRepository, shoppingList: ShoppingList, itemCount: Int) {
    shoppingList.itemCount = itemCount
    repository.update(shoppingList)
}

/**
 * Ends a sync of the list: clears the in-progress flag, records the time of the sync and saves
 * the list.
 */
internal fun updateSyncInfo(repository: ShoppingListRepository, shoppingList: ShoppingList) {
    shoppingList.syncInProgress = false
    shoppingList.lastSync = Date()
    repository.update(shoppingList)
}
