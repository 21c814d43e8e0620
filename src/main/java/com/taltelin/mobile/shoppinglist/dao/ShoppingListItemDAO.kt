package com.taltelin.mobile.shoppinglist.dao

import android.content.ContentResolver
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.provider.util.CursorHelper
import com.taltelin.mobile.provider.util.QueryHelper
import com.taltelin.mobile.shoppinglist.dao.operations.FreeformShoppingListItemDAOOperations
import com.taltelin.mobile.shoppinglist.dao.operations.ShoppingListItemDAOOperations
import com.taltelin.mobile.shoppinglist.dao.operations.WeeklyAdShoppingListItemDAOOperations
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemDelegate
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemCursorReader
import com.taltelin.mobile.shoppinglist.sql.ShoppingListItemSQLSchema
import javax.inject.Inject

/**
 * Reads and writes the items of the shopping lists through the application's content provider.
 * Each kind of item is written by its own [ShoppingListItemDAOOperations].
 */
open class ShoppingListItemDAO @Inject constructor(val context: TaltelinContext) {

    private val contentResolver: ContentResolver = context.applicationContext.contentResolver

    private val productOperations = ShoppingListItemDAOOperations(contentResolver)
    private val freeformOperations = FreeformShoppingListItemDAOOperations(contentResolver)
    private val weeklyAdOperations = WeeklyAdShoppingListItemDAOOperations(contentResolver)

    private fun operationsFor(item: ShoppingListItem): ShoppingListItemDAOOperations =
        when (item.itemType) {
            ShoppingListItemType.PRODUCT -> productOperations
            ShoppingListItemType.FREEFORM -> freeformOperations
            ShoppingListItemType.WEEKLY_AD -> weeklyAdOperations
        }

    /**
     * The items matching [filter], with their product, location and weekly ad details for the
     * given store. Items marked for deletion are left out unless the filter asks for them.
     *
     * @param sortOrder the SQL order, such as a [ShoppingListItemDelegate.getSortClause]
     * @param orderBy the SQL order used when [sortOrder] is empty
     */
    @JvmOverloads
    open fun findBy(
        divisionNumber: String? = null,
        storeNumber: String? = null,
        filter: FilterCriteria,
        sortOrder: String? = null,
        orderBy: String? = null
    ): List<ShoppingListItem> {
        val uri = ShoppingListItemSQLSchema.buildShoppingListItemsUriForQuery(
            divisionNumber ?: "", storeNumber ?: "")
        val order = when {
            !sortOrder.isNullOrEmpty() -> sortOrder
            !orderBy.isNullOrEmpty() -> orderBy
            else -> null
        }
        val cursor = contentResolver.query(uri, null, filter.asSelection(), filter.selectionArgs,
            order)
        val items = CursorHelper.readAllFromCursorAndCloseCursor(cursor,
            ShoppingListItemCursorReader<ShoppingListItem>())
        return items.filter { filter.matchesNameAndCategory(it) }
    }

    /**
     * The first item matching [filter], or null.
     */
    open fun findOne(divisionNumber: String?, storeNumber: String?,
                     filter: FilterCriteria): ShoppingListItem? {
        return findBy(divisionNumber, storeNumber, filter, null).firstOrNull()
    }

    /**
     * Saves a new item.
     *
     * @return the item's new row id
     */
    open fun create(item: ShoppingListItem): Long? = operationsFor(item).insert(item)

    /**
     * Saves new items in one go, each kind through its own table's operations.
     *
     * @return how many were saved
     */
    open fun createManyProductItems(items: Map<ShoppingListItemType, List<ShoppingListItem>>): Int =
        items.values.sumOf { typeItems ->
            typeItems.firstOrNull()?.let { operationsFor(it).bulkInsert(typeItems) } ?: 0
        }

    open fun update(item: ShoppingListItem): Int = operationsFor(item).update(item)

    open fun delete(item: ShoppingListItem) {
        operationsFor(item).delete(item)
    }

    /**
     * Removes the items matching [criteria], with their weekly ad details.
     */
    open fun deleteAll(criteria: FilterCriteria) {
        productOperations.deleteAll(criteria, this)
    }

    /**
     * Sets the given columns on the items matching [criteria].
     */
    open fun updateAll(updateValues: Map<String, Int>, criteria: FilterCriteria) {
        productOperations.updateAll(updateValues, criteria)
    }

    /**
     * Removes every item of the list with row id [listRowId], whatever its sync action.
     */
    open fun deleteAllItems(listRowId: Long) {
        productOperations.deleteAll(
            FilterCriteria(listRowId = listRowId, isDeleted = null), this)
    }

    open fun notifyChange() {
        contentResolver.notifyChange(
            ShoppingListItemSQLSchema.buildShoppingListItemsUriForChange(), null)
        // the screens that show items with their list state (the weekly ad's items and details)
        contentResolver.notifyChange(ShoppingListItemSQLSchema.buildUriForShoppingListItemsUi(), null)
    }

    /**
     * Which items to read or change; a null criterion matches every item.
     *
     * @property listRowId the row id of the items' list
     * @property name the item's name, compared with the name shown for it
     * @property categoryId the item's category, compared with the category shown for it
     * @property itemId the item's row id
     * @property compare the item's reference (UPC, weekly ad or free text reference) or its id
     * at the list service
     * @property isSynced whether the item has nothing to send to the list service
     * @property isDeleted whether the item is marked for deletion
     * @property hasListItemId whether the list service knows the item (it has an id there)
     * @property isChecked whether the item is checked off
     */
    data class FilterCriteria @JvmOverloads constructor(
        val listRowId: Long? = null,
        val name: String? = null,
        val categoryId: Long? = null,
        val itemId: Long? = null,
        val compare: String? = null,
        val isSynced: Boolean? = null,
        val isDeleted: Boolean? = false,
        val hasListItemId: Boolean? = null,
        val isChecked: Boolean? = null
    ) {

        internal fun asSelection(): String? {
            val syncAction = "$TABLE.${ShoppingListItemSQLSchema.SYNC_ACTION}"
            val listItemId = "$TABLE.${ShoppingListItemSQLSchema.LIST_ITEM_ID}"
            return QueryHelper.squashWhere(
                arrayOf(
                    if (listRowId != null) "$TABLE.${ShoppingListItemSQLSchema.LIST_ID} = ?" else "",
                    if (itemId != null) "$TABLE._id = ?" else "",
                    if (compare != null) {
                        "$TABLE.${ShoppingListItemSQLSchema.ITEM_REFERENCE_ID} = ? OR $listItemId = ?"
                    } else "",
                    when (isSynced) {
                        null -> ""
                        true -> "$syncAction = ${ShoppingListItemSyncAction.SYNCED.value}"
                        false -> "$syncAction <> ${ShoppingListItemSyncAction.SYNCED.value}"
                    },
                    when (isDeleted) {
                        null -> ""
                        true -> "$syncAction = ${ShoppingListItemSyncAction.DELETE.value}"
                        false -> "$syncAction <> ${ShoppingListItemSyncAction.DELETE.value}"
                    },
                    when (hasListItemId) {
                        null -> ""
                        true -> "IFNULL($listItemId, '') <> ''"
                        false -> "IFNULL($listItemId, '') = ''"
                    },
                    when (isChecked) {
                        null -> ""
                        true -> "$TABLE.${ShoppingListItemSQLSchema.CHECKED_STATUS} = 1"
                        false -> "$TABLE.${ShoppingListItemSQLSchema.CHECKED_STATUS} = 0"
                    }
                )
            )
        }

        /**
         * Values in the order of the "?" placeholders of [asSelection].
         */
        internal val selectionArgs: Array<String>
            get() = listOfNotNull(
                listRowId?.toString(),
                itemId?.toString(),
                compare,
                compare
            ).toTypedArray()

        /**
         * The name and category are compared on the items read, as they come from the joined
         * product, weekly ad and free text details.
         */
        internal fun matchesNameAndCategory(item: ShoppingListItem): Boolean =
            (name == null || name == item.name) && (categoryId == null || categoryId == item.categoryId)

        companion object {
            private const val TABLE = ShoppingListItemSQLSchema.TABLE
        }
    }
}
