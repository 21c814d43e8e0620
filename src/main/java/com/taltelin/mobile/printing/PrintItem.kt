package com.taltelin.mobile.printing

/**
 * One line of a printed list or cart.
 */
interface PrintItem {
    /**
     * What the item is.
     */
    val name: String?

    /**
     * Where it is found in the store, if known.
     */
    val location: String?

    val quantity: Int

    /**
     * Whether the item is already checked off; checked items print struck through.
     */
    val isChecked: Boolean
}
