package com.taltelin.mobile.analytics.events.checkout

import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.commons.viewmodel.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext

/**
 * This class represents the analytics event that will be
 * submitted if the customer views item substitution suggestions when an item is unavailable.
 */
class ItemSuggestionsFromFalloutEvent(
    private val taltelinContext: TaltelinContext,
    private val itemIndex: Int,
    private val referenceItemUpc: String,
    private val referenceItemStatus: String,
    private val basketID: String?,
    private val suggestedItems: List<EnrichedProduct>
) : AnalyticsEvent() {

    /**
     * The usage analytics event is sent while the object is still being constructed, so creating
     * this object already sends that event.
     */
    init {
        putContextData("app.event.primaryCategory", "products")
        putContextData("app.event.eventInfo.eventName", "find-new-item")
        putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID))
        putContextData("componentName", "unavailable items")
        putContextData("usageContext", "find new item")
        // The same index goes in as a string here but as an Int in the usage analytics event.
        putContextData("itemIndex", itemIndex.toString())
        putContextData("numberOfReplacementSuggestions", suggestedItems.size)
        sendUsageAnalytics()
    }

    override fun getState(): String = "app:checkout:clicklist:unavailable-items"

    override fun getProducts(): String = buildProductsString()

    /**
     * Yields one entry per suggestion joined by commas; an empty list gives an empty string.
     */
    private fun buildProductsString(): String =
        suggestedItems.joinToString(",") { buildSingleProductStringForSuggestedItem(it) }

    /**
     * Each entry has the form ";upc;;;;eVar37=status|eVar110=referenceUpc", all suggestions
     * carrying the same reference item values.
     */
    private fun buildSingleProductStringForSuggestedItem(suggestedItem: EnrichedProduct) =
        ";${suggestedItem.upc};;;;eVar37=$referenceItemStatus|eVar110=$referenceItemUpc"

    private fun sendUsageAnalytics() {
        UsageAnalyticsBannerEvent(
            "find-new-item",
            "unavailable items",
            "find new item"
        )
            .addContextData("eventCategory", "products")
            .addContextData("pageName", "app:checkout:clicklist:unavailable-items")
            .addContextData("numberOfReplacementSuggestions", suggestedItems.size)
            .addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID))
            .addContextData("itemIndex", itemIndex)
            .addContextData("products", buildProductsData())
            .send(taltelinContext)
    }

    /**
     * One map per suggested item, each repeating the reference UPC and status beside the
     * suggestion's own UPC.
     */
    private fun buildProductsData(): ArrayList<HashMap<String, Any>> {
        val products = arrayListOf<HashMap<String, Any>>()
        suggestedItems.forEach {
            products.add(
                hashMapOf(
                    Pair("itemReference", referenceItemUpc),
                    Pair("productToolValue", referenceItemStatus),
                    Pair("upc", it.upc)
                )
            )
        }
        return products
    }
}
