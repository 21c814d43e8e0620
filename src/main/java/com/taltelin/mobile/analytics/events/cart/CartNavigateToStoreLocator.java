package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Posts the analytic event when the store locator is accessed from the cart screen
 */
public class CartNavigateToStoreLocator extends AnalyticsEvent {

    private TaltelinContext taltelinContext;

    /**
     * get the locator analytics
     * @param taltelinContext the context used to send the analytics
     */
    public CartNavigateToStoreLocator(TaltelinContext taltelinContext){
        this.taltelinContext=taltelinContext;
        // This is sent while the object is being built, before and apart from post().
        CartUsageAnalyticsEventFactory.buildCartNavigateToClicklistStoreLocator().sendServerAnalytics(taltelinContext);

        putContextData("componentName", "cart");

        putContextData("usageContext", "clicklist storelocator");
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
