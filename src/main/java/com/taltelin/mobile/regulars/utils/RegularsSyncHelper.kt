package com.taltelin.mobile.regulars.utils

import androidx.annotation.VisibleForTesting
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Class that syncs the data in regulars to the ShoppingListItem
 */
class RegularsSyncHelper @Inject constructor(
    private val repurchaseRegularsRepo: RepurchaseRegularsRepository,
    private val shoppingListWebServiceAdapter: ShoppinglistWebServiceAdapter,
    private val shoppingListRepository: ShoppingListRepository,
    private val executor: Executor,
    private val taltelinContext: TaltelinContext,
    private val productFetcher: EnrichedProductFetcher
) {
    interface CallBack {
        fun loadRegularItems()
    }

    companion object {
        private const val REGULARS_LIST_NAME = "My_Regulars_List"

        var LIST_NOT_FOUND_MESSAGE  = "The list could not be found. It may have been removed by another user or on another device."
    }

    /**
     * Syncs the regulars list if it exists locally, otherwise fetches the shopping lists
     * from the web service
     */
    fun syncRegulars(
        regularsCallBack: CallBack?
    ) {
        // All work, including the callback, happens on the executor thread, not the caller's.
        executor.execute {
            val regularList: ShoppingList? = shoppingListRepository.regularsList
            if (regularList != null) {
                try {
                    // Runs the network sync on the executor thread; a
                    // ValidIdButNotConfirmedException is logged only and the callback is not
                    // invoked.
                    syncLogic(regularList, regularsCallBack)
                } catch (exception: ValidIdButNotConfirmedException) {
                    exception.printStackTrace()
                } catch (exception: ApplicationException) {
                    // The stale list is dropped only when the server message contains
                    // LIST_NOT_FOUND_MESSAGE; any other ApplicationException leaves local data
                    // untouched and just reloads. A null message throws here.
                    if (exception.message!!.contains(LIST_NOT_FOUND_MESSAGE)) {
                        // If the list is not found, remove the list from DB to check
                        // for other list with same name
                        shoppingListRepository.removeList(regularList, null)
                        // Re-fetches lists after removal so a regulars list with the same name
                        // that still exists on the server is stored again.
                        getAllShoppingList()
                        // Remove all the items from RegularsKey table
                        repurchaseRegularsRepo.removeAllItems()
                    }
                    regularsCallBack?.loadRegularItems()
                }
            } else {
                // Fetch the ShoppingLists from web service if not retrieved and local DB table is empty
                // Get ShoppingLists
                getAllShoppingList()
                // Called whether or not a regulars list was found on the server.
                regularsCallBack?.loadRegularItems()
            }
        }
    }

    /**
     * Method to get the full list of ShoppingLists from Web Service and store the
     * regulars list locally.
     */
    @VisibleForTesting
    fun getAllShoppingList() {
        // Failures are logged and swallowed, so callers go on to reload items even when the lists
        // could not be fetched.
        try {
            shoppingListWebServiceAdapter.getShoppingLists(
                taltelinContext
            ).find { shoppingList ->
                shoppingList.name == REGULARS_LIST_NAME
            }?.let { shoppingListRepository.addShoppingList(it) }
        } catch (ex: ApplicationException) {
            ex.printStackTrace()
        }
    }

    private fun syncLogic(
        regularList: ShoppingList,
        regularsCallBack: CallBack?
    ) {
        var shoppingListItems: List<ShoppingListItem>
        // With no server shoppingListId nothing is pushed and the callback is never invoked from
        // this path.
        regularList.shoppingListId?.let {
            // Sync the regulars list items when list's serverId is available
            shoppingListWebServiceAdapter.syncShoppingListItems(
                regularList.rowId,
                it,
                getRegularsAsList(regularList)
            ).items.let { list ->
                shoppingListItems = list
                // Sync the regularsItems once successful push on ShoppingListItem
                handleSyncResponse(shoppingListItems, regularsCallBack)
            }
        }
    }

    @Throws(ApplicationException::class)
    @VisibleForTesting
    fun getRegularsAsList(regularList: ShoppingList): List<ShoppingListItem>? =
        getShoppingListItems(
            repurchaseRegularsRepo.getRegularsToBeSynced(ShoppingListItemSyncAction.SYNCED),
            regularList
        )

    @Throws(ApplicationException::class)
    private fun getShoppingListItems(
        regularItemRepurchases: List<RepurchaseRegularItem>?,
        regularList: ShoppingList
    ): List<ShoppingListItem>? {
        // A null repurchase list yields an empty UPC list, and the method then returns null.
        val upcs =
            regularItemRepurchases?.map { regularItemRepurchase ->
                regularItemRepurchase.regularsItem.upc
            } ?: listOf()

        // Throws ApplicationException when the shopping context is invalid; this reaches
        // syncRegulars and goes through its not-found check.
        val products = fetchProducts(upcs)

        // Items whose product could not be fetched are skipped
        return regularItemRepurchases?.mapNotNull { regularItemRepurchase ->
            products.find { product ->
                product.upc == regularItemRepurchase.regularsItem.upc
            }?.let { product ->
                ProductShoppingListItem(
                    product = product,
                    listId = regularList.rowId,
                    quantity = regularItemRepurchase.regularsItem.quantityOnCollection,
                    isChecked = regularItemRepurchase.regularsItem.isSelected,
                    syncAction = regularItemRepurchase.syncAction,
                    listItemId = regularItemRepurchase.itemId
                )
            }
        }
    }

    @Throws(ApplicationException::class)
    private fun fetchProducts(upc: List<String>): List<Product> {
        val userStoreManagerComponent =
            taltelinContext.getComponent(UserStoreManagerComponent::class.java)
                as UserStoreManagerComponent
        val context = userStoreManagerComponent.currentShoppingContext
        val isContextValid = ShoppingContextUtils.isValid(context)

        // Division, store and banner come from the current shopping context, so products cannot be
        // fetched without a valid one.
        if (!isContextValid) {
            throw ApplicationException(
                "Shopping context not available for regulars sync.")
        }

        val shoppingLocation = context.location
        val shoppingLocationDetails = shoppingLocation.destination

        val divisionNumber =
            shoppingLocationDetails.divisionNumber
        val storeNumber =
            shoppingLocationDetails.storeNumber
        val bannerCode =
            shoppingLocationDetails.store.bannerKey

        return productFetcher.getProducts(
            taltelinContext, divisionNumber, storeNumber, bannerCode, upc)
    }

    /**
     * Method that persists the response from webservice
     * 1. Maps the shopping list item to RepurchaseRegularItem
     * 2. Fetches the products for the upcs of the mapped items
     * 3. Replaces the synced regulars with the mapped items
     */
    fun handleSyncResponse(
        items: List<ShoppingListItem>,
        regularsCallBack: CallBack?,
    ) {
        val regularsItemMap: MutableMap<String, RepurchaseRegularItem> = mutableMapOf()
        // Get Upc values from Regularsitems
        val listItems =
            items.filter { shoppingListItem -> !shoppingListItem.upc.isNullOrBlank() }
        // Keyed by UPC, so duplicate UPCs in the response collapse to the last item seen; blank or
        // null UPCs were filtered out above.
        listItems.forEach { shoppingListItem ->
            regularsItemMap[shoppingListItem.upc ?: ""] =
                RepurchaseRegularItem(
                    regularsItem = RegularsItem(
                        upc = shoppingListItem.upc ?: "",
                        quantityOnCollection = shoppingListItem.quantity,
                        isSelected = shoppingListItem.isChecked
                    ),
                    syncAction = shoppingListItem.syncAction,
                    itemId = shoppingListItem.listItemId
                )
        }

        // Products are fetched before the synced list is overwritten, so the stored items can be
        // shown once loadRegularItems runs.
        repurchaseRegularsRepo.fetchProductsForUpc(
            regularsItemMap.keys.toList()
        )

        // Update SYNCED list
        repurchaseRegularsRepo.overWriteSyncedList(regularsItemMap.values.toList())

        // Invoked only after the synced list has been overwritten.
        regularsCallBack?.loadRegularItems()
    }
}
