package com.taltelin.mobile.productcatalog.productdetails.model

/**
 * CartValidation class is a wrapper that contains data, such as cart quantity and a
 * list of cart validation status
 *
 */
data class CartValidation(
        val cartQty: Int,

        /**
         * Represents the validation results for the cart quantity
         *
         * @see CartValidationResult
         */
        val cartValidationResult: List<CartValidationResult>
)
