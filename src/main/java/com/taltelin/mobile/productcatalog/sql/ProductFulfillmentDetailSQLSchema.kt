package com.taltelin.mobile.productcatalog.sql

import android.content.ContentValues
import android.net.Uri

import com.taltelin.mobile.productcatalog.domain.FulfillmentDetail
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.productcatalog.provider.ProductFulfillmentDetailUriDelegate
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema
import com.taltelin.mobile.store.model.ShoppingContextType
import com.taltelin.mobile.store.model.ShoppingContextType.DELIVERY
import com.taltelin.mobile.store.model.ShoppingContextType.IN_STORE
import com.taltelin.mobile.store.model.ShoppingContextType.PICKUP
import com.taltelin.mobile.store.model.ShoppingContextType.SHIP

/**
 *  SQL schema for Product Fulfillment Detail Information cache.
 */
class ProductFulfillmentDetailSQLSchema : SQLSchema() {

    /**
     * The content root is also the key the delegate is registered under, so the two must stay
     * equal.
     */
    companion object {
        const val CONTENT_ROOT_PRODUCT_FULFILLMENT_DETAIL = "productFulfillmentDetail"
        private val CONTENT_PATH_PRODUCT_FULFILLMENT_DETAIL: String =
            ApplicationContentProvider.buildPath(CONTENT_ROOT_PRODUCT_FULFILLMENT_DETAIL, "")

        // Fulfillments details entity columns
        const val TABLE = "productFulfillmentDetailCache"
        const val COLUMN_UPC = "upc"
        const val COLUMN_STORE_FULFILLMENT = "storeFulfillment"
        const val COLUMN_PICKUP_FULFILLMENT = "pickUpFulfillment"
        const val COLUMN_DELIVERY_FULFILLMENT = "deliveryFulfillment"
        const val COLUMN_SHIP_FULFILLMENT = "shipFulfillment"
        const val COLUMN_CACHE_TIMESTAMP = "cacheTimestamp"
        const val COLUMN_STORE = "store"
        const val COLUMN_DIVISION = "division"
        const val COLUMN_IS_AVAILABLE_ON_CLICKLIST = "isAvailableOnClickList"
        const val COLUMN_SOLD_IN_STORE = "soldInStore"

        /**
         * Builds URI for specific product fulfillment detail.
         */
        @JvmStatic
        fun buildUriForProductFulfillmentDetail(): Uri {
            return ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_FULFILLMENT_DETAIL)
        }

        /** Creates content values. */
        @JvmStatic
        fun convertToContentValues(product: Product, store: String, division: String): ContentValues {
            val contentValues = ContentValues()
            // When the product has no fulfillment details, null or empty, the four fulfillment
            // columns are left out and take the table's null value.
            product.fulfillmentDetails?.takeIf { it.isNotEmpty() }?.let { fulfillmentDetails ->
                contentValues.put(COLUMN_STORE_FULFILLMENT,
                    getFulfillmentDetailJsonString(fulfillmentDetails, IN_STORE))
                contentValues.put(COLUMN_PICKUP_FULFILLMENT,
                    getFulfillmentDetailJsonString(fulfillmentDetails, PICKUP))
                contentValues.put(COLUMN_DELIVERY_FULFILLMENT,
                    getFulfillmentDetailJsonString(fulfillmentDetails, DELIVERY))
                contentValues.put(COLUMN_SHIP_FULFILLMENT,
                    getFulfillmentDetailJsonString(fulfillmentDetails, SHIP))
            }
            // The timestamp is taken at conversion time in epoch milliseconds, not when the row is
            // written.
            contentValues.put(COLUMN_CACHE_TIMESTAMP, System.currentTimeMillis())
            contentValues.put(COLUMN_IS_AVAILABLE_ON_CLICKLIST, product.isAvailableOnClickList)
            contentValues.put(COLUMN_SOLD_IN_STORE, product.isSoldInStore)
            // UPC, store and division are put on every path because the table declares them not
            // null.
            contentValues.put(COLUMN_UPC, product.upc)
            contentValues.put(COLUMN_STORE, store)
            contentValues.put(COLUMN_DIVISION, division)
            return contentValues
        }

        private fun getFulfillmentDetailJsonString(fulfillmentDetails: List<FulfillmentDetail>,
                shoppingContextType: ShoppingContextType): String? {

            // Only the first detail of each shopping context type is kept; later duplicates are
            // dropped. A missing type yields null, which stores SQL null.
            val fulfillment = fulfillmentDetails.firstOrNull { it.type == shoppingContextType }
            return fulfillment?.toJsonString()
        }

        /** SQL statement to create product fulfillment details table.  */
        private var CREATE_PRODUCT_FULFILLMENT_DETAIL_TABLE =
            "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_STORE_FULFILLMENT text," +
                "$COLUMN_PICKUP_FULFILLMENT text," +
                "$COLUMN_DELIVERY_FULFILLMENT text," +
                "$COLUMN_SHIP_FULFILLMENT text, " +
                "$COLUMN_IS_AVAILABLE_ON_CLICKLIST boolean default 0, " +
                "$COLUMN_SOLD_IN_STORE boolean default 0, " +
                "$COLUMN_CACHE_TIMESTAMP long, " +
                "$COLUMN_UPC text not null," +
                "$COLUMN_STORE text not null," +
                "$COLUMN_DIVISION text not null);"

        /** SQL statement to drop product fulfillment details table. */
        private var DROP_PRODUCT_FULFILLMENT_DETAIL_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    override val createSQL: String get() = CREATE_PRODUCT_FULFILLMENT_DETAIL_TABLE
    override val dropSQL: String get() = DROP_PRODUCT_FULFILLMENT_DETAIL_TABLE
    /**
     * The value is a date-shaped version number; change it whenever the create statement changes.
     */
    override val lastUpdate: Int get() = 2019061201

    override fun registerDelegates() {
        addDelegate(CONTENT_ROOT_PRODUCT_FULFILLMENT_DETAIL, ProductFulfillmentDetailUriDelegate())
    }
}
