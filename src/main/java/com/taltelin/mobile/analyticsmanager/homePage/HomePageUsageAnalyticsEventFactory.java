package com.taltelin.mobile.analyticsmanager.homePage;

import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Static builders for home page analytics events. All of them report the page name "app:home".
 */
public class HomePageUsageAnalyticsEventFactory {

    public static UsageAnalyticsBannerEvent buildSwipeItemEvent(String componentName, int tileIndex) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("swipe-item", componentName, "swipe item");
        event.addContextData("pageName", "app:home");
        // The tile index is sent as a string and as given, unlike the coupon index below.
        event.addContextData("itemIndex", Integer.toString(tileIndex));
        event.addContextData("eventCategory", "tool");
        return event;
    }

    public static UsageAnalyticsBannerEvent buildStartMyListViewMoreItemsEvent() {
        return getViewMoreItemsEventFor("start my list");
    }

    public static UsageAnalyticsBannerEvent buildStartMyCartViewMoreItemsEvent() {
        return getViewMoreItemsEventFor("start my cart");
    }

    public static UsageAnalyticsBannerEvent buildSaleItemsForYouViewAllSaleItemsEvent() {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate", "sale items", "view sale items");
        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", "app:home");
        return event;
    }

    /**
     * Unlike the sibling navigation events, this one sets no eventCategory.
     */
    public static UsageAnalyticsBannerEvent buildDigitalCouponsForYouViewAllCouponsEvent() {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate", "digital coupons just for you","view all coupons");
        event.addContextData("pageName", "app:home");
        return event;
    }

    /**
     * The coupon must be non-null, because all of its fields are read unconditionally.
     */
    public static UsageAnalyticsBannerEvent buildDigitalCouponsForYouViewCouponEvent(Coupon coupon, int index) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("coupon-view", "digital coupons just for you","view coupon");
        event.addContextData("pageName", "app:home");
        event.addContextData("eventCategory", "coupons");
        // Converts the zero-based adapter index to a one-based position, so index 0 is reported as
        // 1.
        event.addContextData("itemIndex", index+1);
        event.addContextData("couponID", coupon.getId());
        event.addContextData("couponBrand", coupon.getBrandName());
        event.addContextData("couponDesc", coupon.getDescription());
        event.addContextData("couponCategory", coupon.getCategory());
        event.addContextData("couponValue", coupon.getValue());

        return event;
    }

    /**
     * Shared by the "start my list" and "start my cart" events, which differ only in the component
     * name.
     */
    private static UsageAnalyticsBannerEvent getViewMoreItemsEventFor(String component) {
        UsageAnalyticsBannerEvent event = new UsageAnalyticsBannerEvent("start-navigate", component, "view more items");
        event.addContextData("eventCategory", "navigation");
        event.addContextData("pageName", "app:home");
        return event;
    }
}
