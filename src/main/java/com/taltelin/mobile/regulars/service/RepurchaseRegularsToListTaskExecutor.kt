package com.taltelin.mobile.regulars.service

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.MediatorLiveData
import com.taltelin.mobile.analyticsmanager.shoppingList.AddItemsToListAnalytics
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.preferredstore.UserStoreManagerComponent
import com.taltelin.mobile.productcatalog.ProductFetcher
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * Copies the weekly regulars collection into the active shopping list
 */
class RepurchaseRegularsToListTaskExecutor @Inject constructor(
    val regularsRepository: RepurchaseRegularsRepository,
    val shoppingListRepo: ShoppingListRepository,
    val productFetcher: ProductFetcher,
    val taltelinContext: TaltelinContext,
    val executor: Executor,
    val addItemsToListAnalytics: AddItemsToListAnalytics
) {

    val liveWeeklyCollection: MediatorLiveData<List<RegularsItem>> = MediatorLiveData()

    /**
     * Each call adds another source; calling it twice, or with both flags, leaves both sources
     * feeding the same LiveData, each posting the latest value it sees.
     */
    fun setLiveWeeklyCollection(isSyncEnabled: Boolean) {
        if (isSyncEnabled) {
            liveWeeklyCollection.addSource(regularsRepository.syncedWeeklyCollection) {
                // Synced entries are unwrapped to their RegularsItem so observers see one element
                // type whichever source is chosen.
                liveWeeklyCollection.postValue(it.map { repurchaseItem -> repurchaseItem.regularsItem })
            }
        } else {
            liveWeeklyCollection.addSource(regularsRepository.weeklyCollection) { collection ->
                liveWeeklyCollection.postValue(collection)
            }
        }
    }

    /**
     * Get weekly items quantity
     */
    fun getWeeklyItemsQuantity(weeklyItemsList: List<RegularsItem>?): Int {
        var totalQuantity = 0
        // A null list sums to 0; quantities are added as Int, so a very large total would wrap.
        weeklyItemsList?.forEach { totalQuantity += it.quantityOnCollection }
        return totalQuantity
    }

    fun addAllWeeklyItemsToList(weeklyItemsList: List<RegularsItem>?) {
        // Runs on the injected executor because product fetching and the repository write are done
        // synchronously inside copyItemsToList.
        executor.execute {
            copyItemsToList(weeklyItemsList)
        }
    }

    @VisibleForTesting
    fun copyItemsToList(weeklyItems: List<RegularsItem>?) {
        // The active list is read before the null check, so it is fetched even when weeklyItems is
        // null, which then writes nothing.
        val shoppingList = shoppingListRepo.activeList
        weeklyItems?.let {
            val products = fetchProducts(it)

            // Send analytics event for items added
            logAddAllToListAnalytics(it, products)

            // Create list items
            val items = it.map { item -> getShoppingListItem(item, products, shoppingList) }
                .filterNotNull()

            // Every item carries the ADD sync action; an empty items list is still passed through.
            shoppingListRepo.insertOrUpdateItems(shoppingList, items)
        }
    }

    private fun logAddAllToListAnalytics(
        weeklyItems: List<RegularsItem>,
        products: List<Product>
    ) {
        val productsQuantitiesMap = getProductQuantityMap(weeklyItems, products)
        addItemsToListAnalytics.buildMoveToListAnalytics(
            productsQuantitiesMap,
            HashSet(),
            0,
            "add items to list from regulars",
            "app:shopping:list",
            "list details",
            taltelinContext
        )?.post()
    }

    private fun fetchProducts(weeklyItemsList: List<RegularsItem>): List<Product> {
        // Products are priced for the current shopping context's store, so results depend on which
        // store is selected when the copy runs.
        val shoppingContext = taltelinContext.getComponent(UserStoreManagerComponent::class.java)
            .currentShoppingContext
        val destination = shoppingContext.location.destination
        return productFetcher.getProducts(
            taltelinContext,
            destination.divisionNumber,
            destination.storeNumber,
            destination.store.bannerKey,
            weeklyItemsList.map { it.upc }
        )
    }

    private fun getShoppingListItem(
        weeklyItem: RegularsItem,
        products: List<Product>,
        activeList: ShoppingList
    ): ShoppingListItem? {
        // Items whose UPC has no match among the fetched products yield null and are dropped by
        // the caller, so they never reach the list or the analytics map.
        val product = products.find { it.upc == weeklyItem.upc }
        return if (product != null) {
            ProductShoppingListItem(
                product = product,
                listId = activeList.rowId,
                quantity = weeklyItem.quantityOnCollection,
                syncAction = ShoppingListItemSyncAction.ADD,
                listItemId = null
            )
        } else null
    }

    private fun getProductQuantityMap(
        weeklyItems: List<RegularsItem>,
        products: List<Product>
    ): HashMap<Product, Int> {
        val productsQuantitiesMap: HashMap<Product, Int> = HashMap()
        weeklyItems.forEach {
            val product = products.find { product -> product.upc == it.upc }
            // If two weekly items share a UPC, the later one's quantity overwrites the earlier one
            // in the map.
            product?.let { existingProduct ->
                productsQuantitiesMap[existingProduct] = it.quantityOnCollection
            }
        }
        return productsQuantitiesMap
    }
}
