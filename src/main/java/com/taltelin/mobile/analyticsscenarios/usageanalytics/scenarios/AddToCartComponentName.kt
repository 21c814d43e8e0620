package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/**
 * Represents the pages where an add to cart scenario can originate from
 *
 * @property value key value item associated with add to cart event
 */
sealed class AddToCartComponentName(val value: ComponentName) {

    /**
     * User executed an add to cart scenario from the internal search page
     */
    object InternalSearch : AddToCartComponentName(
        value = ComponentName.InternalSearch
    )

    /**
     * User executed an add to cart scenario from the search predictive page
     */
    object PredictiveSearch : AddToCartComponentName(
        value = ComponentName.PredictiveSearch
    )

    /**
     * User executed an add to cart scenario from the replacement search page
     */
    object ReplacementSearch : AddToCartComponentName(
        value = ComponentName.ReplacementSearch
    )

    /**
     * User executed an add to cart scenario from the scanner
     */
    object ScannedItems : AddToCartComponentName(
        value = ComponentName.ScannedItems
    )

    /**
     * User executed an add to cart scenario from the start my cart page
     */
    object StartMyCart : AddToCartComponentName(
        value = ComponentName.StartMyCart
    )

    /**
     * User executed an add to cart scenario from the sale products page
     */
    object SaleItems : AddToCartComponentName(
        value = ComponentName.SaleItems
    )

    /**
     * User executed an add to cart scenario from the start my list page
     */
    object StartMyList : AddToCartComponentName(
        value = ComponentName.StartMyList
    )

    /**
     * User executed an add to cart scenario from the coupon details page
     */
    object CouponDetails : AddToCartComponentName(
        value = ComponentName.CouponDetails
    )

    /**
     * User executed an add to cart scenario from the coupon carousel
     */
    object CouponCarousel : AddToCartComponentName(
        value = ComponentName.CouponsCarousel
    )

    /**
     * User executed an add to cart scenario from the product details page
     */
    object ProductDetails : AddToCartComponentName(
        value = ComponentName.ProductDetails
    )

    /**
     * User executed an add to cart scenario from the browse products page
     */
    object BrowseProducts : AddToCartComponentName(
        value = ComponentName.BrowseProducts
    )

    /**
     * User executed an add to cart scenario from the recommended item carousel
     */
    object RecommendedItemCarousel : AddToCartComponentName(
        value = ComponentName.RecommendedItemCarousel
    )

    /**
     * User executed an add to cart scenario from the similar item carousel
     */
    object SimilarItemCarousel : AddToCartComponentName(
        value = ComponentName.SimilarItemCarousel
    )

    /**
     * User executed an add to cart scenario from the cart page
     */
    object Cart : AddToCartComponentName(
        value = ComponentName.Cart
    )

    /**
     * User executed an add to cart scenario from the order details page
     */
    object OrderDetails : AddToCartComponentName(
        value = ComponentName.OrderDetails
    )

    /**
     * User executed an add to cart scenario from the regulars page
     */
    object Regulars : AddToCartComponentName(
        value = ComponentName.Regulars
    )

    /**
     * User executed an add to cart scenario from the regulars suggestions page
     */
    object RegularsSuggestions : AddToCartComponentName(
        value = ComponentName.RegularsSuggestions
    )

    /**
     * User executed an add to cart scenario from the list details page
     */
    object ListDetails : AddToCartComponentName(
        value = ComponentName.ListDetails
    )

    /**
     * User executed an add to cart scenario from the replacement item search page
     */
    object ReplacementItemSearch : AddToCartComponentName(
        value = ComponentName.ReplacementItemSearch
    )

    /**
     * User executed an add to cart scenario from the replacement item suggestions page
     */
    object ReplacementItemSuggestions : AddToCartComponentName(
        value = ComponentName.ReplacementItemsSuggestions
    )

    /**
     * User executed an add to cart scenario from the recipe details page
     */
    object RecipeDetails : AddToCartComponentName(
        value = ComponentName.RecipeDetails
    )

    /**
     * User executed an add to cart scenario from the weekly ad page
     */
    object WeeklyAd : AddToCartComponentName(
        value = ComponentName.WeeklyAd
    )

    /**
     * User executed an add to cart scenario from the weekly ad details page
     */
    object WeeklyAdDetails : AddToCartComponentName(
        value = ComponentName.WeeklyAdDetails
    )
}
