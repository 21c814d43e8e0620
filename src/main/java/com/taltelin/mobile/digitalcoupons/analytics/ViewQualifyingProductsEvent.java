package com.taltelin.mobile.digitalcoupons.analytics;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.couponqualifyingproducts.CouponQualifyingProductsUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Builds the Click Analytics for Digital Coupon Products List.
 *
 */
public class ViewQualifyingProductsEvent extends AnalyticsEvent {

    private final String pageName;
    private TaltelinContext taltelinContext;

    /**
     * Creates the Digital Coupon Products List analytics event and sends the server analytics.
     *
     * @param taltelinContext
     * @param activityName
     * @param componentName
     * @param itemIndx
     */
    public ViewQualifyingProductsEvent(TaltelinContext taltelinContext, String activityName,
        String componentName, int itemIndx) {
        // The activity name doubles as the page name that getState reports.
        this.pageName = activityName;
        this.taltelinContext = taltelinContext;

        // Context data is filled in here, at construction, so it is already present before any
        // later post call.
        putContextData("componentName", componentName);
        putContextData("itemIndex", itemIndx);
        putContextData("usageContext", CouponQualifyingProductsAnalyticsConstants.USAGE_CONTEXT_VIEW_QUALIFYING_PRODUCTS);

        // The server analytics event is sent from the constructor itself, so each construction
        // sends one event, whether or not post is ever called.
        CouponQualifyingProductsUsageAnalytics.INSTANCE.viewQualifyingProductsEvent(activityName,componentName, CouponQualifyingProductsAnalyticsConstants.USAGE_CONTEXT_VIEW_QUALIFYING_PRODUCTS,
            "start-navigate", "navigation", itemIndx)
            .sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public void post() {
        // The Adobe path runs only while the context still says it is in use, and the server event
        // above is sent either way.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
