package com.taltelin.mobile.modality.data

/**
 * Where the shopper goes to change the location of a modality.
 */
enum class ModalityLocationState {
    /**
     * To the address book, for delivery and ship.
     */
    EDIT_ADDRESS,

    /**
     * To the pick-up store search.
     */
    FIND_PICKUP,

    /**
     * To the store locator, for shopping in store.
     */
    FIND_STORE,

    /**
     * Nowhere yet: the modality sheet just closes.
     */
    DECIDE_LATER
}
