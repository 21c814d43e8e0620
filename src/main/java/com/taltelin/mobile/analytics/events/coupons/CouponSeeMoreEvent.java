package com.taltelin.mobile.analytics.events.coupons;

import androidx.annotation.VisibleForTesting;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.utils.CouponAnalytics;

/**
 * Tracks a user tapping the see more button on carousel card items in the coupons and products page.
 */
public class CouponSeeMoreEvent extends AnalyticsEvent {

    private String mPageName;
    private TaltelinContext taltelinContext;

    /**
     * Constructor
     * @param context TaltelinContext context
     * @param componentName - String representing the coupon carousel component where the see more was tapped.
     * @param couponAnalytics - CouponAnalytics object which holds analytics data necessary to be sent
     */
    public CouponSeeMoreEvent(TaltelinContext context, String componentName, CouponAnalytics couponAnalytics) {
        // couponAnalytics must be non-null; it is dereferenced here without a check.
        mPageName = couponAnalytics.getPageName();
        taltelinContext = context;

        // Product cards report "view more", all other sources report "see all available coupons".
        String usageContext = couponAnalytics.isFromProductCard() ?
                CouponAnalyticsValueConstants.COUPON_VIEW_MORE_UC :
                CouponAnalyticsValueConstants.COUPON_SEE_MORE_UC;

        putContextData("componentName", componentName);
        putContextData("usageContext", usageContext);

        sendUsageAnalyticsEvent(context, couponAnalytics, usageContext);
    }

    @VisibleForTesting
    void sendUsageAnalyticsEvent(TaltelinContext context, CouponAnalytics couponAnalytics, String usageContext) {
        // The Adobe data uses the componentName argument, but this server event uses the component
        // name from couponAnalytics, so the two can differ.
        UsageAnalyticsBannerEvent usageEvent = CouponUsageAnalyticsEvents.buildCouponSeeMoreEvent(
                "start-navigate", couponAnalytics.getComponentName(),
                usageContext, CouponAnalyticsValueConstants.COUPON_NAVIGATION, mPageName, couponAnalytics.getItemIndex() + 1);
        usageEvent.sendServerAnalytics(context);
    }

    @Override
    public String getState() {
        // Returns the same as returning mPageName directly, since both branches give null or the
        // name.
        if (mPageName != null) {
            return mPageName;
        }
        return null;
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
