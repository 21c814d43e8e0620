package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Contains the component name corresponding to a load coupon scenario.
 */
sealed class LoadCouponComponentName(
    val value: ComponentName
) {
    /**
     * A internal search that is loading the coupon.
     */
    object InternalSearch : LoadCouponComponentName(ComponentName.InternalSearch)
    /**
     * A predictive search that is loading the coupon.
     */
    object PredictiveSearch : LoadCouponComponentName(ComponentName.PredictiveSearch)
    /**
     * A Start My Cart that is loading the coupon.
     */
    object StartMyCart : LoadCouponComponentName(ComponentName.StartMyCart)
    /**
     * The sale items screen that is loading the coupon.
     */
    object SaleItems : LoadCouponComponentName(ComponentName.SaleItems)
    /**
     * A Start My List that is loading the coupon.
     */
    object StartMyList : LoadCouponComponentName(ComponentName.StartMyList)
    /**
     * The home screen that is loading the coupon.
     */
    object Home : LoadCouponComponentName(ComponentName.Home)
    /**
     * The digital coupon screen that is loading the coupon.
     */
    object DigitalCoupons : LoadCouponComponentName(ComponentName.DigitalCoupons)

    /**
     * The coupon details screen that is loading the coupon.
     */
    object CouponDetails : LoadCouponComponentName(ComponentName.CouponDetails)

    /**
     * The coupon carousel that is loading the coupon.
     */
    object CouponCarousel : LoadCouponComponentName(ComponentName.CouponsCarousel)

    /**
     * The my coupons screen that is loading the coupon.
     */
    object MyCoupons : LoadCouponComponentName(ComponentName.MyCoupons)

    /**
     * The available coupons screen that is loading the coupon.
     */
    object AvailableCoupons : LoadCouponComponentName(ComponentName.AvailableCoupons)

    /**
     * The coupon screen that is loading the coupon.
     */
    object Coupons : LoadCouponComponentName(ComponentName.Coupons)

    /**
     * The product screen that is loading the coupon.
     */
    object ProductDetails : LoadCouponComponentName(ComponentName.ProductDetails)

    /**
     * The browse products screen that is loading the coupon.
     */
    object BrowseProducts : LoadCouponComponentName(ComponentName.BrowseProducts)

    /**
     * The shopping cart screen that is loading the coupon.
     */
    object Cart : LoadCouponComponentName(ComponentName.Cart)

    /**
     * The order details screen that is loading the coupon.
     */
    object OrderDetails : LoadCouponComponentName(ComponentName.OrderDetails)

    /**
     * The list details screen that is loading the coupon.
     */
    object ListDetails : LoadCouponComponentName(ComponentName.ListDetails)

    /**
     * The replacement item suggestions screen that is loading the coupon.
     */
    object ReplacementItemSuggestions : LoadCouponComponentName(ComponentName.ReplacementItemsSuggestions)

    /**
     * The AR Tutorial section that is loading the coupon.
     */
    object ARTutorial : LoadCouponComponentName(ComponentName.ARTutorial)

    /**
     * The AR Circular section that is loading the coupon.
     */
    object ARCircular : LoadCouponComponentName(ComponentName.ARCircular)

    /**
     * The AR Collection section that is loading the coupon.
     */
    object ARCollection : LoadCouponComponentName(ComponentName.ARCollection)

    /**
     * The recipe details screen that is loading the coupon.
     */
    object RecipeDetails : LoadCouponComponentName(ComponentName.RecipeDetails)
}
