package com.taltelin.mobile.analytics.events.shoppinglist

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import java.util.Locale

/**
 * Use this tag when user gives feedback on app for helping them locate the product with/without results
 */
class AisleFeedbackEvent(reason: String, product: EnrichedProduct) : UsageAnalyticsBannerEvent(
    "submit-feedback",
    "cant find item",
    "submit feedback"
) {
    init {
        addContextData("eventCategory", "products")
        addContextData("pageName", "app:products:detail:cant-find-item")
        // The reason is lowercased with the device locale and prefixed, so "Wrong Aisle" becomes
        // "feedback_wrong aisle"; spaces are kept.
        addContextData("toolValue", "feedback_${reason.lowercase(Locale.getDefault())}")
        addContextData("product", buildProductArray(product))
    }

    /**
     * Wraps the single product in a one-element list of maps, the shape the "product" field uses.
     */
    private fun buildProductArray(product: EnrichedProduct): ArrayList<Map<String, Any>> {
        return arrayListOf(
            mapOf(
                "upc" to product.upc,
                "category" to product.primaryCategoryName,
                "name" to product.getDisplayTitle()
            )
        )
    }
}
