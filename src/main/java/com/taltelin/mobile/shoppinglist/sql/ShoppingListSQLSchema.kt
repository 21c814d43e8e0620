package com.taltelin.mobile.shoppinglist.sql

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.provider.ShoppingListsDelegate

/**
 * Helper class to manage the schema for shopping lists
 */
class ShoppingListSQLSchema : SQLSchema() {

    override val createSQL: String
        get() = CREATE_SHOPPINGLIST_TABLE

    override val lastUpdate: Int
        get() = 2017082901

    override val dropSQL: String
        get() = DROP_SHOPPINGLIST_TABLE

    /**
     * Seeds the table with one list built from ShoppingList defaults, so a newly created table
     * always starts with a row.
     */
    override fun populateInitialData(context: Context?, db: SQLiteDatabase) {
        val defaultList = toContentValues(ShoppingList())
        db.insert(TABLE, null, defaultList)
    }

    override fun registerDelegates() {
        addDelegate(CONTENT_PATH_SHOPPINGLISTS, ShoppingListsDelegate())
    }

    /**
     * The date-created and notes columns are never filled here and stay null on rows written
     * through this mapping.
     */
    fun toContentValues(shoppingList: ShoppingList): ContentValues {
        return ContentValues().apply {
            put(SHOPPING_LIST_ID, shoppingList.shoppingListId)
            put(SHOPPING_LIST_NAME, shoppingList.name)
            // Sync times are stored as epoch milliseconds from Date.time, matching the integer
            // columns.
            put(SHOPPING_LIST_LAST_SYNC, shoppingList.lastSync.time)
            put(SHOPPING_LIST_NEXT_SYNC, shoppingList.nextSync.time)
            put(SHOPPING_LIST_SYNC_IN_PROGRESS, shoppingList.syncInProgress)
            put(SHOPPING_LIST_DEFAULT_LIST, shoppingList.defaultList)
            put(SHOPPING_LIST_ACTIVE_LIST, shoppingList.activeList)
            put(SHOPPING_LIST_ITEM_COUNT, shoppingList.itemCount)
        }
    }

    companion object {

        val TABLE = "shoppinglist"

        val SHOPPING_LIST_ID = "shoppinglistId"

        val SHOPPING_LIST_DATE_CREATED = "shoppinglistDateCreated"

        val SHOPPING_LIST_NAME = "shoppinglistName"

        val SHOPPING_LIST_NOTES = "shoppinglistNotes"

        /**
         * The capital L in "shoppingListLastSync" differs from the other column names in this
         * table. Changing it renames the column and breaks existing rows and queries.
         */
        val SHOPPING_LIST_LAST_SYNC = "shoppingListLastSync"

        val SHOPPING_LIST_NEXT_SYNC = "shoppinglistNextSync"

        val SHOPPING_LIST_SYNC_IN_PROGRESS = "shoppinglistSyncInProgress"

        val SHOPPING_LIST_DEFAULT_LIST = "shoppinglistDefaultList"

        val SHOPPING_LIST_ACTIVE_LIST = "shoppinglistActiveList"

        val SHOPPING_LIST_ITEM_COUNT = "shoppinglistItemCount"

        /**
         * The content root is the table name, so provider paths and the table share one string.
         */
        private val CONTENT_ROOT_SHOPPINGLISTS = TABLE

        val CONTENT_PATH_SHOPPINGLISTS = CONTENT_ROOT_SHOPPINGLISTS

        private val CREATE_SHOPPINGLIST_TABLE = "CREATE TABLE $TABLE (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "$SHOPPING_LIST_ID text," +
                "$SHOPPING_LIST_DATE_CREATED integer," +
                "$SHOPPING_LIST_NAME text not null," +
                "$SHOPPING_LIST_NOTES text," +
                "$SHOPPING_LIST_LAST_SYNC integer," +
                "$SHOPPING_LIST_NEXT_SYNC integer," +
                "$SHOPPING_LIST_SYNC_IN_PROGRESS boolean not null default 0," +
                "$SHOPPING_LIST_DEFAULT_LIST boolean not null default 0," +
                "$SHOPPING_LIST_ACTIVE_LIST boolean not null default 0," +
                "$SHOPPING_LIST_ITEM_COUNT integer not null default 0);"

        private val DROP_SHOPPINGLIST_TABLE = "DROP TABLE IF EXISTS $TABLE"

        fun buildUriForShoppingLists(): Uri {
            return ApplicationContentProvider.buildUri(CONTENT_PATH_SHOPPINGLISTS)
        }
    }
}
