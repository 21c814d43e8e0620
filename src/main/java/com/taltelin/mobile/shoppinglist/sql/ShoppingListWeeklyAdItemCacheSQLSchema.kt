package com.taltelin.mobile.shoppinglist.sql

import android.net.Uri
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema
import com.taltelin.mobile.shoppinglist.provider.ShoppingListWeeklyAdItemCacheDelegate

/**
 * DB Schema for Shopping List weekly ad item cache
 */
class ShoppingListWeeklyAdItemCacheSQLSchema : SQLSchema() {

    override val createSQL: String
        get() = CREATE_WEEKLYADCACHE_TABLE

    /**
     * Version stamp for this table; it takes the form of a date plus a two-digit counter.
     */
    override val lastUpdate: Int
        get() = 2018082301

    override val dropSQL: String
        get() = "DROP TABLE IF EXISTS $TABLE"

    override fun registerDelegates() {
        addDelegate(CONTENT_ROOT_WEEKLYADITEMCACHE_TABLE, ShoppingListWeeklyAdItemCacheDelegate())
    }

    companion object {

        val CONTENT_ROOT_WEEKLYADITEMCACHE_TABLE = "shoppinglistweeklyaditemcache"

        /**
         * The table name and content root are one string, so the delegate path in
         * registerDelegates matches the table.
         */
        val TABLE = CONTENT_ROOT_WEEKLYADITEMCACHE_TABLE

        val REFERENCE_ID = "shoppingListItemReferenceId"

        val CACHED_CATEGORY_ID = "cachedCategoryId"

        val CACHED_NAME = "cachedName"

        val CACHED_IMAGE_URL = "cachedImageUrl"

        val CACHED_THUMB_URL = "cachedThumbUrl"

        val CACHED_CATEGORY_NAME = "cachedCategoryName"

        fun buildUri(): Uri {
            return ApplicationContentProvider.buildUri(
                CONTENT_ROOT_WEEKLYADITEMCACHE_TABLE
            )
        }

        /**
         * The reference id, name and both category fields are not null, so an insert that omits
         * any of them fails. Only the two URL columns may be empty.
         */
        val CREATE_WEEKLYADCACHE_TABLE =
            """
            CREATE TABLE  $TABLE
            (_id  INTEGER PRIMARY KEY AUTOINCREMENT,
            $REFERENCE_ID text not null,
            $CACHED_NAME text not null,
            $CACHED_CATEGORY_ID text not null,
            $CACHED_CATEGORY_NAME text not null,
            $CACHED_IMAGE_URL text,
            $CACHED_THUMB_URL text
            );
            """.trimIndent()
    }
}
