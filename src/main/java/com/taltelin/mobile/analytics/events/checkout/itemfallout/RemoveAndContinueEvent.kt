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
 *  @param unresolvedItemList the unresolved back out item list
 *  @param initialNumberOfItems the initial number of items
 *  @param basketID the ID of associated with the basket
 */
class RemoveAndContinueEvent(
    private val taltelinContext: TaltelinContext,
    private val unresolvedItemList: List<UnresolvedItemWrapper>,
    private val initialNumberOfItems: Int,
    private val basketID: String?
) :
    AnalyticsEvent() {

    /**
     * The constructor fills the context data and then sends the banner event, so creating the
     * object is the whole send.
     */
    init {
        putContextData("app.event.primaryCategory", ItemFalloutConstants.CHECKOUT_EVENT_CATEGORY)
        putContextData("app.event.eventInfo.eventName", ItemFalloutConstants.REMOVE_AND_CONTINUE_EVENT)
        putContextData("componentName", "unavailable items")
        putContextData("usageContext", ItemFalloutConstants.REMOVE_AND_CONTINUE_USAGE_CONTEXT)

        // The basket ID is added only when present, both here and in the banner event, so a null
        // ID never reaches the encoder.
        if (basketID != null) {
            putContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID))
        }

        putContextData("initialNumberOfItems", initialNumberOfItems)
        // For example, 8 initial items with 2 removed gives 6. This goes negative if more items
        // are removed than were counted.
        putContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemList.size)
        putContextData("falloutCount", unresolvedItemList.size)
        sendUsageBannerAnalytics()
    }

    /**
     * The page name is the same one used by the item fallout event, because both actions happen on
     * the unavailable items screen.
     */
    override fun getState(): String {
        return "app:checkout:clicklist:unavailable-items"
    }

    override fun getProducts(): String {
        return buildProductString()
    }

    private fun buildProductString(): String {
        return unresolvedItemList.joinToString(separator = ",") {
            buildProductStringForUnresolvedItem(it)
        }
    }

    private fun buildProductStringForUnresolvedItem(unresolvedItemWrapper: UnresolvedItemWrapper): String {
        // A deliverable item that fell out is reported as unavailable, and every other item as
        // undeliverable.
        val reason = if (unresolvedItemWrapper.deliverable) {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_unavailable)
        } else {
            taltelinContext.applicationContext.getString(R.string.checkout_item_fallout_undeliverable)
        }

        // Commas are removed from the whole entry because the entries are joined with commas.
        return AnalyticStringFormatter.removeCommas(
            ";" + unresolvedItemWrapper.upc + ";;;;eVar37=" + reason +
                "|eVar49=" + unresolvedItemWrapper.cartItem.displayTitle + "|eVar50=" + unresolvedItemWrapper.cartItem.primaryCategoryName
        )
    }

    /**
     * Unlike the item fallout event, this one sets no myAction field, and it uses the checkout
     * category instead of products.
     */
    private fun sendUsageBannerAnalytics() {
        UsageAnalyticsBannerEvent(
            ItemFalloutConstants.REMOVE_AND_CONTINUE_EVENT,
            "unavailable items",
            ItemFalloutConstants.REMOVE_AND_CONTINUE_USAGE_CONTEXT
        ).addContextData("eventCategory", ItemFalloutConstants.CHECKOUT_EVENT_CATEGORY)
            .addContextData("initialNumberOfItems", initialNumberOfItems)
            .addContextData("finalNumberOfItems", initialNumberOfItems - unresolvedItemList.size)
            .addContextData("falloutCount", unresolvedItemList.size)
            .apply { if (basketID != null) addContextData("basketID", CartAnalyticsUtils.encodeBasketId(basketID)) }
            .addContextData("pageName", getState())
            .addContextData("products", buildProductsUsageAnalytics())
            .send(taltelinContext)
    }

    /**
     * The list is built from the removed items in order, one map per item, and it is empty when
     * nothing was removed.
     */
    private fun buildProductsUsageAnalytics(): ArrayList<HashMap<String, Any?>> {
        return ArrayList(
            unresolvedItemList.map {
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
