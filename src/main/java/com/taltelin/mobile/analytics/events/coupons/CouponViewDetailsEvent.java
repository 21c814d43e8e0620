package com.taltelin.mobile.analytics.events.coupons;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analytics.events.util.ProductAnalyticUtil;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.Collections;

/**
 * Builds the coupon-view analytics event and, when both coupon and analytics are present, also
 * sends the usage-analytics version from the constructor itself.
 */
public class CouponViewDetailsEvent extends AnalyticsEvent {
    private static final String COMPONENT_NAME = "componentName";

    private String        mPageName;
    private String        mProductString;
    private String 		  productSearchId;
    private TaltelinContext taltelinContext;

    /**
     * Default Constructor for handling implicit Viewing Coupon Details.
     *
     * @param taltelinContext TaltelinContext
     * @param coupon Coupon
     * @param analytics CouponAnalytics
     */
    public CouponViewDetailsEvent(TaltelinContext taltelinContext, Coupon coupon, CouponAnalytics analytics) {
        // Without an explicit usage context the event is reported as "view coupon".
        this(taltelinContext, coupon, analytics, "view coupon");
    }

    /**
     * For handling explicitly viewing a coupon with the given usage context.
     *
     * @param taltelinContext TaltelinContext
     * @param coupon Coupon
     * @param analytics CouponAnalytics
     * @param usageContext String
     */
    public CouponViewDetailsEvent(TaltelinContext taltelinContext, Coupon coupon, CouponAnalytics analytics, String usageContext) {
        super();

        this.taltelinContext = taltelinContext;
        // The page name is kept even when the coupon is null, so getState still reports it.
        mPageName = analytics != null ? analytics.getPageName() : null;

        // With a null coupon or analytics object no context data is added and no usage event is
        // sent.
        if ((null != coupon) && (null != analytics)) {
            String eventName;
            int selectedItems;
            boolean isFavoriteItem = false;

            if (analytics.isFromSearch()) {
                eventName = "coupon-view-from-search";
            } else {
                  eventName = "coupon-view";
            }
            String resultType = "coupons";


            putContextData("app.event.primaryCategory", "coupons");
            putContextData("app.event.eventInfo.eventName", eventName);
            putContextData(COMPONENT_NAME, analytics.getComponentName());
            putContextData("usageContext", usageContext);
            putContextData("couponList",  CouponAnalyticUtil.getCouponListValue(coupon));
            // A negative item index means no position is known; the reported index is 1-based, so
            // index 0 is sent as 1.
            if (analytics.getItemIndex() > -1) {
                putContextData("itemIndex", analytics.getItemIndex() + 1);
            }

            if (null != analytics.getProduct()) {
                // The favourite flag is only computed when a product is attached; otherwise it
                // stays false for both the product string and the usage event.
                isFavoriteItem = ProductAnalyticUtil.isFavoriteProduct(analytics.getProduct().getUpc(), taltelinContext);
                mProductString = ProductAnalyticUtil.buildProductViewCoupon(analytics.getProduct(), analytics.getProductAnalytic(), analytics, isFavoriteItem);
            }

            if (analytics.isFromSearch()) {
                // The search id must be set before sendUsageAnalyticsEvent runs at the end of the
                // constructor, because that call reads the field.
                this.productSearchId = analytics.getProductAnalytic() != null ? analytics.getProductAnalytic().getProductSearchId() : "";
                putContextData("searchTerm", analytics.getSearchTerm());
                if (null != analytics.getSearchType()) {
                    putContextData("searchType", analytics.getSearchType().getAnalyticValue());
                }
                // A search result that came from a product reports "products"; otherwise it keeps
                // "coupons".
                resultType = analytics.isFromProduct() ? "products" : resultType;
                putContextData("resultType", resultType);
            }

            // Small devices and single-column placements count as one item per row, all others as
            // two.
            if (LayoutTypeSpecifications.isThisDeviceSmall(taltelinContext.getApplicationContext())
                    || "home".equals(analytics.getComponentName())
                    || "product details".equals(analytics.getComponentName())
                    || "home hero".equals(analytics.getComponentName())) {
                selectedItems = 1;
            } else {
                selectedItems = 2;
            }

            if (analytics.isFromCouponsFilter()) {
                putContextData("tabName", analytics.getComponentName());
                putContextData("clicklistOffers", analytics.isClicklistFilterEnabled());
                putContextData("numberOfItemsPerRow",  selectedItems);
            }

            sendUsageAnalyticsEvent(taltelinContext, coupon, analytics, eventName, selectedItems, usageContext, isFavoriteItem);
        }
    }

    @VisibleForTesting
    void sendUsageAnalyticsEvent(TaltelinContext taltelinContext, Coupon coupon, CouponAnalytics analytics, String eventName, int selectedItems, String usageContext, boolean isFavoriteItem) {
        // The index is sent as getItemIndex() + 1 even when it is -1, so an unknown position
        // arrives here as 0.
        CouponUsageAnalyticsEvents.buildCouponViewDetailsEvent(eventName, analytics.getComponentName(), usageContext, "coupons", mPageName, analytics.getItemIndex()  + 1, Collections.singletonList(coupon), analytics, selectedItems, isFavoriteItem, productSearchId).sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getProducts() {
       return mProductString;
    }

    @Override
    public String getState() {
        return mPageName;
    }

    @Override
    public void post() {
        // The older analytics path is posted only while the context still reports using it; the
        // usage event has already been sent either way.
        if (isStillUsingAppAdobeAnalytics(this.taltelinContext)) {
            super.post();
        }
    }
}
