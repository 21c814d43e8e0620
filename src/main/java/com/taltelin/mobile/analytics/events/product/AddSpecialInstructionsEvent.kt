package com.taltelin.mobile.analytics.events.product

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct

private const val EVENT_NAME = "add-special-instructions"
private const val USAGE_CONTEXT = "add special instructions"
private const val EVENT_CATEGORY = "products"

/**
 * Reports from init, so every instance is a fully built usage event describing a single product.
 */
public class AddSpecialInstructionsEvent(
    componentName: String,
    pageName: String,
    product: EnrichedProduct
) : UsageAnalyticsBannerEvent(
    EVENT_NAME,
    componentName,
    USAGE_CONTEXT
) {
    init {
        addContextData("eventCategory", EVENT_CATEGORY)
        // myAction carries the same text as the usage context.
        addContextData("myAction", USAGE_CONTEXT)
        addContextData("pageName", pageName)
        addContextData("products", buildProductArray(product))
    }

    /**
     * Wraps the product in a one-element list so it has the same shape as a multi-product payload;
     * values not supplied are put as null, not left out.
     */
    private fun buildProductArray(product: EnrichedProduct): ArrayList<Map<String, Any?>> {
        val productMap = mapOf(
            "upc" to product.upc,
            "category" to product.primaryCategoryName,
            "name" to product.displayTitle
        )
        return arrayListOf(productMap)
    }
}
