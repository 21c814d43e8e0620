package com.taltelin.mobile.cart.sql

import android.content.ContentValues
import android.net.Uri
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartSyncResponse
import com.taltelin.mobile.cart.provider.CartUriDelegate
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema

/**
 * The schema of the cart table: one row per basket type, describing the basket the cart service
 * last returned.
 */
class CartSQLSchema : SQLSchema() {

    override val createSQL: String
        get() = CREATE_CART_TABLE

    override val lastUpdate: Int
        get() = 2019060101

    override val dropSQL: String
        get() = DROP_CART_TABLE

    override fun registerDelegates() {
        addDelegate(CONTENT_ROOT_CART, CartUriDelegate())
    }

    companion object {

        const val TABLE = "cart"

        const val CONTENT_ROOT_CART = TABLE

        const val CART_ID = "cartId"
        const val BASKET_TYPE = "basketType"
        const val PROFILE_ID = "profileId"
        const val NAME = "name"
        const val E_TAG = "eTag"

        private const val CREATE_CART_TABLE = "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "$CART_ID text," +
            "$BASKET_TYPE text not null unique on conflict replace," +
            "$PROFILE_ID text," +
            "$NAME text," +
            "$E_TAG text);"

        private const val DROP_CART_TABLE = "DROP TABLE IF EXISTS $TABLE"

        /**
         * The basket row of the given type.
         */
        @JvmStatic
        fun buildBasketUriByType(basketType: BasketType): Uri =
            ApplicationContentProvider.buildUri(CONTENT_ROOT_CART).buildUpon()
                .appendQueryParameter(CartItemSQLSchema.QUERY_BASKET_TYPE, basketType.value)
                .build()

        /**
         * The basket row for a basket the cart service returned; the basket type comes from the
         * URI it is written to.
         */
        @JvmStatic
        fun convertToContentValue(cartSyncResponse: CartSyncResponse): ContentValues =
            ContentValues().apply {
                put(CART_ID, cartSyncResponse.basketId)
                put(PROFILE_ID, cartSyncResponse.profileId)
                put(NAME, cartSyncResponse.name)
                put(E_TAG, cartSyncResponse.eTag)
            }
    }
}
