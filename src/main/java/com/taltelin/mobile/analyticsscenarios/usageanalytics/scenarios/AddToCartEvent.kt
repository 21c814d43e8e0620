package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName

/**
 * Represents the user interaction event
 *
 * @property value key value item associated with an add to cart event
 */
sealed class AddToCartEvent(val value: EventName) {
    /**
     * Tracks usage of adding to cart items manually
     */
    object AddToCart : AddToCartEvent(
        value = EventName.AddToCart
    )

    /**
     * Tracks usage of adding all eligible items to cart
     *
     * @property listToCartEligible number of eligible list items added to cart
     * @property listToCartIneligible number of ineligible list items
     */
    data class AddAllToCart1(val listToCartEligible: Int, val listToCartIneligible: Int) : AddToCartEvent(
        value = EventName.AddAllToCart1
    )

    /**
     * Tracks usage while adding items to cart via alternate methods
     */
    object AddAllToCart2 : AddToCartEvent(
        value = EventName.AddAllToCart2
    )
}
