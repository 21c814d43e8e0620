package com.taltelin.mobile.components.product_card_coupon

import java.util.HashSet

/**
 * Helper class for maintaining the expanded state for coupon.
 *
 */
class ProductCardCouponExpandHelper {

    /**
     * Holds the upcs whose coupons are currently expanded; a upc that is absent counts as
     * collapsed.
     */
    private val expandedSet: MutableSet<String?> = HashSet<String?>()

    /**
     * Returns true if the coupon for this particular upc is expanded
     */
    fun isExpanded(upc: String?): Boolean {
        return expandedSet.contains(upc)
    }

    /**
     * Handles the scenario for the coupon of a upc getting collapsed or expanded.
     */
    fun handleExpandCollapse(upc: String?) {
        // A null upc is ignored, so it is never added and isExpanded(null) always returns false.
        if (upc != null) {
            if (expandedSet.contains(upc)) {
                // Collapse the coupon for this upc
                expandedSet.remove( upc)
            } else {
                // Expand the coupon for this upc
                expandedSet.add(upc)
            }
        }
    }
}
