package com.taltelin.mobile.provider

import android.content.Context
import android.database.sqlite.SQLiteDatabase

/**
 * The schema of one table of the [ApplicationContentProvider]'s database: how to create and drop
 * it, the version of its create statement, and the delegates that answer its URI paths.
 */
abstract class SQLSchema {

    /**
     * The statement that creates the table.
     */
    abstract val createSQL: String

    /**
     * The statement that drops the table.
     */
    abstract val dropSQL: String

    /**
     * The version of [createSQL], a date plus a two-digit counter (2019060101). A database
     * written before this version gets the table dropped and created again.
     */
    protected abstract val lastUpdate: Int

    private var delegates: MutableMap<String, ContentProviderUriDatabaseDelegate>? = null

    /**
     * Registers, through [addDelegate], a delegate for each URI path of the table.
     */
    protected abstract fun registerDelegates()

    /**
     * Routes requests on [path] (a UriMatcher pattern below the provider's authority, where `*`
     * matches any segment and `#` a number) to [delegate].
     */
    protected fun addDelegate(path: String, delegate: ContentProviderUriDatabaseDelegate) {
        delegates!![path] = delegate
    }

    /**
     * Writes the rows a new table starts with; none unless a schema says so.
     */
    open fun populateInitialData(context: Context?, db: SQLiteDatabase) {
    }

    /**
     * The delegates of this table by path, in the order they were registered.
     */
    fun getDelegates(): Map<String, ContentProviderUriDatabaseDelegate> {
        var registered = delegates
        if (registered == null) {
            registered = LinkedHashMap()
            delegates = registered
            registerDelegates()
        }
        return registered
    }

    /**
     * The version of this table's create statement.
     */
    fun getSchemaVersion(): Int = lastUpdate

    /**
     * Creates the table and writes its first rows.
     */
    open fun onCreate(context: Context?, db: SQLiteDatabase) {
        db.execSQL(createSQL)
        populateInitialData(context, db)
    }

    /**
     * Drops and creates the table again when [oldVersion] predates its create statement.
     */
    fun onUpgrade(context: Context?, db: SQLiteDatabase, oldVersion: Int) {
        if (lastUpdate > oldVersion) {
            db.execSQL(dropSQL)
            onCreate(context, db)
        }
    }
}
