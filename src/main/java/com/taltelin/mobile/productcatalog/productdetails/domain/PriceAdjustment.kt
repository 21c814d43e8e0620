package com.taltelin.mobile.productcatalog.productdetails.domain

import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * promotionAdjustment is nullable, unlike the priceAdjustment text.
 */
data class PriceAdjustment(
        val type: ShoppingContextType,
        val priceAdjustment: String,
        val promotionAdjustment: Double?
)
