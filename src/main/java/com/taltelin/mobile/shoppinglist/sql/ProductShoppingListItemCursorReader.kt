package com.taltelin.mobile.shoppinglist.sql

import android.database.Cursor
import com.taltelin.mobile.commons.sql.EnrichedProductCursorReader
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem

/**
 * Builds product items from the enriched product columns on the same cursor row.
 */
class ProductShoppingListItemCursorReader : ShoppingListItemCursorReader<ProductShoppingListItem>() {

    /**
     * The reader is created once and reused for every row this instance reads.
     */
    private val enrichedProductCursorReader = EnrichedProductCursorReader()

    override fun readFromCursor(cursor: Cursor): ProductShoppingListItem {
        val product: EnrichedProduct = enrichedProductCursorReader.readFromCursor(cursor)

        return ProductShoppingListItem(product = product)
    }
}
