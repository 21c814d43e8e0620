package com.taltelin.mobile.productcatalog.productdetails.model

/**
 * Class  Cart stepper attributes contains state info for the maximum quantity of the cart
 * and the texts for the stepper
 *
 */

data class CartStepperAttributes(

        val maxCartQty: Int?,
        val addToCartText: String,
        val stepperSubtext: String
)
