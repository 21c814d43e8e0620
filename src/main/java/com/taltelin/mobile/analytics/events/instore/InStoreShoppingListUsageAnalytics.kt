package com.taltelin.mobile.analytics.events.instore

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.util.StringUtil
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import javax.inject.Inject

/**
 * Stateless builder of analytics events for in-store shopping list screens; each call returns a
 * new event.
 */
class InStoreShoppingListUsageAnalytics @Inject constructor() {

    /**
     * Builds a [UsageAnalyticsBannerEvent] for shopping list navigation
     *
     * @param pageName the name of the page where the event originated
     */
    fun buildShoppingListNavigationAnalyticsEvent(
        eventCategory: String,
        scenarioName: String,
        componentName: String,
        usageAnalytics: String,
        numberOfLists: String,
        pageName: String,
        itemPosition: Int
    ): UsageAnalyticsBannerEvent {
        val analytic = UsageAnalyticsBannerEvent(scenarioName, componentName, usageAnalytics)
        analytic.addContextData("eventCategory", eventCategory)
        analytic.addContextData("pageName", pageName)
        // numberOfLists is already a String, so toString leaves the value as passed.
        analytic.addContextData("listToolValue", numberOfLists.toString())
        analytic.addContextData("primaryList", true)
        // A negative position means no item index is known, so the key is left out; otherwise the
        // zero-based position becomes one-based, e.g. 0 is sent as 1.
        if (itemPosition >= 0) {
            analytic.addContextData("itemIndex", itemPosition + 1)
        }
        return analytic
    }

    /**
     * Builds a [UsageAnalyticsBannerEvent] to fire for when an item is successfully added to the shopping list
     *
     * @param pageName the name of the page where the event originated
     */
    fun buildShoppingListSuccessfulAddAnalyticsEvent(
        eventCategory: String,
        scenarioName: String,
        componentName: String,
        usageAnalytics: String,
        pageName: String,
        listToolValue: String
    ): UsageAnalyticsBannerEvent {
        val analytic = UsageAnalyticsBannerEvent(scenarioName, componentName, usageAnalytics)
        analytic.addContextData("eventCategory", eventCategory)
        analytic.addContextData("pageName", pageName)
        analytic.addContextData("listToolValue", listToolValue)
        return analytic
    }

    /**
     * Builds a [UsageAnalyticsBannerEvent] to fire for adding to the shopping list.
     *
     * @param eventCategory the category of analytic
     * @param eventName the name of the event
     * @param componentName the name of the component of the event
     * @param pageName the name of the page where the event originated
     * @param selectedCategory the name of the selected shopping category
     */
    fun buildAddItemUsageAnalyticsEvent(
        eventCategory: String,
        eventName: String,
        componentName: String,
        usageContext: String,
        myAction: String,
        itemsList: List<ShoppingListItem>?,
        itemAddedFromCart: Boolean,
        analytic: ProductAnalytic?,
        sendKpm: Boolean,
        pageName: String,
        selectedCategory: String
    ): UsageAnalyticsBannerEvent = UsageAnalyticsBannerEvent(
        eventName, componentName, usageContext).apply {
        addContextData("eventCategory", eventCategory)
        addContextData("myAction", myAction)
        addContextData("pageName", pageName)
        // Items added from the cart all at once are tagged "addall" in place of a numeric
        // position.
        if (itemAddedFromCart) {
            addContextData("itemIndex", "addall")
        }
        // itemsList must not be null here; a null list throws before the event is returned.
        addContextData("products", getProductData(itemsList!!, analytic, selectedCategory))
        // The top-level "kpm" flag is only added when requested and when a product analytic is
        // present; it is true when monetization details exist.
        if (sendKpm) {
            analytic?.let { addData("kpm", analytic.monetizationDetails != null) }
        }
    }

    /**
     * Builds one map per shopping list item, in list order; an empty list yields an empty products
     * array.
     */
    private fun getProductData(
        itemsList: List<ShoppingListItem>,
        monetizationInfo: ProductAnalytic?,
        selectedCategory: String
    ): ArrayList<HashMap<String, Any?>> {
        val products = ArrayList<HashMap<String, Any?>>()
        for (shoppingListItem in itemsList) {
            val productData = HashMap<String, Any?>()
            productData["category"] = shoppingListItem.categoryName
            productData["name"] = shoppingListItem.name
            productData["numberOfUnits"] = shoppingListItem.quantity
            productData["listInput"] = getListInput(shoppingListItem)
            // An empty selected category is left out rather than sent as a blank value.
            if (StringUtil.isNotEmpty(selectedCategory)) {
                productData["selectedCategory"] = selectedCategory
            }
            getWeeklyAdInfo(productData, shoppingListItem, monetizationInfo)
            // The same product analytic is applied to every item, so all items share its
            // monetization values.
            monetizationInfo?.let { getMonetizationInfo(it, productData) }

            products.add(productData)
        }
        return products
    }

    /**
     * Any item type other than weekly ad or product is reported as "freeform".
     */
    fun getListInput(item: ShoppingListItem): String {
        return if (item.itemType == ShoppingListItemType.WEEKLY_AD) {
            "weekly ad"
        } else if (item.itemType == ShoppingListItemType.PRODUCT) {
            "product"
        } else {
            "freeform"
        }
    }

    private fun getWeeklyAdInfo(
        productData: HashMap<String, Any?>,
        shoppingListItem: ShoppingListItem,
        monetizationInfo: ProductAnalytic?
    ): HashMap<String, Any?> {
        if (shoppingListItem.itemType == ShoppingListItemType.WEEKLY_AD) {
            // The cast relies on every WEEKLY_AD item being a WeeklyAdShoppingListItem; any other
            // class with that type throws ClassCastException.
            val weeklyAdItem: WeeklyAdItem = (shoppingListItem as WeeklyAdShoppingListItem).weeklyAdItem
            productData["flyerID"] = weeklyAdItem.circularId
            productData["flyerItemID"] = weeklyAdItem.itemId
            // The weekly ad view is only recorded when both the product analytic and its
            // weeklyAdView are non-null.
            monetizationInfo?.let {
                monetizationInfo.weeklyAdView?.let {
                    val productAnalytic = monetizationInfo
                    val weeklyAdView = productAnalytic.weeklyAdView
                    productData["weeklyAdView"] = weeklyAdView!!
                }
            }
        }
        // Writes into the given map as well as returning it; callers may ignore the return value.
        return productData
    }

    private fun getMonetizationInfo(monetizationInfo: ProductAnalytic, productData: HashMap<String, Any?>) {
        val monetizationDetails = monetizationInfo.monetizationDetails
        val monetanisedLabel = (monetizationDetails != null)
        productData["kpm"] = monetanisedLabel

        // Payload and impression id are only added for monetized products, so non-monetized items
        // carry just kpm = false.
        if (monetanisedLabel) {
            val monetizationPayload = monetizationDetails!!.monetizationPayload
            productData["monetization_payload"] = monetizationPayload

            val impressionId = monetizationDetails.impressionId
            productData["impression_id"] = impressionId
        }
    }
}
