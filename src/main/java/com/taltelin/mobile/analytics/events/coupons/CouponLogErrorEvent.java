package com.taltelin.mobile.analytics.events.coupons;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Event used to log errors relating to coupon actions.
 */
public class CouponLogErrorEvent extends AnalyticsEvent {
    /**
     * Used only by post, to decide whether Adobe posting still applies.
     */
    private TaltelinContext taltelinContext;

    /**
     * Constructor used to log errors relating to coupon actions
     * @param context TaltelinContext context
     * @param errorMessage - Message associated with the error
     * @param componentName - Component that originates this error
     */
    public CouponLogErrorEvent(TaltelinContext context, String errorMessage, String componentName) {
        this.taltelinContext = context;

        putContextData("app.event.primaryCategory", CouponAnalyticsValueConstants.COUPON_ERROR_CATEGORY);
        putContextData("app.event.eventInfo.eventName", CouponAnalyticsValueConstants.COUPON_ERROR_EVENT);
        putContextData("componentName", componentName);
        putContextData("usageContext", CouponAnalyticsValueConstants.COUPON_LOG_ERROR_UC);
        putContextData("errorName", CouponAnalyticsValueConstants.COUPON_ERROR_NAME);
        putContextData("errorMessage", errorMessage);

        // The server event is built and sent inside the constructor, so each instance sends once
        // even without post.
        UsageAnalyticsBannerEvent usageEvent = CouponUsageAnalyticsEvents.buildCouponErrorEvent(
                CouponAnalyticsValueConstants.COUPON_ERROR_EVENT, componentName,
                CouponAnalyticsValueConstants.COUPON_LOG_ERROR_UC, CouponAnalyticsValueConstants.COUPON_ERROR_CATEGORY,
                getAction(), errorMessage, CouponAnalyticsValueConstants.COUPON_ERROR_NAME);

        usageEvent.sendServerAnalytics(context);
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getAction() {
        return CouponAnalyticsValueConstants.COUPON_LOG_ERROR_UC;
    }
}
