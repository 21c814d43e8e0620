package com.taltelin.mobile.analytics.events.modifyorder.itemfallout

/**
 * Constants for [ModificationItemFalloutEvent]
 */
object ModificationItemFalloutConstants {

    /**
     * These values are sent as analytics keys and labels, so renaming them changes what reports
     * receive.
     */
    const val UPDATE_ITEM_AVAILABILITY_EVENT = "update-item-availability"
    const val UNAVAILABLE_USAGE_CONTEXT = "update item availability"
    const val BACK_TO_CART_USAGE_CONTEXT = "back to cart"
    const val PRODUCTS_EVENT_CATEGORY = "products"
    const val CHECKOUT_EVENT_CATEGORY = "checkout"
    const val REMOVE_AND_CONTINUE_EVENT = "remove-and-continue"
    const val REMOVE_AND_CONTINUE_USAGE_CONTEXT = "remove and continue"
}
