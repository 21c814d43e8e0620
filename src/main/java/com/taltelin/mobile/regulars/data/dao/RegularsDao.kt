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

/**
 * Room DAO for the weekly_collection table, keyed by upc, so each upc holds at most one row.
 */
@Dao
abstract class RegularsDao {

    @Query("SELECT * FROM weekly_collection WHERE upc = :upc")
    abstract fun getRepurchaseRegularByUpc(upc: String): LiveData<RegularsItem?>

    /**
     * Runs on the calling thread and returns null when no row has this upc; updateQuantity relies
     * on that null to choose between insert and update.
     */
    @Query("SELECT * FROM weekly_collection WHERE upc = :upc")
    abstract fun getRepurchaseRegularByUpcSync(upc: String): RegularsItem?

    @Query("SELECT * FROM weekly_collection WHERE upc IN (:upcs)")
    abstract fun getRepurchaseRegularsByUpcs(upcs: List<String>): LiveData<List<RegularsItem>>

    /**
     * An empty upcs list makes an empty IN () clause, which matches no rows.
     */
    @Query("SELECT * FROM weekly_collection WHERE upc IN (:upcs)")
    abstract fun getRepurchaseRegularsByUpcsSync(upcs: List<String>): List<RegularsItem>?

    @Query("SELECT * FROM weekly_collection")
    abstract fun getRepurchaseRegulars(): LiveData<List<RegularsItem>>

    @Query("SELECT COUNT(upc) FROM weekly_collection")
    abstract fun getRowCount(): Int

    /**
     * REPLACE means inserting an existing upc overwrites its quantity and selection instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(vararg regularsItem: RegularsItem)

    @Query("DELETE FROM weekly_collection WHERE upc = :upc")
    abstract fun deleteByUpc(upc: String)

    @Query("DELETE FROM weekly_collection")
    abstract fun clear()

    @Delete
    abstract fun delete(regularsItem: RegularsItem)

    @Update
    abstract fun update(regularsItem: RegularsItem)

    /**
     * Update the quantity of an item or remove it from the table when it reaches
     * zero.
     *
     * @param upc the upc of the item to update.
     * @param increment the amount to change the quantity by.
     * @param listener callback to tell the caller the result of the change.
     */
    @Transaction
    open fun updateQuantity(upc: String, increment: Int, listener: ResultListener? = null) {
        var weeklyItem: RegularsItem
        val existingItem = getRepurchaseRegularByUpcSync(upc)
        if (existingItem != null) {
            weeklyItem = existingItem
            // The row is changed in memory first; the sign of the result decides between update
            // and delete.
            weeklyItem.quantityOnCollection = weeklyItem.quantityOnCollection + increment // modify the quantity on collection
            // A quantity that drops to zero or below removes the row, so stored quantities are
            // always positive.
            if (weeklyItem.quantityOnCollection > 0) {
                update(weeklyItem)

                listener?.onResult(Result.UPDATED)
            } else {
                deleteByUpc(upc)

                listener?.onResult(Result.REMOVED)
            }
        } else if (increment > 0) {
            // A new row always starts unselected.
            weeklyItem = RegularsItem(upc, increment, false)
            insert(weeklyItem)

            listener?.onResult(Result.ADDED)
        }
    }

    @Query("UPDATE weekly_collection SET is_selected = :isSelected")
    abstract fun setSelectedForAll(isSelected: Boolean)

    @Query(" UPDATE weekly_collection SET is_selected = :isSelected WHERE upc = :upc")
    abstract fun setSelectedState(upc: String?, isSelected: Boolean)

    /**
     * Insert the item into the regulars table, if the quantity is greater than 0.
     *
     * @param upc the upc of the item to update.
     * @param increment the amount to change the quantity by.
     * @param isSelected is the selection state to be used when successes
     * @param listener callback to tell the caller the result of the change.
     */
    @Transaction
    open fun insertRepurchaseRegularWithSelection(upc: String, increment: Int, listener: ResultListener? = null, isSelected: Boolean) {
        var weeklyItem: RegularsItem
        // A zero or negative increment inserts nothing; otherwise any existing row for this upc is
        // replaced outright, not added to.
        if (increment > 0) {
            weeklyItem = RegularsItem(upc, increment, isSelected)
            insert(weeklyItem)

            listener?.onResult(Result.ADDED)
        }
    }

    /**
     * Callback to communicate events to callers.
     */
    interface ResultListener {
        fun onResult(result: Result)
    }

    /**
     * Result states from modifying the weekly.
     */
    enum class Result {
        ADDED,
        REMOVED,
        UPDATED,
    }
}
