package com.taltelin.mobile.cart.domain

/**
 * Dto object for holding a soft deleted item, together with the position it had before it was
 * removed, so that it can be put back.
 */
class SoftDeletedCartItem {
    /**
     * The adapter position prior to the item being deleted.
     */
    var adapterPosition: Int = 0
    /**
     * The section number prior to the item being deleted.
     */
    var section: Int = 0
    /**
     * The item index of the item.
     */
    var itemIndex: Int = 0
    /**
     * The header of the item section.
     */
    var sectionHeader: String? = null
    /**
     * The item being deleted.
     */
    var cartItem: CartItem? = null

    /**
     * Constructs a SoftDeletedCartItem from all fields.
     * @param cartItem CartItem being deleted.
     * @param section Section of recently deleted item
     * @param itemIndex Index of item within section
     * @param adapterPosition Adapter position of the removed item
     * @param sectionHeader Header of the recently deleted items section
     */
    constructor(cartItem: CartItem, section: Int, itemIndex: Int, adapterPosition: Int, sectionHeader: String) {
        // All five values are taken together so the item can be put back at the same section,
        // index and adapter position it had.
        this.cartItem = cartItem
        this.section = section
        this.itemIndex = itemIndex
        this.adapterPosition = adapterPosition
        this.sectionHeader = sectionHeader
    }

    /**
     * Leaves every field at its default: zero positions and a null header and cart item. Callers
     * must set cartItem before restoring it.
     */
    constructor()
}
