package com.taltelin.mobile.regulars.interactor

import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import java.util.concurrent.Executor
import javax.inject.Inject

/**
 * This class is responsible for adding single item into PurchaseRegulars or updating already existing item
 */
class RepurchaseRegularsInteractor @Inject constructor(
    val executor: Executor,
    private val regularsDao: RegularsDao,
    private val regularsItemSyncDao: RegularsItemSyncDao
) {
    /**
     * Both execute overloads differ only in listener type, so a bare null listener is ambiguous
     * and needs a typed argument or name.
     */
    fun execute(
        upc: String,
        increment: Int,
        resultListener: RegularsDao.ResultListener? = null
    ) {
        executor.execute(
            Runnable {
                // The DAO call runs on the executor; resultListener is called from there, not from
                // the caller's thread.
                regularsDao
                    .updateQuantity(upc, increment, resultListener)
            }
        )
    }

    fun execute(
        upc: String,
        increment: Int,
        resultListener: RegularsItemSyncDao.ResultListener? = null
    ) {
        executor.execute(
            Runnable {
                // Same update against the sync table, used when regular sync is on.
                regularsItemSyncDao.updateQuantity(upc, increment, resultListener)
            }
        )
    }

    /**
     * The selection flag is a trailing parameter after a defaulted one, so callers must name it.
     */
    fun executeInsertWithSelection(
        upc: String,
        increment: Int,
        resultListener: RegularsDao.ResultListener? = null,
        isSelected: Boolean
    ) {
        executor.execute(
            Runnable {
                regularsDao.insertRepurchaseRegularWithSelection(
                    upc = upc,
                    increment = increment,
                    listener = resultListener,
                    isSelected = isSelected
                )
            }
        )
    }

    fun executeInsertWithSelection(
        upc: String,
        increment: Int,
        resultListener: RegularsItemSyncDao.ResultListener? = null,
        isSelected: Boolean
    ) {
        executor.execute(
            Runnable {
                // Writes through the sync DAO so the row takes part in syncing.
                regularsItemSyncDao.insertRepurchaseRegularWithSelection(
                    upc = upc,
                    increment = increment,
                    listener = resultListener,
                    isSelected = isSelected
                )
            }
        )
    }
}
