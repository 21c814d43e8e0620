package com.taltelin.mobile.instore.utils

import android.database.Cursor
import com.taltelin.mobile.analytics.events.instore.InStoreListAnalyticsWrapper
import com.taltelin.mobile.analyticsmanager.ErrorMessenger
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.util.ShoppingListItemEditorException
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil
import com.taltelin.mobile.util.log.Log
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * This class is responsible for the analytic calls made when adding an item to the In-Store list.
 *
 */
class InStoreProductManager @Inject constructor(
        val taltelinContext: TaltelinContext,
        private val inStoreListAnalyticsWrapper: InStoreListAnalyticsWrapper
) {

    /**
     * ItemAction lets us define when InStoreListAnalytics is fired
     */
    enum class ItemAction {

        /**
         * Adding a free form item
         */
        IN_STORE_ADD_FREE_FORM_ITEM,

        /**
         * Adding an cart item on the in store list
         */
        IN_STORE_ADD_CART_ITEM
    }

    /**
     * Reports the analytics for adding an Item to the In-Store shopping list (i.e.. Don't forget) on IO thread
     *
     * @param item The shopping list item added to the In-Store list.
     * @param analytic The analytics to be reported when performing this action
     * @param itemAction [ItemAction.IN_STORE_ADD_FREE_FORM_ITEM] reports the item as not added from the cart
     */
    suspend fun addInStoreListItemAnalyticSuspend(item: ShoppingListItem, analytic: ProductAnalytic, itemAction: InStoreProductManager.ItemAction) =
            withContext(Dispatchers.IO){addInStoreListItem(item,analytic,itemAction)}

    /**
     * Reports the analytics for adding a list of Items to the In-Store shopping list (i.e.. Don't forget) on IO thread with [ItemAction.IN_STORE_ADD_CART_ITEM]
     *
     * @param items The list of the shopping list items added to the In-Store list.
     */
    suspend fun addInStoreListItemListAnalyticSuspend(items: List<ShoppingListItem>)= withContext(Dispatchers.IO){
        // An empty list sends nothing. Each item gets its own analytic carrying only its UPC and
        // the in-store flag, and every item is reported as added from the cart.
        for(item in items){
            val analytic = ProductAnalytic.Builder()
                    .withReferenceUpc(item.upc)
                    .withIsInStoreMode(true)
                    .build()
            // Runs on the IO dispatcher because the favorite check below issues a content resolver
            // query for each item.
            addInStoreListItem(item,analytic,ItemAction.IN_STORE_ADD_CART_ITEM)
        }
    }

    /**
     * Reports the analytics for adding an Item to the In-Store shopping list (i.e.. Don't forget)
     *
     * @param item The shopping list item added to the In-Store list.
     * @param analytic The analytics to be reported when performing this action
     * @param itemAction [ItemAction.IN_STORE_ADD_FREE_FORM_ITEM] reports the item as not added from the cart
     */
    fun addInStoreListItem(item: ShoppingListItem, analytic: ProductAnalytic, itemAction: InStoreProductManager.ItemAction) {
        // Only the free-form action marks the item as not from the cart; every other action,
        // including any value added to ItemAction later, counts as from the cart.
        if (itemAction == InStoreProductManager.ItemAction.IN_STORE_ADD_FREE_FORM_ITEM) {
            add(item, analytic, false)
        } else {
            add(item, analytic, true)
        }
    }

    /**
     * Reports the analytics for an Item added to the In-Store shopping list
     *
     * @param item The shopping list item added to the In-Store list.
     * @param analytic The analytics to be reported when performing this action
     * @param itemAddedFromCart If the product being added from the cart call outs.
     */
    private fun add(item: ShoppingListItem, analytic: ProductAnalytic?, itemAddedFromCart: Boolean) {
        addItemToList(item, analytic, itemAddedFromCart)
    }

    private fun addItemToList(item: ShoppingListItem, analytic: ProductAnalytic?, itemAddedFromCart: Boolean) {
        // An editor exception is logged and shown as a toast rather than rethrown, so one failed
        // report never breaks the caller's add flow.
        try {
            addInStoreItemAnalytics(item, analytic, itemAddedFromCart)
        } catch (e: ShoppingListItemEditorException) {
            Log.e(ShoppingListUtil.LOG_TAG, taltelinContext.applicationContext.getString(e.errorStringId))
            ErrorMessenger.from(taltelinContext)
                    .showToast(taltelinContext.applicationContext, e.errorStringId,
                            "that's everything! ready to check out and pay?",
                            "that's everything! ready to check out and pay?"
                            ,ErrorEventConstants.SHOPPING_LIST)
        }
    }

    /**
     * A null analytic sends nothing at all, so the favorite lookup is skipped too.
     */
    private fun addInStoreItemAnalytics(itemInStore: ShoppingListItem, product: ProductAnalytic?, itemAddedFromCart: Boolean) {
        if (product != null) {
            // The item's reference id is what gets checked as the UPC against the usuals source.
            inStoreListAnalyticsWrapper.sendAnalyticsForInStoreAddItem(itemInStore, product, isFavoriteProduct(itemInStore.itemReferenceId), true, itemAddedFromCart)
        }
    }

    /**
     * A null or empty id returns false without querying. Otherwise it is a favorite when at least
     * one cached item has that UPC and a source of "usuals", compared case-insensitively.
     */
    private fun isFavoriteProduct(upc: String?): Boolean {
        if (upc.isNullOrEmpty()) {
            return false
        }
        val applicationContext = taltelinContext.applicationContext
        val cursor: Cursor? = applicationContext.contentResolver.query(
                Item.buildUriForItems(),
                arrayOf("itemUPC", "itemSource"),
                "itemUPC=? AND lower(itemSource)=?",
                arrayOf(upc, "usuals"),
                null)

        // The cursor is closed on both the match and no-match paths; a null cursor counts as not a
        // favorite.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cursor.close()
                return true
            }
            cursor.close()
        }

        return false
    }

}
