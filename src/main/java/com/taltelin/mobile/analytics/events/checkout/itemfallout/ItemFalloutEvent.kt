package com.taltelin.mobile.analytics.events.checkout.itemfallout

import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.AnalyticsEvent
import com.taltelin.mobile.analytics.events.cart.CartAnalyticsUtils
import com.taltelin.mobile.analytics.events.util.AnalyticStringFormatter
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.checkout.ui.itemfallout.UnresolvedItemWrapper
import com.taltelin.mobile.context.TaltelinContext

/**
 * Event that is called when broken out items are sent to analytics.
 * These items are posted onto the analytics.
 *
 *  @param taltelinContext the taltelin context
 *  @param unresolvedItemWrapperList list of unresolvedItemWrapper items from the broken out items object
 *  @param initialNumberOfItems the initial number of items
 *  @param basketID the ID of associated with the basket
 */
class ItemFalloutEvent(
    private val taltelinContext: TaltelinContext,
    private val unresolvedItemWrapperList: List<UnresolvedItemWrapper>,
    private val initialNumberOfItems: Int,
    private val basketID: String?
) :
    AnalyticsEvent() {

    /**
     * Construction fills the context data and then sends the usage banner event at once, so every
     * send happens inside the constructor.
     */
    init {
        putContextData("app.event.primaryCategory", ItemFalloutConstants.PRODUCTS_EVENT_CATEGORY)
        putContextData("app.event.eventInfo.eventName", ItemFalloutConstants.UPDATE_ITEM_AVAILABILITY_EVENT)
        putContextData("componentName", "unavailable items")
        putContextData("usageContext", ItemFalloutConstants.UNAVAILABLE_USAGE_CONTEXT)

        // The basket field is added here only when an ID is present, so a null ID leaves the key
        // out of this map.
        if (basketID != null) {
            putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID))
        }

        putContextData("initialNumberOfItems", initialNumberOfItems)
        // This is the count left after fallout, for example 10 initial items with 3 unresolved
        // gives 7. It goes negative if the list is longer than the initial count.
        putContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemWrapperList.size)
        putContextData("falloutCount", unresolvedItemWrapperList.size)

        sendUsageBannerAnalytics()
    }

    override fun getState(): String {
        return "app:checkout:clicklist:unavailable-items"
    }

    override fun getAction(): String {
        return ItemFalloutConstants.UNAVAILABLE_USAGE_CONTEXT
    }

    override fun getProducts(): String {
        return buildProductString()
    }

    private fun buildProductString(): String {
        return unresolvedItemWrapperList.joinToString(separator = ",") {
            buildProductStringForUnresolvedItem(it)
        }
    }

    private fun buildProductStringForUnresolvedItem(unresolvedItemWrapper: UnresolvedItemWrapper): String {
        // A deliverable item that still fell out is reported as unavailable, and every other item
        // as undeliverable.
        val reason = if (unresolvedItemWrapper.deliverable) {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_unavailable)
        } else {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_undeliverable)
        }

        // Commas are stripped from the whole entry because entries are joined with commas. Titles
        // or category names that contain commas therefore lose them.
        return AnalyticStringFormatter.removeCommas(
            ";" + unresolvedItemWrapper.upc + ";;;;eVar37=" + reason +
                "|eVar49=" + unresolvedItemWrapper.cartItem.displayTitle + "|eVar50=" + unresolvedItemWrapper.cartItem.primaryCategoryName
        )
    }

    /**
     * The banner event repeats the counts from the constructor, but it always adds basketID,
     * passing a null ID straight to the encoder instead of skipping it.
     */
    private fun sendUsageBannerAnalytics() {
        UsageAnalyticsBannerEvent(
            ItemFalloutConstants.UPDATE_ITEM_AVAILABILITY_EVENT,
            "unavailable items",
            ItemFalloutConstants.UNAVAILABLE_USAGE_CONTEXT
        ).addContextData("eventCategory", ItemFalloutConstants.PRODUCTS_EVENT_CATEGORY)
            .addContextData("initialNumberOfItems", initialNumberOfItems)
            .addContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemWrapperList.size)
            .addContextData("falloutCount", unresolvedItemWrapperList.size)
            .addContextData(
                "basketID",
                CartAnalyticsUtils.encodeBasketId(basketID)
            ).addContextData("pageName", getState())
            .addContextData("myAction", getAction())
            .addContextData("products", buildProductsUsageAnalytics())
            .send(taltelinContext)
    }

    /**
     * Each fallout item becomes one map holding the UPC, category, name and reason, in list order.
     * An empty list sends an empty products list.
     */
    private fun buildProductsUsageAnalytics(): ArrayList<HashMap<String, Any?>> {
        return ArrayList(
            unresolvedItemWrapperList.map {
                // The reason rule matches the product string, so both outputs label each item the
                // same way.
                val reason = if (it.deliverable) {
                    taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_unavailable)
                } else {
                    taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_undeliverable)
                }
                hashMapOf<String, Any?>(
                    "upc" to it.cartItem.upc,
                    "category" to it.cartItem.primaryCategoryName,
                    "name" to it.cartItem.displayTitle,
                    "productToolValue" to reason
                )
            }
        )
    }
}
