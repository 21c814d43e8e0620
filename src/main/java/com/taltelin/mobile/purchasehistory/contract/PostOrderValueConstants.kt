package com.taltelin.mobile.purchasehistory.contract

/**
 * These are display labels for order types and delivery wording; the colon is part of DELIVERS_TO
 * only, so callers must not add another.
 */
object PostOrderValueConstants {
    const val ONLINE_ORDER = "Online Order"
    const val INSTACART = "Instacart"
    const val IN_STORE = "In-Store"
    const val FUEL = "Fuel"
    const val PICKUP = "Pickup"
    const val DELIVERY = "Delivery"
    const val SHIP = "Ship"
    const val SHIPPED_TO = "Shipped to"
    const val DELIVERED_TO = "Delivered to"
    const val DELIVERS_TO = "Delivers to:"
    const val ARRIVING = "Arriving"
    const val DELIVERING_TO = "Delivering to"
    const val DELIVERED_FROM = "Delivered from"
}
