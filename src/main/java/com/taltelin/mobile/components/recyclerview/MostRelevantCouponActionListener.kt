package com.taltelin.mobile.components.recyclerview

import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction

/**
 * Acts as a manager of actions on coupon card views
 */
interface MostRelevantCouponActionListener {

    /** Called when coupon card is collapsed or expanded */
    fun onCouponExpandCollapse(position: Int)

    /**
     * Called when a coupon is clicked, selected or viewed
     * @param position of clicked coupon product
     * @param action defines what action was taken for analytic purposes
     *
     * @return any CouponAnalytic associated with the action
     */
    fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ): CouponAnalytics?
}
