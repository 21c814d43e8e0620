package com.taltelin.mobile.analyticsmanager.couponqualifyingproducts

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent

/**
 * Builds the usage analytics events of a coupon's qualifying products.
 */
object CouponQualifyingProductsUsageAnalytics {

    /**
     * The user opened the products that qualify for a coupon.
     *
     * @param pageName the page the products were opened from
     * @param componentName the component they were opened from
     * @param usageContext what the user did
     * @param eventName the scenario name
     * @param eventCategory the category of the event
     * @param itemIndex position of the coupon
     */
    fun viewQualifyingProductsEvent(
        pageName: String?,
        componentName: String,
        usageContext: String,
        eventName: String,
        eventCategory: String,
        itemIndex: Int
    ): UsageAnalyticsBannerEvent =
        UsageAnalyticsBannerEvent(eventName, componentName, usageContext)
            .addContextData("eventCategory", eventCategory)
            .addContextData("myAction", usageContext)
            .addContextData("pageName", pageName)
            .addContextData("itemIndex", itemIndex)
}
