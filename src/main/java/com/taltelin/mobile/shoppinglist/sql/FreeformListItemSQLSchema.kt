package com.taltelin.mobile.shoppinglist.sql

import android.net.Uri
import com.taltelin.mobile.provider.ApplicationContentProvider
import com.taltelin.mobile.provider.SQLSchema
import com.taltelin.mobile.shoppinglist.provider.FreeformListItemDelegate

/**
 * Schema for the freeform list item table, whose names are unique so the same free text is never
 * stored twice.
 */
class FreeformListItemSQLSchema : SQLSchema() {

    /**
     * Get the full create SQL statement for the table this class represents
     *
     * @return The full create SQL statement for the table this class represents.
     */
    override val createSQL: String
        get() = CREATE_FREEFORMLISTITEM_TABLE

    /**
     * Get the full drop SQL statement for the table this class represents
     *
     * @return The full drop SQL statement for the table this class represents.
     */
    override val dropSQL: String
        get() = DROP_FREEFORMLISTITEM_TABLE

    /**
     * This method is used to register the delegates to corresponding tables for CRUD
     * operations.
     *
     * For each table you manage, you should have a delegate implementation to
     * handle Content Provider requests. This method is responsible for ensuring that each table uri
     * path has a corresponding ContentProviderDelegate.
     */
    override fun registerDelegates() {
        // Requests to this content path are routed to FreeformListItemDelegate.
        addDelegate(CONTENT_ROOT_FREEFORMLISTITEM_TABLE, FreeformListItemDelegate())
    }

    /**
     * The current version of the upgrade statement
     *
     * @return The last version number in your latest upgrade method.
     */
    override val lastUpdate: Int
        get() = 2017052101

    /**
     * The setters are private, so these values can only change inside this companion.
     */
    companion object {
        var TABLE = "freeformlistitem"
            private set
        var NAME = "name"
            private set
        /**
         * Values are interpolated when the companion initializes, and the UNIQUE constraint makes
         * inserting a duplicate name fail.
         */
        val CREATE_FREEFORMLISTITEM_TABLE = """
            CREATE TABLE  $TABLE
            (_id  INTEGER PRIMARY KEY AUTOINCREMENT, $NAME text not null UNIQUE);
            """.trimIndent()
        /**
         * IF EXISTS lets the drop run on a database where the table was never created.
         */
        var DROP_FREEFORMLISTITEM_TABLE = "DROP TABLE IF EXISTS $TABLE"
            private set

        /**
         * The name of this table as a url path. This is used to build the whole URI.
         */
        var CONTENT_ROOT_FREEFORMLISTITEM_TABLE = "freeformlistitem"
            private set

        /**
         * Builds an [android.net.Uri] that represents a change to this table.
         *
         * @return A [android.net.Uri] that represents a change to this table.
         */
        fun buildChangeUri(): Uri {
            // Notifying this URI tells observers of this table that its rows changed.
            return ApplicationContentProvider.buildUri(CONTENT_ROOT_FREEFORMLISTITEM_TABLE)
        }
    }
}
