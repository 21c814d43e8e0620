package com.taltelin.mobile.productcatalog.productdetails.model

/**
 * Represents all possible cart validation events
 *
 */
enum class CartValidationResult {
    /**
     * Warns that we are adding a quantity that will surpass the maximum quantity of the product
     */
    MAX_QTY_WARNING,

    /**
     * Warns that we have just surpassed the maximum quantity of the product
     */
    MAX_QTY_VIOLATED
}
