package com.taltelin.mobile.cart.dao

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.util.CursorHelper
import javax.inject.Inject

/**
 * Open, so tests can subclass it or mock it.
 */
open class CartItemDAO @Inject constructor(val context: TaltelinContext) {

    open fun getAllItems(): List<CartItem> {
        // Only fulfillable-basket rows are read, and rows whose itemSyncStatus equals 3 are
        // filtered out.
        return CursorHelper.readAllFromCursor(
            context.applicationContext.contentResolver.query(
                CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE),
                null,
                "cartitem.itemSyncStatus <> 3 ", null, null
            ),
            CartItem.READER
        )
    }
}
