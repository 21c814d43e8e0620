package com.taltelin.mobile.shoppinglist.service

import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.shoppinglist.InFlightChanges
import com.taltelin.mobile.shoppinglist.InFlightUserAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingLocationDetails
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.weeklyads.entity.WeeklyAd
import com.taltelin.mobile.weeklyads.exception.WeeklyAdItemsNotRefreshedException
import com.taltelin.mobile.weeklyads.interactor.WeeklyAdsFetcher
import com.taltelin.mobile.weeklyads.repository.WeeklyAdRepository

import javax.inject.Inject
import javax.inject.Named

/**
 * This class ensures the shopping list item is pushed to the API.
 */
class ShoppingListItemSyncService @Inject constructor(
        val taltelinContext: TaltelinContext,
        val shoppingListRepository: ShoppingListRepository,
        val shoppinglistWebServiceAdapter: ShoppinglistWebServiceAdapter
) {

    @Inject
    lateinit var enrichedProductFetcher: EnrichedProductFetcher

    @Inject
    @field:Named("weeklyAdSqlRepository")
    lateinit var weeklyAdRepository: WeeklyAdRepository

    @Inject
    @field:Named("weeklyAdsFetcher")
    lateinit var weeklyAdsFetcher: WeeklyAdsFetcher

    private val LOG_TAG = "ShoppingListItemSyncService"

    /**
     * Sync shopping list with server.
     *
     * @param shoppingListToSync The shopping list to map to the server.
     */
    @Throws(ApplicationException::class)
    fun syncShoppingList(shoppingListToSync: ShoppingList, forceSyncToOccur: Boolean): ShoppingListSync? {
        // A list deleted locally or never pushed to the server has nothing to sync, so both checks
        // return null instead of throwing.
        val findById = shoppingListRepository.findById(shoppingListToSync.rowId)

        if (!findById.isPresent) {
            Log.v(LOG_TAG, "Aborting a sync for a list that is not in the local database")
            return null
        }

        val shoppingListToBeModified = findById.get()

        if (shoppingListToBeModified.shoppingListId == null) {
            Log.v(LOG_TAG, "Aborting a sync for a list without an external shopping list id")
            return null
        }

        var shoppingListSync: ShoppingListSync? = null

        Log.v(LOG_TAG, "syncShoppingList invoked")

        // A sync already marked in progress is skipped unless forced; in that case the method
        // returns null without contacting the server.
        if (forceSyncToOccur || !shoppingListToBeModified.syncInProgress) {
            setSyncInProgress(shoppingListRepository, shoppingListToBeModified)

            try {
                Log.v(LOG_TAG, "syncShoppingList.service being invoked")
                val shoppingListChanges = shoppingListRepository.fetchItemsToSync(shoppingListToBeModified)
                // The server response replaces the local items, so changes must be read from the
                // repository first and sent before anything is overwritten.
                shoppingListSync = shoppinglistWebServiceAdapter.syncShoppingListItems(shoppingListToBeModified.rowId, shoppingListToBeModified.shoppingListId, shoppingListChanges)
                handleSyncResponse(shoppingListSync, shoppingListToBeModified)
                // Records the number of items the server returned for this list.
                shoppingListSync?.items?.let { updateCount(shoppingListRepository, shoppingListToBeModified, it.size) }
            } catch (e: Exception) {
                // Any failure, including from persisting the response, is rethrown as
                // ApplicationException carrying only the message.
                Log.e(LOG_TAG, "Problem With Sync: " + e.message)
                throw ApplicationException(e.message)
            } finally {
                // Runs on success and on failure, so a thrown sync still records its sync info
                // after syncInProgress was set above.
                updateSyncInfo(shoppingListRepository, shoppingListToBeModified)
                Log.v(LOG_TAG, "Shopping list sync finished")
            }
        } else {
            Log.v(LOG_TAG, "Aborting a sync for a list that is already synchronizing")
        }

        return shoppingListSync

    }

    /**
     * Handle the response from the server for the shopping list sync request.
     *
     * @param shoppingListSync the updated ShoppingListSync object
     * @param shoppingList local ShoppingList object
     */
    @Throws(ApplicationException::class)
    private fun handleSyncResponse(shoppingListSync: ShoppingListSync?, shoppingList: ShoppingList) {
        if (shoppingListSync != null) {
            if (shoppingListSync.items != null) {
                Log.v(LOG_TAG, "Updated shopping list returned from client.")

                val items: List<ShoppingListItem> = shoppingListSync.items

                persistShoppingListItems(shoppingList, items)

            }
        }

        // Edits the user made while the request was in flight are replayed after the overwrite,
        // otherwise the server copy would silently discard them.
        if (InFlightChanges.hasInprogressItems(shoppingList.rowId)) {
            handleUserChangesWhileSyncing(shoppingList)
        }
    }

    private fun persistShoppingListItems(shoppingList: ShoppingList, items: List<ShoppingListItem>) {
        // The returned products are not used here; the call happens before the items are
        // overwritten.
        getShoppingListItemProductInfo(items)

        // A failure to refresh weekly ad details must not stop the list from being saved, so this
        // exception is swallowed here.
        try {
            getWeeklyAdItemsInfo(items)
        } catch (e: WeeklyAdItemsNotRefreshedException) {
            // weekly ad details are optional, keep the list without them
        }

        Log.v(LOG_TAG, "Replacing existing shopping list with provided shopping list.")

        shoppingListRepository.overwriteList(shoppingList, items)
    }

    private fun getWeeklyAdItemsInfo(items: List<ShoppingListItem>) {
        // The store lookup and weekly ad fetches only happen when at least one item is a weekly ad
        // item.
        if (items.any { it.itemType === ShoppingListItemType.WEEKLY_AD}) {
            val location = destinationStoreDetails()

            // With no current destination location these are all null and are still passed to the
            // weekly ad fetch.
            val bannerKey = location?.store?.bannerKey
            val divisionNumber = location?.divisionNumber
            val storeNumber = location?.storeNumber

            val weeklyAds = weeklyAdRepository.fetchWeeklyAds(taltelinContext,
                    bannerKey,
                    divisionNumber,
                    storeNumber
            )

            // Each circular is refreshed in turn; the first failure logs and skips the remaining
            // circulars.
            try {
                for (weeklyAd: WeeklyAd in weeklyAds) {
                    weeklyAdsFetcher.fetchAndRefreshItems(taltelinContext,
                            bannerKey,
                            divisionNumber,
                            storeNumber,
                            weeklyAd.circularId,
                            -1,
                            null,
                            null,
                            false)
                }
            } catch (e: ApplicationException) {
                Log.e(LOG_TAG, "Could not fetch and refresh weekly ad items", e)
            } catch (e: WeeklyAdItemsNotRefreshedException) {
                Log.e(LOG_TAG, "Could not fetch and refresh weekly ad items", e)
            }
        }
    }

    private fun destinationStoreDetails(): ShoppingLocationDetails? {
        val context: TaltelinComponent = taltelinContext.getComponent(StoreManagerComponent::class.java)
        return (context as StoreManagerComponent).currentDestinationLocation
    }

    private fun getShoppingListItemProductInfo(items: List<ShoppingListItem>): List<Product> {
        val upcs: List<String> = items.map { it.upc }

        val location = destinationStoreDetails()

        // Without a destination store no products are requested and an empty list is returned.
        return if (location != null) {
            enrichedProductFetcher.getProducts(taltelinContext,
                    location.divisionNumber,
                    location.storeNumber,
                    location.store?.bannerKey,
                    upcs)
        } else {
            emptyList<Product>()
        }
    }

    /**
     * If there are outstanding user change requests in the in flight queue handle
     * them now.
     *
     * @param shoppingList shopping list object being synced
     */
    private fun handleUserChangesWhileSyncing(shoppingList: ShoppingList) {
        // Drains the queue for this list only; the loop ends once hasInprogressItems reports
        // nothing left for the row id.
        while (InFlightChanges.hasInprogressItems(shoppingList.rowId)) {
            val action: InFlightUserAction? = InFlightChanges.popOffInprogressQueue(shoppingList.rowId)

            if (action != null) {
                val itemBeingHandled = action.shoppingListItem

                if (itemBeingHandled != null) {
                    val actionTaken = action.action

                    when (actionTaken) {
                        // Actions are matched by their value; unknown values and actions without
                        // an item are dropped from the queue with no effect.
                        ShoppingListItemSyncAction.ADD.value -> {
                            addItem(shoppingList, itemBeingHandled)
                        }
                        ShoppingListItemSyncAction.UPDATE.value -> {
                            updateItem(shoppingList, itemBeingHandled)
                        }
                        ShoppingListItemSyncAction.DELETE.value -> {
                            deleteItem(shoppingList, itemBeingHandled)
                        }
                        else -> {
                            // no action taken or new, non-handled action, don't do anything
                        }
                    }
                }
            }
        }
    }

    private fun addItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        shoppingListRepository.addItemToList(shoppingList, item)
        Log.v(LOG_TAG, "added item to list " + shoppingList.rowId)
    }

    private fun updateItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        // An item removed by the server overwrite is not found here, so its queued update or
        // delete does nothing.
        val findItemInList = shoppingListRepository.findItemInListBy(shoppingList, item.listItemId)

        if (findItemInList.isPresent) {
            val existingItem = findItemInList.get()
            // Only quantity is carried over from the queued change, and the item is unchecked;
            // other fields keep the server values.
            existingItem.quantity = item.quantity
            existingItem.isChecked = false
            shoppingListRepository.updateItem(existingItem)
            Log.v(LOG_TAG, "update item in list " + shoppingList.rowId)
        }
    }

    private fun deleteItem(shoppingList: ShoppingList, item: ShoppingListItem) {
        val findItemInList = shoppingListRepository.findItemInListBy(shoppingList, item.listItemId)

        if (findItemInList.isPresent) {
            val foundItem = findItemInList.get()
            shoppingListRepository.deleteItem(foundItem, shoppingList)
            Log.v(LOG_TAG, "deleted " + foundItem.id + " item from list " + shoppingList.rowId)
        }
    }
}
