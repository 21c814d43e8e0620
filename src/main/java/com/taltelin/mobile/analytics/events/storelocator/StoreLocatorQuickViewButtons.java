package com.taltelin.mobile.analytics.events.storelocator;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.storeLocator.StoreLocatorUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Handles analytics for quick view store detail buttons
 *
 */
public class StoreLocatorQuickViewButtons extends AnalyticsEvent {

    private Boolean isPharmacy;
    private TaltelinContext taltelinContext;

    /**
     * Usage analytics goes through sendServerAnalytics straight from the constructor, before post
     * is called.
     */
    public StoreLocatorQuickViewButtons(TaltelinContext taltelinContext, final String usageContext, Boolean isPharmacy) {
        this.isPharmacy = isPharmacy;
        this.taltelinContext = taltelinContext;

        putContextData("componentName", "store details");
        putContextData("usageContext",usageContext);
        StoreLocatorUsageAnalyticsEventFactory.buildQuickViewButtonEvent(usageContext).sendServerAnalytics(taltelinContext);
    }

    @Override
    public int getAnalyticsConfig() {
        // isPharmacy is a Boolean, so a null value throws here when unboxed.
        if(isPharmacy){
            return 1;
        }
        return super.getAnalyticsConfig();
    }

    /**
     * Only posts while the app still uses Adobe analytics
     */
    @Override
    public void post() {
        if(isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        return "app:stores:detail";
    }
}
