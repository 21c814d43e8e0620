package com.taltelin.mobile.components.recyclerview

import com.taltelin.mobile.commons.viewmodel.EnrichedProduct

/**
 * Interface between the In Store Mode Search list and Coupons
 */
interface InStoreSearchCouponActionListener {
    /**
     * Interface for classes that handle Coupon events in In Store Mode Search
     */
    interface InStoreSearchCouponEventHandler {
        /**
         * handles EnrichedProduct changes in Product Views
         */
        fun onCouponEventInStoreMode(product: EnrichedProduct)
    }

    /**
     * Position is the adapter index of the tapped coupon view.
     */
    interface CouponClick {
        /**
         * handles clicks in coupon views while in InStoreMode
         */
        fun onCouponClickedInStoreMode(position: Int)
    }
}
