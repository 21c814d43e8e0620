package com.taltelin.mobile.analytics.events.modifyorder.itemfallout

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modifyorder.itemfallout.ModificationUnresolvedItemWrapper

/**
 * Analytics event emitted when the display unavailable products screen appears.
 *
 * @param taltelinContext the context to use for sending analytics
 * @param unresolvedItemWrapperList list of modification unresolved items in the cart
 * @param initialNumberOfItems the initial number of items in the cart
 * @param basketID the id of the basket, if known
 */
class ModificationItemFalloutEvent(
    private val taltelinContext: TaltelinContext,
    private val unresolvedItemWrapperList: List<ModificationUnresolvedItemWrapper>,
    private val initialNumberOfItems: Int,
    private val basketID: String?
) : AnalyticsEvent() {
    init {
        putContextData(
            "app.event.primaryCategory",
            ModificationItemFalloutConstants.PRODUCTS_EVENT_CATEGORY
        )
        putContextData(
            "app.event.eventInfo.eventName",
            ModificationItemFalloutConstants.UPDATE_ITEM_AVAILABILITY_EVENT
        )
        putContextData("componentName", "unavailable items")
        putContextData(
            "usageContext",
            ModificationItemFalloutConstants.UNAVAILABLE_USAGE_CONTEXT
        )
        // The key is left out entirely when basketID is null, rather than sent empty.
        basketID?.let { putContextData("basketID", CartAnalyticsUtils.encodeBasketId(it)) }
        putContextData("initialNumberOfItems", initialNumberOfItems)
        // Assumes every unresolved item is removed; with 10 items and 3 unresolved this reports 7.
        putContextData(
            "finalNumberOfItems",
            initialNumberOfItems - unresolvedItemWrapperList.size
        )
        putContextData("falloutCount", unresolvedItemWrapperList.size)
        // Runs last in init so the banner event goes out once, after the context data above is
        // set.
        sendUsageBannerAnalytics()
    }

    override fun getState() = "app:checkout:clicklist:unavailable-items"

    override fun getAction() = ModificationItemFalloutConstants.UNAVAILABLE_USAGE_CONTEXT

    override fun getProducts() = buildProductString()

    private fun buildProductString(): String {
        return unresolvedItemWrapperList.joinToString(",") { buildProductStringForUnresolvedItem(it) }
    }

    private fun buildProductStringForUnresolvedItem(
        unresolvedItemWrapper: ModificationUnresolvedItemWrapper
    ): String {
        // The flag is read as written: deliverable items are labelled with the unavailable string,
        // the rest with the undeliverable string.
        val productToolValue = if (unresolvedItemWrapper.deliverable) {
            taltelinContext.applicationContext
                .getString(R.string.checkout_item_fallout_unavailable)
        } else {
            taltelinContext.applicationContext
                .getString(R.string.checkout_item_fallout_undeliverable)
        }

        // Joined entries are separated by commas, so commas inside a title or category are removed
        // to keep each entry intact. A UPC of 123 gives
        // ";123;;;;eVar37=...|eVar49=title|eVar50=category".
        return AnalyticStringFormatter.removeCommas(
            ";" + unresolvedItemWrapper.upc +
                ";;;;" +
                "eVar37=" +
                productToolValue +
                "|eVar49=" +
                unresolvedItemWrapper.cartItem.displayTitle +
                "|eVar50=" +
                unresolvedItemWrapper.cartItem.primaryCategoryName
        )
    }

    private fun sendUsageBannerAnalytics() {
        UsageAnalyticsBannerEvent(
            ModificationItemFalloutConstants.UPDATE_ITEM_AVAILABILITY_EVENT,
            "unavailable items",
            "update item availability"
        ).apply {
            addContextData("eventCategory", ModificationItemFalloutConstants.PRODUCTS_EVENT_CATEGORY)
            addContextData("initialNumberOfItems", initialNumberOfItems)
            addContextData(
                "finalNumberOfItems",
                initialNumberOfItems - unresolvedItemWrapperList.size
            )
            addContextData("falloutCount", unresolvedItemWrapperList.size)
            // Unlike the init block, this runs even when basketID is null, so encodeBasketId is
            // called with null here.
            addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID))
            addContextData("pageName", state)
            addContextData("myAction", action)
            addContextData("products", buildProductsUsageAnalytics())
        }.send(taltelinContext)
    }

    /**
     * Builds one map per unresolved item, in list order; an empty list yields an empty list, not
     * null.
     */
    private fun buildProductsUsageAnalytics(): ArrayList<HashMap<String, Any>> {
        val productList = ArrayList<HashMap<String, Any>>()

        for (wrapper in unresolvedItemWrapperList) {

            val hashMap = HashMap<String, Any>()
            val productToolValue = if (wrapper.deliverable) {
                taltelinContext.applicationContext
                    .getString(R.string.checkout_item_fallout_unavailable)
            } else {
                taltelinContext.applicationContext
                    .getString(R.string.checkout_item_fallout_undeliverable)
            }
            // The UPC here comes from cartItem, while the product string uses the wrapper's own
            // upc.
            hashMap["upc"] = wrapper.cartItem.upc
            hashMap["category"] = wrapper.cartItem.primaryCategoryName
            hashMap["name"] = wrapper.cartItem.displayTitle
            hashMap["productToolValue"] = productToolValue
            productList.add(hashMap)
        }

        return productList
    }
}
