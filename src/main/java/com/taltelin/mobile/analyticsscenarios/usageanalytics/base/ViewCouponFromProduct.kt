package com.taltelin.mobile.analyticsscenarios.usageanalytics.base

/**
 * Represents whether the coupon was opened from a product and the details for it
 */
sealed class ViewCouponFromProduct {
    /**
     * Coupon is not from a product
     */
    object IsNotFromProduct : ViewCouponFromProduct()

    /**
     * Coupon is from a product
     * @param category The category the coupon was opened from
     * @param upc The UPC that came from the product
     */
    data class IsFromProduct(val category: String, val upc: String) : ViewCouponFromProduct()
}
