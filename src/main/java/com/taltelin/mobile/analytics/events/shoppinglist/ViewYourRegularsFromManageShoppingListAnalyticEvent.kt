package com.taltelin.mobile.analytics.events.shoppinglist

import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analyticsmanager.regulars.RepurchaseRegularsUsageAnalytics
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.itemcache.domain.Item
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.regulars.analytics.ViewRegularsEvent

/** Analytic event for viewing your lists from the 'Manage Shopping lists' screen. **/
class ViewYourRegularsFromManageShoppingListAnalyticEvent (
    eventName: String,
    eventAction: String,
    products: List<Product>,
    totalNumberOfItems: Int,
    basketId: String
) : UsageAnalyticsBannerEvent(
    eventName,
    eventAction,
    "view collection"
) {
    /**
     * An empty product list still sends the event, with whatever getProductsToSend returns for no
     * items.
     */
    init {
        addContextData("eventCategory", "list")
        addContextData("pageName", "app:shopping:list:manage-lists")
        addContextData("products", sendProduct(products))
        addContextData("totalItems", totalNumberOfItems)
        // The basket id is encoded before it is sent rather than reported raw.
        addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketId))
    }

    /**
     * Only the result of getProductsToSend over the wrapped items is returned; the comma-joined
     * analyticsData string is built but never used.
     */
    private fun sendProduct(products: List<Product>): Any? {
        var analyticsData: String = ""
        var items = mutableListOf<Item>()
        products.forEach {
            // Each product adds a trailing comma, so two products give "a,b,".
            analyticsData = analyticsData + ViewRegularsEvent.buildProductString(it) + ","
            items.add(Item(it))
        }
        return RepurchaseRegularsUsageAnalytics.getProductsToSend(items)
    }
}
