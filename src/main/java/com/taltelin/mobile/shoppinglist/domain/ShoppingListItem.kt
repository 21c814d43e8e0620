package com.taltelin.mobile.shoppinglist.domain

import android.os.Parcelable
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.viewmodel.CouponDetails
import com.taltelin.mobile.productcatalog.domain.ProductViewModelProvider
import com.taltelin.mobile.util.ValidationResponse

/**
 * An item of a shopping list: a catalog product, a weekly ad item or free text.
 */
interface ShoppingListItem : ProductViewModelProvider, Parcelable {

    /** The item's row id in the database, 0 until it is saved. */
    var id: Int

    /** The row id of the list the item is on. */
    var listId: Long

    /** The user's note on the item. */
    var specialInstructions: String?

    /** How many the user wants. */
    var quantity: Int

    /** Whether the item is checked off. */
    var isChecked: Boolean

    /** What the item still has to send to the list service. */
    var syncAction: ShoppingListItemSyncAction

    /** The item's id at the list service, null until it was synced. */
    var listItemId: String?

    /** What the row refers to: the UPC, the weekly ad title and category, or the free text. */
    var itemReferenceId: String

    /** The name shown for the item. */
    val name: String

    val aisleDescription: String

    val categoryName: String

    val categoryId: Long

    val imageUrl: String?

    val thumbnailImageUrl: String?

    val itemType: ShoppingListItemType

    /** The coupons of the item, null when it has none. */
    val couponDetails: CouponDetails?

    /**
     * The item's UPC, empty when it has none. A product item's reference is its product's UPC
     * (its class inherits this getter over Product's, so it must give the UPC).
     */
    val upc: String
        get() = itemReferenceId

    /**
     * Checks the item off, or back on.
     */
    fun toggleCheckedStatus() {
        isChecked = !isChecked
    }

    /**
     * Adds [count] to the quantity.
     */
    fun increaseQuantity(count: Int) {
        quantity += count
    }

    /**
     * Adds one to the quantity.
     */
    fun increaseQuantity() {
        increaseQuantity(1)
    }

    /**
     * Checks the item before it goes on a list: it needs a name, and at most [MAX_QUANTITY] of it.
     * An invalid result carries the string resource ids of its messages.
     */
    fun isValid(): ValidationResponse {
        val errors = mutableListOf<Any>()
        if (name.isBlank()) {
            errors.add(R.string.shopping_list_item_name_error)
        }
        if (quantity > MAX_QUANTITY) {
            errors.add(R.string.multiple_lists_max_qty_for_items)
        }
        return ValidationResponse(errors.isEmpty(), errors)
    }

    companion object {
        /** The most of one item a list holds. */
        const val MAX_QUANTITY = 999
    }
}
