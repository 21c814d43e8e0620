package com.taltelin.mobile.components.recyclerview

import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction

/**
 * Callbacks from a product coupon view; the analytics call returns the CouponAnalytics the caller
 * should record.
 */
interface ProductCouponActionListener {
    fun onCouponExpandCollapse()

    fun onCouponClicked()

    fun onCouponAnalyticsAction(action: ProductCouponAnalyticAction): CouponAnalytics
}
