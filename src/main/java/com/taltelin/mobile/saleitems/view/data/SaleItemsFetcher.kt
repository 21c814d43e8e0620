package com.taltelin.mobile.saleitems.view.data

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.store.utils.ShoppingContextUtils
import com.taltelin.mobile.util.app.StoreUtil
import com.taltelin.mobile.yellowtag.domain.YellowTagShoppingList
import com.taltelin.mobile.yellowtag.provider.YellowTagShoppingListItemsUriDelegate
import com.taltelin.mobile.yellowtag.provider.sql.YellowTagShoppingListCursorReader
import javax.inject.Inject

class SaleItemsFetcher @Inject constructor(
    private val taltelinContext: TaltelinContext
) {

    fun getSaleItems(shoppingContext: ShoppingContext): List<YellowTagShoppingList> =
        queryDatabase(shoppingContext)

    /**
     * Builds a store-filtered query when the shopping context is valid, else a basic unfiltered
     * query; returns an empty list if the cursor is null or empty.
     */
    private fun queryDatabase(shoppingContext: ShoppingContext): List<YellowTagShoppingList> {
        val saleItems = ArrayList<YellowTagShoppingList>()
        val uri = if (ShoppingContextUtils.isValid(shoppingContext)) {
            YellowTagShoppingListItemsUriDelegate.buildUri(
                shoppingContext.location.destination.divisionNumber,
                shoppingContext.location.destination.storeNumber,
                BasketType.FULFILLABLE,
                StoreUtil.getInstance(taltelinContext).filterAvailableInStore(),
                StoreUtil.getInstance(taltelinContext).fulfillmentTypesToFilter
            )
        } else YellowTagShoppingListItemsUriDelegate.buildBasicUri()
        val mCursor = taltelinContext.applicationContext.contentResolver.query(uri, null, null, null, null)
        // use closes the cursor even if reading a row throws; it also accepts a null cursor.
        mCursor.use { cursor ->
            if (cursor != null && cursor.count > 0) {
                // count > 0 guarantees moveToFirst lands on a row, so the do-while reads the first
                // row before advancing.
                cursor.moveToFirst()
                do {
                    val saleItem = YellowTagShoppingListCursorReader.getInstance()
                        .readFromCursor(cursor)
                    saleItems.add(saleItem)
                } while (cursor.moveToNext())
            }
        }
        return saleItems
    }


}
