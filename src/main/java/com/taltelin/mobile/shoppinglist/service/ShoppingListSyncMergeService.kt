package com.taltelin.mobile.shoppinglist.service

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import android.util.Pair

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.service.ws.ShoppinglistWebServiceAdapter
import com.taltelin.mobile.shoppinglist.single_list.model.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.sql.ShoppingListSQLSchema
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.CollectionUtil
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException
import com.taltelin.mobile.util.log.Log

import javax.inject.Inject

class ShoppingListSyncMergeService @Inject constructor(
    val taltelinContext: TaltelinContext,
    val shoppingListRepository: ShoppingListRepository,
    val shoppinglistWebServiceAdapter: ShoppinglistWebServiceAdapter,
    val regularsSyncHelper: RegularsSyncHelper,
    val configurationComponent: ConfigurationComponent
) {

    private val LOG_TAG = "ShoppingListSyncService"

    fun syncAllShoppingList(messenger: Messenger?) {
        val message = Message.obtain()

        try {

            Log.v(LOG_TAG, "syncShoppingList has been invoked ")

            val listFromWebService = shoppinglistWebServiceAdapter.getShoppingLists(taltelinContext)

            val listFromDb = shoppingListRepository.allShoppingLists

            mergeLists(listFromWebService, listFromDb)

            // Regulars are synced only after the list merge succeeds; a failure above skips it.
            syncRegularsList()
        } catch (e: ValidIdButNotConfirmedException) {
            Log.v(LOG_TAG, "createShoppingList has caught ValidIdButNoShopperCardException")
            val b = Bundle()
            b.putString("unconfirmed", "")
            message.data = b
        } catch (e: ApplicationException) {
            val b = Bundle()
            b.putString("ERROR", e.message)
            message.data = b
        } finally {
            try {
                messenger?.send(message)
            } catch (e: RemoteException) {
                // Nothing to do here
            }
        }
    }

    /**
     * This does nothing unless the REGULARS_SYNC bootstrap feature is on.
     */
    fun syncRegularsList() {
        if (isRegularsSyncEnabled) {
            regularsSyncHelper.syncRegulars(null)
        }
    }

    private fun mergeLists(
        listsFromWebService: List<ShoppingList>,
        listsFromDb: List<ShoppingList>
    ) {

        val toDelete = ArrayList<ShoppingList>()

        val toInsert = ArrayList<ShoppingList>()

        val toUpdate = ArrayList<Pair<ShoppingList, ShoppingList>>()

        // Server lists come first and database lists second. Rows only on the server go to
        // toInsert and rows only in the database go to toDelete.
        CollectionUtil.mergeLists(
            listsFromWebService,
            listsFromDb,
            toInsert,
            toDelete,
            toUpdate,
            Comparator { lhs, rhs ->
                when (rhs.shoppingListId) {
                    // Only a null id on the right side is handled; a null id on the left side
                    // throws when the non-null assertion runs.
                    null -> 1
                    else -> lhs.shoppingListId!!.compareTo(rhs.shoppingListId!!)
                }
            },
            Comparator { lhs, rhs -> if (lhs != rhs) 1 else 0 }
        )

        if (toInsert.isNotEmpty()) {
            for (sl in toInsert) {
                shoppingListRepository.addShoppingList(sl)
            }
        }

        if (toDelete.isNotEmpty()) {
            for (sl in toDelete) {
                shoppingListRepository.removeList(sl)
            }
        }

        if (toUpdate.isNotEmpty()) {
            for (sl in toUpdate) {
                // The item count is copied from the server copy; the active flag only when the
                // server marks that list active. Otherwise the local flag is kept, and the local
                // row is still written back.
                sl.second.itemCount = sl.first.itemCount
                if (sl.first.activeList) {
                    sl.second.activeList = sl.first.activeList
                }

                shoppingListRepository.update(sl.second)
            }
        }

        // This runs after all inserts, deletes and updates, so the active-list state is settled
        // against the final set of rows.
        shoppingListRepository.updateActiveList()

        // Observers of the shopping-list URI are told about the change once, after the whole
        // merge, not once per row.
        taltelinContext.applicationContext.contentResolver.notifyChange(
            ShoppingListSQLSchema.buildUriForShoppingLists(), null
        )
    }

    private val isRegularsSyncEnabled: Boolean
        get() = configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.REGULARS_SYNC)
}
