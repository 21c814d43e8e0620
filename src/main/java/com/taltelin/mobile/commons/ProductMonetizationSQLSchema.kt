/*
 * Declares the table that caches sponsored product details, and the content URI that reaches it:
 * rows with an autoincrement _id, a required UPC, and optional feature, impression id and payload
 * text. createSQL and dropSQL hand the create and drop statements to the SQLSchema base.
 * registerDelegates ties the content root to ProductMonetizationUriDelegate, which runs the reads
 * and writes on this table.
 */
package com.taltelin.mobile.commons

import android.net.Uri
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema

/**
 * SQL schema for the cache of product monetization (sponsored product) details.
 */
class ProductMonetizationSQLSchema : SQLSchema() {

    companion object {
        const val CONTENT_ROOT_PRODUCT_MONETIZATION = "productMonetization"
        /**
         * Path built from the content root with an empty suffix; buildUriForProductMonetization
         * turns it into the URI.
         */
        private val CONTENT_PATH_PRODUCT_MONETIZATION: String =
            ApplicationContentProvider.buildPath(CONTENT_ROOT_PRODUCT_MONETIZATION, "")

        const val TABLE = "productMonetization"
        const val COLUMN_UPC = "productUPC"
        const val COLUMN_FEATURE = "feature"
        const val COLUMN_IMPRESSION_ID = "impressionId"
        const val COLUMN_MONETIZATION_PAYLOAD = "monetizationPayload"

        /**
         * Builds the URI of the product monetization cache.
         */
        @JvmStatic
        fun buildUriForProductMonetization(): Uri =
            ApplicationContentProvider.buildUri(CONTENT_PATH_PRODUCT_MONETIZATION)

        private const val CREATE_PRODUCT_MONETIZATION_TABLE =
            "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$COLUMN_UPC text not null," +
                "$COLUMN_FEATURE text," +
                "$COLUMN_IMPRESSION_ID text," +
                "$COLUMN_MONETIZATION_PAYLOAD text);"

        private const val DROP_PRODUCT_MONETIZATION_TABLE = "DROP TABLE IF EXISTS $TABLE"
    }

    override val createSQL: String get() = CREATE_PRODUCT_MONETIZATION_TABLE
    override val dropSQL: String get() = DROP_PRODUCT_MONETIZATION_TABLE
    override val lastUpdate: Int get() = 2026121403

    override fun registerDelegates() {
        // Registers the delegate under the same root that the URI path is built from.
        addDelegate(CONTENT_ROOT_PRODUCT_MONETIZATION, ProductMonetizationUriDelegate())
    }
}
