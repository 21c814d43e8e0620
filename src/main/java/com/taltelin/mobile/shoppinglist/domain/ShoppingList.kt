package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

/**
 * A shopping list as the device keeps it.
 *
 * @property shoppingListId the list's id at the list service, null until it was synced
 * @property name the list's name
 * @property lastSync when the list was last synced
 * @property nextSync when the list should be synced next
 * @property defaultList whether this is the default list
 * @property itemCount how many items the list holds
 * @property rowId the list's row id in the database, 0 until it is saved
 * @property syncInProgress whether a sync of the list is running
 * @property activeList whether this is the list the user works on
 */
@Parcelize
class ShoppingList @JvmOverloads constructor(
    var shoppingListId: String? = null,
    var name: String = DEFAULT_NAME,
    var lastSync: Date = Date(0),
    var nextSync: Date = Date(0),
    var defaultList: Boolean = false,
    var itemCount: Int = 0,
    var rowId: Long = 0L,
    var syncInProgress: Boolean = false,
    var activeList: Boolean = false
) : Parcelable {

    fun increaseItemCount() {
        itemCount++
    }

    fun increaseItemBy(count: Int) {
        itemCount += count
    }

    /**
     * The count never goes below 0.
     */
    fun decreaseItemCount() {
        decreaseItemBy(1)
    }

    /**
     * The count never goes below 0.
     */
    fun decreaseItemBy(count: Int) {
        itemCount = (itemCount - count).coerceAtLeast(0)
    }

    fun resetItemCount() {
        itemCount = 0
    }

    companion object {
        /**
         * The name of a list the user has not named.
         */
        const val DEFAULT_NAME = "Shopping List"
    }
}
