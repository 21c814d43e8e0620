package com.taltelin.mobile.shoppinglist.dao

import android.content.ContentResolver
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.provider.util.QueryHelper
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.sql.ShoppingListCursorReader
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ACTIVE_LIST
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_DEFAULT_LIST
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ID
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_ITEM_COUNT
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_LAST_SYNC
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_NAME
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_NEXT_SYNC
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.SHOPPING_LIST_SYNC_IN_PROGRESS
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.TABLE
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema.Companion.buildUriForShoppingLists
import javax.inject.Inject

open class ShoppingListDAO @Inject constructor(val context: TaltelinContext) {

    private val uri: Uri = buildUriForShoppingLists()
    private val contentResolver: ContentResolver

    init {
        contentResolver = context.applicationContext.contentResolver
    }

    open fun findBy(filterCriteria: FilterCriteria): List<ShoppingList> {
        val cursor: Cursor? = contentResolver.query(
                uri,
                null,
                filterCriteria.asSelection(),
                filterCriteria.selectionArgs,
                null
        )
        // A null cursor gives an empty list. The helper closes the cursor after reading it.
        return cursor?.let { CursorHelper.readAllFromCursorAndCloseCursor(it, ShoppingListCursorReader()) } ?: emptyList()
    }

    open fun findOne(filterCriteria: FilterCriteria): ShoppingList? {
        return findBy(filterCriteria).firstOrNull()
    }

    /**
     * This matches by name only, so if several rows share the regulars name, the first one the
     * provider returns wins.
     */
    open fun findRegulars(): ShoppingList? {
        return findBy(FilterCriteria(isRegulars = true)).firstOrNull()
    }

    /**
     * The id of the new row is the last path segment of the Uri that insert returns. The row is
     * then read back, so the result carries provider-set fields.
     */
    open fun create(shoppingList: ShoppingList): ShoppingList? {
        val savedShoppingListUri = contentResolver.insert(uri, toContentValues(shoppingList))
        return findOne(
                FilterCriteria(
                        rowId = savedShoppingListUri.lastPathSegment.toLong()
                )
        )
    }

    /**
     * isRegulars keeps its default of false, so this never removes the regulars list even when the
     * rowId points at it.
     */
    fun delete(shoppingList: ShoppingList) {
        val filterCriteria = FilterCriteria(
                rowId = shoppingList.rowId
        )

        contentResolver.delete(uri, filterCriteria.asSelection(), filterCriteria.selectionArgs)
    }

    /**
     * Pass null for regulars to delete by rowId alone, or true to delete only when the row is the
     * regulars list.
     */
    fun delete(shoppingList: ShoppingList, regulars: Boolean?) {
        val filterCriteria = FilterCriteria(
                rowId = shoppingList.rowId,
                isRegulars = regulars
        )

        contentResolver.delete(uri, filterCriteria.asSelection(), filterCriteria.selectionArgs)
    }

    /**
     * Rows are matched by shoppingListId, not rowId. If shoppingListId is null, the only clause
     * left is the non-regulars one, so every non-regulars row gets these values.
     */
    fun update(shoppingList: ShoppingList) {
        val filterCriteria = FilterCriteria(
                shoppingListId = shoppingList.shoppingListId
        )

        contentResolver.update(
                uri,
                toContentValues(shoppingList),
                filterCriteria.asSelection(),
                filterCriteria.selectionArgs
        )

    }

    /**
     * With no selection, every row is updated, including the regulars list.
     */
    fun updateAll(updateValues: Map<String, Int>) {
        var contentValues = ContentValues()

        for((key, value) in updateValues) {
            contentValues.put(key, value)
        }

        contentResolver.update(
                uri,
                contentValues,
                null,
                null
        )
    }

    private fun toContentValues(shoppingList: ShoppingList): ContentValues {

        var contentValues = ContentValues()

        contentValues.put(SHOPPING_LIST_ID, shoppingList.shoppingListId)
        contentValues.put(SHOPPING_LIST_NAME, shoppingList.name)
        // Sync times are stored as their toString text, so the cursor reader must parse that same
        // format.
        contentValues.put(SHOPPING_LIST_LAST_SYNC, shoppingList.lastSync.toString())
        contentValues.put(SHOPPING_LIST_NEXT_SYNC, shoppingList.nextSync.toString())
        contentValues.put(SHOPPING_LIST_DEFAULT_LIST, shoppingList.defaultList)
        contentValues.put(SHOPPING_LIST_ACTIVE_LIST, shoppingList.activeList)
        contentValues.put(SHOPPING_LIST_ITEM_COUNT, shoppingList.itemCount)
        contentValues.put(SHOPPING_LIST_SYNC_IN_PROGRESS, shoppingList.syncInProgress)

        return contentValues
    }

    open fun notifyChange() {
        // A null observer means every registered observer of this Uri is notified.
        contentResolver.notifyChange(uri, null)
    }

    /**
     * Unlike the FilterCriteria paths, this removes the regulars list as well.
     */
    fun deleteAll() {
        contentResolver.delete(uri, null, null)
    }


    data class FilterCriteria constructor(
            val rowId: Long? = null,
            val shoppingListId: String? = null,
            val isActive: Boolean? = null,
            val isDefault: Boolean? = null,
            // The regulars list is left out unless asked for explicitly
            val isRegulars: Boolean? = false
    ) {

        internal fun asSelection(): String? {
            return QueryHelper.squashWhere(
                    arrayOf(
                            if (rowId != null) "$TABLE._id == ?" else "",
                            if (shoppingListId != null) "$TABLE.$SHOPPING_LIST_ID == ?" else "",
                            when {
                                isActive == null -> ""
                                isActive -> "$TABLE.$SHOPPING_LIST_ACTIVE_LIST == 1"
                                else -> "$TABLE.$SHOPPING_LIST_ACTIVE_LIST == 0"
                            },
                            when {
                                isDefault == null -> ""
                                isDefault -> "$TABLE.$SHOPPING_LIST_DEFAULT_LIST == 1"
                                else -> "$TABLE.$SHOPPING_LIST_DEFAULT_LIST == 0"
                            },
                            when {
                                isRegulars == null -> ""
                                // The name is inlined as a literal, not bound as an argument, so
                                // it adds nothing to selectionArgs.
                                isRegulars -> "$TABLE.$SHOPPING_LIST_NAME == '$REGULARS_LIST_NAME'"
                                else -> "$TABLE.$SHOPPING_LIST_NAME != '$REGULARS_LIST_NAME'"
                            }
                    )
            )
        }

        /**
         * Values are listed in the same order as the "?" placeholders in asSelection (rowId, then
         * shoppingListId). The other filters are written inline, so they take no arguments. Keep
         * both in step when adding a filter.
         */
        internal val selectionArgs: Array<String>
            get() = listOfNotNull(
                    rowId?.toString(),
                    shoppingListId
            ).toTypedArray()

        companion object {
            val EMPTY = FilterCriteria()
        }
    }

    companion object {
        private const val REGULARS_LIST_NAME = "My_Regulars_List"
    }

}
