package com.taltelin.mobile.shoppinglist.single_list.model

import android.os.AsyncTask
import com.taltelin.mobile.shoppinglist.dao.ShoppingListItemDAO
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import com.taltelin.mobile.shoppinglist.provider.ShoppingListItemDelegate
import com.taltelin.mobile.store.model.ShoppingLocationDetails

/**
 * Loads the items of one shopping list off the main thread, sorted by the given preference and
 * read for the given store's division and store number.
 */
class FetchListItemsTask(
        private val callback: ShoppingListRepository.ItemsForListCallback,
        private val sortPreference: ShoppingListSort,
        private val store: ShoppingLocationDetails,
        private val shoppingListItemDAO: ShoppingListItemDAO
) : AsyncTask<ShoppingList, Int, FetchListItemsTask.Results>() {

    /**
     * Either items is set and success is true, or exception is set and success is false; the two
     * are never both set.
     */
    inner class Results {
        val success: Boolean
        val items: List<ShoppingListItem>?
        val exception: Exception?

        constructor(items: List<ShoppingListItem>) {
            this.success = true
            this.items = items
            this.exception = null
        }

        constructor(e: Exception) {
            this.success = false
            this.items = null
            this.exception = e
        }
    }

    /**
     * Only the first list is used, and any extra parameters are ignored. DAO failures are
     * wrapped in a failed Results.
     */
    override fun doInBackground(vararg params: ShoppingList): Results {
        if(params.isEmpty()) {
            throw IllegalArgumentException("FetchListItemsTask expects a single shopping list as its only parameter.")
        }
        val list = params.first()
        val sortParam = getSortParameter(sortPreference)
        // Every filter criterion except the list row id is null or false, so all items on that
        // list are returned.
        val items = try {
            shoppingListItemDAO.findBy(
                    store.divisionNumber,
                    store.storeNumber,
                    ShoppingListItemDAO.FilterCriteria(list.rowId, null, null, null, null, null, false, null, null),
                    sortParam)
        } catch (e: Exception) {
            return Results(e)
        }
        return Results(items)
    }

    /**
     * The callback gets the items, or the failure of a failed Results.
     */
    override fun onPostExecute(results: Results) {
        if(results.items != null) {
            callback.onListItemsRetrieved(results.items)
        } else if (results.exception != null) {
            callback.onListItemsFailure(results.exception)
        }
    }

    /**
     * The sort clause is chosen by enum ordinal, so reordering ShoppingListSort changes which
     * clause is used.
     */
    private fun getSortParameter(sortPreferences: ShoppingListSort): String
    {
        return ShoppingListItemDelegate.getSortClause(sortPreferences.ordinal)
    }
}
