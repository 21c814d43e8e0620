package com.taltelin.mobile.regulars

import android.database.Cursor

import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.itemcache.sql.ItemCursorReader
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.regulars.repository.RepurchaseRegularsRepository
import com.taltelin.mobile.regulars.utils.RegularsSyncHelper
import com.taltelin.mobile.shoppinglist.domain.ItemSource
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.app.StoreUtil

import java.util.concurrent.Executor

import javax.inject.Inject

class InitiateRepurchaseRegulars @Inject constructor(
        private val repurchaseRegularsRepository: RepurchaseRegularsRepository,
        var taltelinContext: TaltelinContext,
        var executor: Executor,
        var regularsSyncHelper: RegularsSyncHelper
) {

    companion object {
        private const val NO_OF_ITEMS = 3
    }

    fun loadRegularsFromFavorite() {
        // Runs on the injected executor because the content resolver query and inserts block.
        executor.execute {
            val isUserLoggedIn = taltelinContext.getComponent(TaltelinUserManagerComponent::class.java).isAuthenticated
            if (isUserLoggedIn) {
                val cursor = getFavoriteItems()
                cursor?.use {
                    // moveToFirst is only called on a non-empty cursor, so insertRegulars always
                    // starts on a valid row.
                    if (it.count > 0) {
                        it.moveToFirst()
                        insertRegulars(it)
                    }
                }
            }
        }
    }

    private fun getFavoriteItems(): Cursor? {
        val context = taltelinContext.getComponent(StoreManagerComponent::class.java).getCurrentShoppingContext()
        val divisionNumber = context.location.destination.divisionNumber
        val storeNumber = context.location.destination.storeNumber
        val getItemsUri = Item.buildUriForItemsUi(divisionNumber,
                storeNumber, BasketType.FULFILLABLE,
                StoreUtil.filterAvailableInStore(taltelinContext),
                StoreUtil.getFulfillmentTypesToFilter(taltelinContext))

        // Only rows whose itemSource matches Usuals, case-insensitively, ordered by itemCache _id
        // so the first rows picked are stable.
        return taltelinContext.applicationContext.contentResolver.query(getItemsUri,
                null, "upper(itemSource) = ? ",
                arrayOf(ItemSource.Usuals.toString().toUpperCase()),
                "itemCache ._id")
    }

    // Adds at most NO_OF_ITEMS of the user's usual items as regulars, then clears the new-user flag.
    private fun insertRegulars(c: Cursor) {
        val items = arrayListOf<EnrichedProduct>()
        // Do-while reads the current row before advancing; with 5 rows and NO_OF_ITEMS 3, rows 1
        // to 3 are inserted and the loop stops.
        do {
            val item = ItemCursorReader.getInstance().readFromCursor(c)
            items.add(item)
            val productAnalytic = ProductAnalytic.Builder()
                    .withIsAutoLaunchedFromScan(false)
                    .withFeatureName("regulars suggestions")
                    .withMonetizationDetails(item.getMonetizationDetails())
                    .build()

            // Each item is inserted with quantity 1 as soon as it is read, not batched after the
            // loop.
            repurchaseRegularsRepository.insertWeeklyItemWithSelection(item, 1, productAnalytic,
                    true)
        } while (items.size < NO_OF_ITEMS && c.moveToNext())
        // Set only after at least one row was inserted; an empty cursor or logged-out user leaves
        // the flag untouched.
        taltelinContext.preferencesManager.setBoolean("is_new_user", false)
    }
}
