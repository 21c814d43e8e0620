package com.taltelin.mobile.cart.sql

import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.provider.CartItemsUiUriDelegate
import com.taltelin.mobile.cart.provider.CartItemsUriDelegate
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema

/**
 * The schema of the cartitem table: the items of each basket, one row per UPC and basket.
 */
class CartItemSQLSchema : SQLSchema() {

    override val createSQL: String
        get() = CREATE_CARTITEM_TABLE

    override val lastUpdate: Int
        get() = 2019060101

    override val dropSQL: String
        get() = DROP_CARTITEM_TABLE

    override fun registerDelegates() {
        addDelegate(CONTENT_ROOT_CART_ITEMS, CartItemsUriDelegate())
        addDelegate(CONTENT_ROOT_CART_ITEMS_UI, CartItemsUiUriDelegate())
    }

    companion object {

        const val TABLE = "cartitem"

        const val CONTENT_ROOT_CART_ITEMS = TABLE

        /**
         * The items joined with their cached product details for one store.
         */
        const val CONTENT_ROOT_CART_ITEMS_UI = "${TABLE}Ui"

        /**
         * Query parameters of the cart URIs.
         */
        const val QUERY_BASKET_TYPE = "type"
        const val QUERY_DIVISION = "division"
        const val QUERY_STORE = "store"

        const val CART_ID = "cartId"
        const val BASKET_TYPE = "basketType"
        const val UPC = "upcNumber"
        const val QUANTITY = "quantity"
        const val SPECIAL_INSTRUCTIONS = "specialInstructions"
        const val ALLOW_SUBSTITUTES = "allowSubstitutes"
        const val ITEM_FULFILLMENT = "itemFulfillument"

        /**
         * 0 synced, 1 to add, 2 to modify, 3 to delete (see [CartItem.syncAction]).
         */
        const val SYNC_STATUS = "itemSyncStatus"

        /**
         * Columns of the product that the cart UI query carries along.
         */
        const val ALCOHOL_FLAG = "alcoholFlag"
        const val AGE_RESTRICTED = "ageRestricted"

        private const val CREATE_CARTITEM_TABLE = "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "$CART_ID text," +
            "$BASKET_TYPE text not null," +
            "$UPC text not null," +
            "$QUANTITY integer not null default 1," +
            "$SPECIAL_INSTRUCTIONS text," +
            "$ALLOW_SUBSTITUTES boolean not null default 1," +
            "$ITEM_FULFILLMENT text," +
            "$SYNC_STATUS integer not null default 0," +
            "UNIQUE ($BASKET_TYPE, $UPC) ON CONFLICT REPLACE);"

        private const val DROP_CARTITEM_TABLE = "DROP TABLE IF EXISTS $TABLE"

        /**
         * The rows of the cartitem table that belong to the basket.
         */
        @JvmStatic
        fun buildBasketItemsUriByType(basketType: BasketType): Uri =
            ApplicationContentProvider.buildUri(CONTENT_ROOT_CART_ITEMS).buildUpon()
                .appendQueryParameter(QUERY_BASKET_TYPE, basketType.value)
                .build()

        /**
         * The basket's items with the product details cached for the store, for display.
         */
        @JvmStatic
        fun buildBasketItemsUriForUIByType(
            basketType: BasketType,
            divisionNumber: String?,
            storeNumber: String?
        ): Uri = ApplicationContentProvider.buildUri(CONTENT_ROOT_CART_ITEMS_UI).buildUpon()
            .appendQueryParameter(QUERY_BASKET_TYPE, basketType.value)
            .appendQueryParameter(QUERY_DIVISION, divisionNumber ?: "")
            .appendQueryParameter(QUERY_STORE, storeNumber ?: "")
            .build()

        /**
         * The row for the item; the basket type comes from the URI it is written to.
         */
        @JvmStatic
        fun toContentValues(item: CartItem): ContentValues = ContentValues().apply {
            put(CART_ID, item.cartId)
            put(UPC, item.upc)
            put(QUANTITY, item.cartQuantity)
            put(SPECIAL_INSTRUCTIONS, item.specialInstructions)
            put(ALLOW_SUBSTITUTES, item.isAllowSubstitutes)
            put(ITEM_FULFILLMENT, item.itemFulfillment)
            put(SYNC_STATUS, item.syncAction)
        }
    }
}
