package com.taltelin.mobile.analytics.events.checkout.itemfallout

/**
 * These strings are the values reported to analytics, and the event classes read them so that
 * related fields carry the same text.
 */
object ItemFalloutConstants {
    const val PRODUCTS_EVENT_CATEGORY = "products"
    const val CHECKOUT_EVENT_CATEGORY = "checkout"
    const val UPDATE_ITEM_AVAILABILITY_EVENT = "update-item-availability"
    const val REMOVE_AND_CONTINUE_EVENT = "remove-and-continue"

    /**
     * The usage context values are spaced phrases, while the event names above them are
     * hyphenated.
     */
    const val REMOVE_AND_CONTINUE_USAGE_CONTEXT = "remove and continue"
    const val BACK_TO_CART_USAGE_CONTEXT = "back to cart"
    const val UNAVAILABLE_USAGE_CONTEXT = "update item availability"
}
