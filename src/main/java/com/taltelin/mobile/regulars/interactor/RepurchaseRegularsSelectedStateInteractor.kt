package com.taltelin.mobile.regulars.interactor

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * This class is responsible for updating the selected state of a single regular or of all regulars
 */
class RepurchaseRegularsSelectedStateInteractor @Inject constructor(
    val taltelinContext: TaltelinContext,
    val executor: Executor,
    val weeklyItemsDAO: RegularsDao,
    val regularsItemSyncDao: RegularsItemSyncDao
) : Runnable {

    /**
     * Parameters are held in fields because this object itself is the Runnable; each call sets
     * them inside its own queued task, under a lock, right before run().
     */
    private var isSelected: Boolean = false
    private var shouldSelectAll: Boolean = false
    private var regularSyncEnabled: Boolean = false
    private var upc: String? = null

    fun selectSingle(
        upc: String,
        isSelected: Boolean,
        regularSyncEnabled: Boolean
    ) {
        executor.execute {
            synchronized(this) {
                this.upc = upc
                this.isSelected = isSelected
                this.regularSyncEnabled = regularSyncEnabled
                run()
            }
        }
    }

    fun selectAll(
        isSelected: Boolean,
        regularSyncEnabled: Boolean
    ) {
        executor.execute {
            synchronized(this) {
                this.isSelected = isSelected
                this.shouldSelectAll = true
                this.regularSyncEnabled = regularSyncEnabled
                run()
            }
        }
    }

    override fun run() {
        // selectAll wins over a pending single upc, since shouldSelectAll is checked first.
        if (upc != null && !shouldSelectAll) {
            if (regularSyncEnabled) {
                regularsItemSyncDao.setSelectedState(upc!!, isSelected)
                // Only rows already SYNCED are moved to UPDATE; rows with another pending action
                // keep it.
                regularsItemSyncDao
                    .setSyncState(
                        upc = upc!!,
                        syncedState = ShoppingListItemSyncAction.SYNCED.value,
                        syncAction = ShoppingListItemSyncAction.UPDATE.value
                    )
            } else {
                weeklyItemsDAO.setSelectedState(upc!!, isSelected)
            }
        } else if (shouldSelectAll) {
            if (regularSyncEnabled) {
                regularsItemSyncDao.setSelectedForAll(isSelected)
                // Marks every SYNCED row as UPDATE so the changed selection is pushed.
                regularsItemSyncDao
                    .setSyncStateForAll(
                        syncedState = ShoppingListItemSyncAction.SYNCED.value,
                        syncAction = ShoppingListItemSyncAction.UPDATE.value
                    )
            } else {
                weeklyItemsDAO.setSelectedForAll(isSelected)
            }
        }

        // Reset so a later selectAll or selectSingle does not reuse a stale upc or flag;
        // isSelected and regularSyncEnabled are always set again by the next call.
        upc = null
        shouldSelectAll = false
    }
}
