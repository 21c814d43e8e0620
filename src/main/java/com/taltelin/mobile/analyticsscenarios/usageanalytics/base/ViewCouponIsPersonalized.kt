package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Represents whether or not the coupon is PZN
 */
sealed class ViewCouponIsPersonalized {
    /**
     * Coupon is not personalized
     */
    object IsNotPersonalized : ViewCouponIsPersonalized()

    /**
     * Coupon is personalized
     * @param pznTag The PZN tag of the personalized coupon
     */
    data class IsPersonalized(val pznTag: String) : ViewCouponIsPersonalized()
}
