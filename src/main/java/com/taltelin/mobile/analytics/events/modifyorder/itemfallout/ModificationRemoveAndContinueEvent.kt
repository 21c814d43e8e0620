package com.taltelin.mobile.analytics.events.modifyorder.itemfallout

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analytics.events.modifyorder.itemfallout.ModificationItemFalloutConstants.CHECKOUT_EVENT_CATEGORY
import com.taltelin.mobile.analytics.events.modifyorder.itemfallout.ModificationItemFalloutConstants.REMOVE_AND_CONTINUE_EVENT
import com.taltelin.mobile.analytics.events.modifyorder.itemfallout.ModificationItemFalloutConstants.REMOVE_AND_CONTINUE_USAGE_CONTEXT
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.checkout.ui.itemfallout.UnresolvedItemWrapper
import com.taltelin.mobile.context.TaltelinContext

/**
 * Analytics event for remove and continue button clicks on the unresolved items screen.
 */
class ModificationRemoveAndContinueEvent(
    private val taltelinContext: TaltelinContext,
    private val unresolvedItemList: List<UnresolvedItemWrapper>,
    private val initialNumberOfItems: Int,
    private val basketID: String?
) : AnalyticsEvent() {

    /**
     * Constructing the object both fills the context data and sends the banner event, so create it
     * once per button click.
     */
    init {
        putContextData("app.event.primaryCategory", CHECKOUT_EVENT_CATEGORY)
        putContextData("app.event.eventInfo.eventName", REMOVE_AND_CONTINUE_EVENT)
        putContextData("componentName", "unavailable items")
        putContextData("usageContext", REMOVE_AND_CONTINUE_USAGE_CONTEXT)
        basketID?.let { putContextData("basketID", CartAnalyticsUtils.encodeBasketId(it)) }
        putContextData("initialNumberOfItems", initialNumberOfItems)
        // With 8 initial items and 2 unresolved this reports 6. It goes negative if the list is
        // longer than initialNumberOfItems.
        putContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemList.size)
        putContextData("falloutCount", unresolvedItemList.size)

        sendUsageBannerAnalytics()
    }

    override fun getState() = "app:checkout:clicklist:unavailable-items"

    override fun getProducts() = buildProductString()

    private fun buildProductString(): String {
        // Returns an empty string when there are no unresolved items.
        return unresolvedItemList.joinToString(",") { buildProductStringForUnresolvedItem(it) }
    }

    private fun buildProductStringForUnresolvedItem(
        unresolvedItemWrapper: UnresolvedItemWrapper
    ): String {
        // Same labelling as the item fallout event: deliverable maps to the unavailable string.
        val productToolValue = if (unresolvedItemWrapper.deliverable) {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_unavailable)
        } else {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_undeliverable)
        }

        // Removing commas keeps the comma-joined product list splittable when titles contain
        // commas.
        return AnalyticStringFormatter.removeCommas(
            ";" + unresolvedItemWrapper.upc + ";;;;" +
                "eVar37=" +
                productToolValue + "|eVar49=" +
                unresolvedItemWrapper.cartItem.displayTitle +
                "|eVar50=" +
                unresolvedItemWrapper.cartItem.primaryCategoryName
        )
    }

    private fun sendUsageBannerAnalytics() {
        UsageAnalyticsBannerEvent(
            REMOVE_AND_CONTINUE_EVENT,
            "unavailable items",
            REMOVE_AND_CONTINUE_USAGE_CONTEXT
        ).apply {
            addContextData("eventCategory", CHECKOUT_EVENT_CATEGORY)
            addContextData("initialNumberOfItems", initialNumberOfItems)
            addContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemList.size)
            addContextData("falloutCount", unresolvedItemList.size)
            // Unlike the fallout event, the basket ID is left out here when null.
            basketID?.let { addContextData("basketID", CartAnalyticsUtils.encodeBasketId(it)) }
            // No myAction is added here, unlike the fallout event.
            addContextData("pageName", state)
            addContextData("products", buildProductsUsageAnalytics())
        }.send(taltelinContext)
    }

    /**
     * UPC, category and name come from cartItem, one map per item in list order.
     */
    private fun buildProductsUsageAnalytics(): ArrayList<HashMap<String, Any>> {
        val productList = ArrayList<HashMap<String, Any>>()

        for (wrapper in unresolvedItemList) {

            val hashMap = HashMap<String, Any>()
            val productToolValue = if (wrapper.deliverable) {
                taltelinContext.applicationContext
                    .getString(R.string.checkout_item_fallout_unavailable)
            } else {
                taltelinContext.applicationContext
                    .getString(R.string.checkout_item_fallout_undeliverable)
            }
            hashMap["upc"] = wrapper.cartItem.upc
            hashMap["category"] = wrapper.cartItem.primaryCategoryName
            hashMap["name"] = wrapper.cartItem.displayTitle
            hashMap["productToolValue"] = productToolValue
            productList.add(hashMap)
        }

        return productList
    }
}
