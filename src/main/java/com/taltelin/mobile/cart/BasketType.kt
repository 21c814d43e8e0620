package com.taltelin.mobile.cart

/**
 * The baskets a cart item can belong to. FULFILLABLE is the shopper's own cart; MODIFIABLE holds
 * the items of a placed order while it is being modified. Each basket keeps its own rows in the
 * cart tables, so the same product can be held in both.
 */
enum class BasketType(val value: String) {
    FULFILLABLE("FULFILLABLE"),
    MODIFIABLE("MODIFIABLE");

    /**
     * The value is what URIs and the cart tables carry; [fromValue] reads it back.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Reads a basket type back from its value, ignoring case. An unknown or missing value
         * gives FULFILLABLE, the shopper's own cart.
         */
        @JvmStatic
        fun fromValue(value: String?): BasketType =
            values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: FULFILLABLE
    }
}
