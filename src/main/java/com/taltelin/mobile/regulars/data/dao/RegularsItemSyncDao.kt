package com.taltelin.mobile.regulars.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.taltelin.mobile.regulars.data.model.RegularsItem
import com.taltelin.mobile.regulars.data.model.RepurchaseRegularItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction

/**
 * Room DAO for repurchase_regulars; rows carry a sync_action, and removal is recorded by marking
 * rather than deleting, so pending deletes can still be synced.
 */
@Dao
abstract class RegularsItemSyncDao {
    @Query("SELECT * FROM repurchase_regulars WHERE upc = :upc")
    abstract fun getRepurchaseRegularByUpc(upc: String): LiveData<RepurchaseRegularItem?>

    @Query("SELECT * FROM repurchase_regulars WHERE upc = :upc")
    abstract fun getRepurchaseRegularByUpcSync(upc: String): RepurchaseRegularItem?

    @Query("SELECT * FROM repurchase_regulars WHERE upc IN (:upcs)")
    abstract fun getRepurchaseRegularsByUpcs(upcs: List<String>): List<RepurchaseRegularItem>

    /**
     * Returns every row whose action differs from the given one, for example all rows not already
     * in the synced state.
     */
    @Query("SELECT * FROM repurchase_regulars WHERE sync_action <> :syncAction")
    abstract fun getRegularsToSync(syncAction: Int): List<RepurchaseRegularItem>

    /**
     * Hides rows whose stored sync_action is 3, the value this DAO's callers treat as pending
     * delete.
     */
    @Query("SELECT * FROM repurchase_regulars WHERE sync_action <> 3")
    abstract fun getRepurchaseRegulars(): LiveData<List<RepurchaseRegularItem>>

    /**
     * Counts the same rows that getRepurchaseRegulars shows, leaving out those with sync_action 3.
     */
    @Query("SELECT COUNT(upc) FROM repurchase_regulars WHERE sync_action <> 3")
    abstract fun getNonDeletedRowCount(): Int

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg repurchaseRegularItem: RepurchaseRegularItem)

    @Query("DELETE FROM repurchase_regulars WHERE upc = :upc")
    abstract fun deleteByUpc(upc: String)

    @Query("DELETE FROM repurchase_regulars")
    abstract fun clear()

    @Delete
    abstract fun delete(repurchaseRegularItem: RepurchaseRegularItem)

    @Update
    abstract fun update(repurchaseRegularItem: RepurchaseRegularItem)

    /**
     * Update the quantity of an item or remove it from the table when it reaches
     * zero.
     *
     * @param upc the upc of the item to update.
     * @param increment the amount to change the quantity by.
     * @param listener callback to tell the caller the result of the change.
     */
    @Transaction
    open fun updateQuantity(
        upc: String,
        increment: Int,
        listener: ResultListener? = null
    ) {
        var weeklyItem: RepurchaseRegularItem
        val existingItem: RepurchaseRegularItem? = getRepurchaseRegularByUpcSync(upc)
        if (existingItem != null) {
            weeklyItem = existingItem
            // The quantity lives on the embedded RegularsItem, so this changes the
            // quantity_on_collection column of this row.
            weeklyItem.regularsItem.quantityOnCollection += increment // modify the quantity on collection
            if (weeklyItem.regularsItem.quantityOnCollection > 0) {
                update(weeklyItem)
                // Only a row that is already SYNCED or marked DELETE moves to UPDATE; a row still
                // waiting as ADD keeps ADD, so it is still sent as a new item.
                setSyncState(
                    weeklyItem.regularsItem.upc,
                    ShoppingListItemSyncAction.SYNCED.value,
                    ShoppingListItemSyncAction.UPDATE.value
                )
                setSyncState(
                    weeklyItem.regularsItem.upc,
                    ShoppingListItemSyncAction.DELETE.value,
                    ShoppingListItemSyncAction.UPDATE.value
                )
                listener?.onResult(Result.UPDATED)
            } else {
                // A non-null itemId means the item is known remotely, so it is kept and marked
                // DELETE for the next sync; otherwise it can simply be dropped.
                if (weeklyItem.itemId != null) {
                    weeklyItem.syncAction = ShoppingListItemSyncAction.DELETE
                    update(weeklyItem)
                    listener?.onResult(Result.REMOVED)
                } else {
                    // The listener is not called on this path, so callers get no REMOVED result
                    // for items that were never synced.
                    delete(weeklyItem)
                }
            }
        } else if (increment > 0) {
            // A new row starts as ADD with no itemId, which later makes a removal a plain local
            // delete.
            weeklyItem =
                RepurchaseRegularItem(RegularsItem(upc, increment, false), ShoppingListItemSyncAction.ADD, null)
            insert(weeklyItem)

            listener?.onResult(Result.ADDED)
        }
    }

    @Query("UPDATE repurchase_regulars SET is_selected = :isSelected")
    abstract fun setSelectedForAll(isSelected: Boolean)

    /**
     * Set selected state for one item
     *
     * @param upc the upc of item to change
     * @param isSelected the value to be set
     *
     */
    @Query(" UPDATE repurchase_regulars SET is_selected = :isSelected WHERE upc = :upc")
    abstract fun setSelectedState(upc: String?, isSelected: Boolean)

    /**
     * Sets the syncAction field for one or all items
     *
     * @param upc the upc of item to change
     * @param syncAction target sync state
     * @param syncedState current sync state of item to be changed
     */
    @Query(" UPDATE repurchase_regulars SET sync_action = :syncAction WHERE upc = :upc and  sync_action = :syncedState")
    abstract fun setSyncState(upc: String?, syncedState: Int, syncAction: Int)

    /**
     * Moves every row in syncedState to syncAction in one statement, for example marking all
     * UPDATE rows as SYNCED.
     */
    @Query(" UPDATE repurchase_regulars SET sync_action = :syncAction WHERE sync_action = :syncedState")
    abstract fun setSyncStateForAll(syncedState: Int, syncAction: Int)

    /**
     * Insert the item into the regulars table with it's isSelect status, if the quantity is greater than 0.
     *
     * @param upc the upc of the item to insert.
     * @param increment the amount to change the quantity by.
     * @param listener callback to tell the caller the result of the change.
     * @param isSelected the value to be set
     */
    @Transaction
    open fun insertRepurchaseRegularWithSelection(upc: String, increment: Int, listener: ResultListener? = null, isSelected: Boolean) {
        var weeklyItem: RepurchaseRegularItem
        if (increment > 0) {
            // Because insert uses REPLACE, any existing row for this upc is overwritten with ADD
            // status and its itemId set to null.
            weeklyItem = RepurchaseRegularItem(RegularsItem(upc, increment, isSelected), ShoppingListItemSyncAction.ADD, null)
            insert(weeklyItem)

            listener?.onResult(Result.ADDED)
        }
    }

    /**
     * Result states from modifying the weekly.
     */
    enum class Result {
        ADDED,
        REMOVED,
        UPDATED,
    }

    /**
     * Callback to communicate events to callers.
     */
    interface ResultListener {
        fun onResult(result: Result)
    }
}
