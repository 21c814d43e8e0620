package com.taltelin.mobile.analytics.events.cart

import com.taltelin.mobile.analytics.events.purchasehistory.ReceiptInfo
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent
import com.taltelin.mobile.productcatalog.domain.Product
import com.taltelin.mobile.store.model.ShoppingContextType

/**
 * Usage Analytics for add all to cart event.
 * Wrapper of CartUsageAnalyticsEventFactory
 */
class AddAllToCartUsageAnalytics {

    /**
     * Builds the usage analytics event for adding all given products to the cart
     */
    fun buildAddAllToCartEvent(
        pageName: String?,
        scenarioName: String,
        componentName: String,
        usageAnalytics: String,
        myAction: String,
        productsInfoList: ArrayList<Product>,
        addedQuanitiy: HashMap<String, Int>,
        basketID: String,
        sendKpm: Boolean,
        countEligibleIneligibleItems: IntArray?,
        currentModality: ShoppingContextType,
        receiptInfo: ReceiptInfo? = null,
        orderId: String? = null
    ):
        UsageAnalyticsBannerEvent {

        // convert list of UPCs to an HashSEt
        val upcList = productsInfoList.map { it.upc }.toHashSet()

        // The event is built up here and returned unsent, so the caller decides when it goes out.
        val usageAnalyticsBannerEvent =
            UsageAnalyticsBannerEvent(scenarioName, componentName, usageAnalytics)

        usageAnalyticsBannerEvent.addContextData("eventCategory", "products")
        usageAnalyticsBannerEvent.addContextData("myAction", myAction)
        usageAnalyticsBannerEvent.addContextData("pageName", pageName)
        usageAnalyticsBannerEvent.addContextData("itemIndex", "addall")

        // The products payload uses the UPC set built above for its lookups, so duplicate UPCs in
        // the list collapse to one entry in that set.
        val productsList = CartUsageAnalyticsEventFactory.setProductListAddDataForMoveToCart(
            productsInfoList,
            upcList,
            addedQuanitiy,
            currentModality
        )
        usageAnalyticsBannerEvent.addContextData("products", productsList)

        // basket id
        usageAnalyticsBannerEvent.addContextData(
            "basketID",
            basketID
        )

        // When present, the array is read by position: index 0 is the eligible count and index 1
        // the ineligible count, so it needs at least two entries.
        if (countEligibleIneligibleItems != null) {
            usageAnalyticsBannerEvent.addContextData(
                "listToCartEligible",
                countEligibleIneligibleItems[0]
            )

            usageAnalyticsBannerEvent.addContextData(
                "listToCartIneligible",
                countEligibleIneligibleItems[1]
            )
        }

        // A true sendKpm adds kpm with the value false; when sendKpm is false the key is left out
        // entirely.
        if (sendKpm) {
            usageAnalyticsBannerEvent.addContextData("kpm", false)
        }

        // Receipt fields are only attached when the add-all comes with a receipt, so events
        // without one carry none of these keys.
        if (receiptInfo != null) {
            usageAnalyticsBannerEvent.addContextData("dateOfReceipt", receiptInfo.dateOfReceipt)
            usageAnalyticsBannerEvent.addContextData(
                "fulfillmentMethod", receiptInfo.fulfillmentMethod
            )
            usageAnalyticsBannerEvent.addContextData(
                "receiptStoreNumber", receiptInfo.storeNumber
            )
            usageAnalyticsBannerEvent.addContextData(
                "totalReceiptAmount", receiptInfo.totalReceiptAmount
            )
            usageAnalyticsBannerEvent.addContextData(
                "totalReceiptItems", receiptInfo.totalReceiptItems
            )
        }

        // An orderID key is only sent for a non-null orderId.
        if (orderId != null)
            usageAnalyticsBannerEvent.addContextData("orderID", orderId)

        return usageAnalyticsBannerEvent
    }
}
