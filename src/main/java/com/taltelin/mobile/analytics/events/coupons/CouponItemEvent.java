package com.taltelin.mobile.analytics.events.coupons;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analytics.events.util.CouponAnalyticUtil;
import com.taltelin.mobile.analytics.events.util.ProductAnalyticUtil;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import java.util.Collections;

/**
 * Handles analytic tracking of user interaction with a coupon such as loading or removing a coupon
 * from my coupons
 */
public class CouponItemEvent extends AnalyticsEvent {

    /**
     * Sets getAction's result; a null action makes it return null.
     */
    private final Action mAction;
    private String mPageName;
    private String productString;
    private String productSearchId;

    /**
     * Complete Constructor.  Pass in an enum Action for performing an action on a coupon.
     * @param context TaltelinContext context
     * @param action              - Action enum for actions performed on a coupon
     * @param coupon              - coupon to send info for
     * @param couponAnalytics      - CouponAnalytics object which holds analytics data necessary to be sent
     */
    public CouponItemEvent(TaltelinContext context, Action action,
            Coupon coupon, @NonNull CouponAnalytics couponAnalytics) {
        this.mAction = action;
        // -2 is passed on when the action is not Loaded; Loaded always replaces it with 1 or 2.
        int layoutType = -2;
        boolean isFavorite = false;
        mPageName = couponAnalytics.getPageName();
        // A null coupon skips everything, so no context data is set and no server event is sent;
        // only the page name is kept.
        if (coupon != null) {
            String eventType;
            String usageContext;
            if (mAction == Action.Loaded) {
                eventType = couponAnalytics.isFromSearch() ? CouponAnalyticsValueConstants.COUPON_LOAD_FROM_SEARCH_EVENT
                        : CouponAnalyticsValueConstants.COUPON_LOAD_EVENT;
                usageContext = CouponAnalyticsValueConstants.COUPON_LOAD_CARD_UC;
            } else {
                eventType = CouponAnalyticsValueConstants.COUPON_REMOVE_EVENT;
                usageContext = CouponAnalyticsValueConstants.COUPON_REMOVE_CARD_UC;
            }
            // Empty string when no product analytic exists, so productSearchID is never null from
            // here.
            productSearchId = couponAnalytics.getProductAnalytic() != null ? couponAnalytics.getProductAnalytic().getProductSearchId() : "";
            putContextData("couponList", CouponAnalyticUtil.getCouponListValue(coupon));
            putContextData("app.event.primaryCategory", CouponAnalyticsValueConstants.COUPON_CATEGORY);
            putContextData("app.event.eventInfo.eventName", eventType);
            putContextData("componentName", couponAnalytics.getComponentName());
            putContextData("usageContext", usageContext);
            // The index is stored 1-based: index 0 is sent as 1, and -1 means none.
            if (couponAnalytics.getItemIndex() > -1) {
                putContextData("itemIndex", couponAnalytics.getItemIndex() + 1);
            }

            if (mAction == Action.Loaded) {
                // prepare product data
                if (couponAnalytics.getProduct() != null) {
                    // Product data is built only for loads with a product, so getProducts stays
                    // null otherwise.
                    isFavorite = ProductAnalyticUtil.isFavoriteProduct(couponAnalytics.getProduct().getUpc(), context);
                    productString = ProductAnalyticUtil.buildProductLoadCoupon(couponAnalytics.getProduct(), coupon, couponAnalytics.getProductAnalytic(),
                            couponAnalytics, isFavorite);
                }
                if (couponAnalytics.isFromCouponsFilter()) {
                    putContextData("tabName", couponAnalytics.getComponentName());
                    putContextData("clicklistOffers", couponAnalytics.isClicklistFilterEnabled());
                    putContextData("numberOfItemsPerRow", 1);
                }
                if (couponAnalytics.isFromSearch()) {
                    putContextData("searchTerm", couponAnalytics.getSearchTerm());
                    if (couponAnalytics.getSearchType() != null) {
                        putContextData("searchType", couponAnalytics.getSearchType().getAnalyticValue());
                    }
                    putContextData("resultType", couponAnalytics.isFromProduct() ? "products" : "coupons");
                }
                // Uses reference comparison on component names, so it matches only when the same
                // string instance is passed. A small device or those components give 1, anything
                // else gives 2.
                layoutType = (LayoutTypeSpecifications.isThisDeviceSmall(context.getApplicationContext())
                        || couponAnalytics.getComponentName() == "home"
                        || couponAnalytics.getComponentName() == "product details"
                        || couponAnalytics.getComponentName() == "home hero") ? 1 : 2;
            }

            // Sends the server event during construction; the Adobe post is separate.
            sendUsageAnalyticEvent(context, coupon, couponAnalytics, layoutType, CouponAnalyticsValueConstants.COUPON_CATEGORY, eventType, usageContext, isFavorite);
        }
    }

    @VisibleForTesting
    void sendUsageAnalyticEvent(TaltelinContext context, Coupon coupon, @NonNull CouponAnalytics
            couponAnalytics, final int layoutType, String myAction,
            String eventName, String usageContext, boolean isFavorite) {
        // Also adds 1 to the item index, but with no -1 guard, so -1 becomes 0 and the builder
        // then leaves itemIndex out.
        UsageAnalyticsBannerEvent usageEvent = CouponUsageAnalyticsEvents
                .buildCouponItemEvent(eventName, couponAnalytics.getComponentName(),
                        usageContext, myAction, getAction(), couponAnalytics.getItemIndex() + 1,
                        Collections.singletonList(coupon), couponAnalytics, layoutType, mPageName, true,
                        mAction == Action.Loaded,
                        isFavorite,
                        productSearchId);
        usageEvent.sendServerAnalytics(context);
    }

    @Override
    public String getAction() {
        if (mAction == Action.Loaded) {
            return CouponAnalyticsValueConstants.COUPON_LOAD_CARD_UC;
        } else if (mAction == Action.Removed) {
            return CouponAnalyticsValueConstants.COUPON_REMOVE_CARD_UC;
        } else {
            // Reached only when the action is null.
            return null;
        }
    }

    @Override
    public String getState() {
        return mPageName;
    }

    @Override
    public String getProducts() {
        return productString;
    }

    /**
     * Enum constant which will designate the type of action occurring for coupon analytics tracking.
     * Has Loaded and Removed values.
     */
    public enum Action {
        /**
         * Enum value defines when the user is loading a coupon
         */
        Loaded,
        /**
         * Enum value defines when the user is removing a coupon
         */
        Removed,
    }
}
