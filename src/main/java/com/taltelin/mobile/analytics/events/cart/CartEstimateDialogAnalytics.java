package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Posts the analytic events related to cart estimate modal
 */
public class CartEstimateDialogAnalytics extends AnalyticsEvent{

    private TaltelinContext taltelinContext;

    /**
     * @param taltelinContext the context used to send the analytics
     */
    public CartEstimateDialogAnalytics(TaltelinContext taltelinContext){
        this.taltelinContext=taltelinContext;
        // This is sent while the object is being built, before and apart from post().
        CartUsageAnalyticsEventFactory.buildEstimatedSubtotalEvent().sendServerAnalytics(taltelinContext);

        putContextData("componentName", "cart");

        putContextData("usageContext", "estimated subtotal");
    }

    @Override
    public String getState() {
        return "app:shopping:cart";
    }

    @Override
    public void post() {
        if(isStillUsingAppAdobeAnalytics(taltelinContext)){
            super.post();
        }
    }
}
