package com.taltelin.mobile.analytics.events.cart;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.cart.CartUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 *
 * This class manages the cart sync (refresh) event.
 *
 *
 */
public class CartSync extends AnalyticsEvent {

    private TaltelinContext taltelinContext;
    /**
     * Constructor to be used to create an CartSync.
     *
     */
    public CartSync(TaltelinContext taltelinContext) {
        super();

        this.taltelinContext = taltelinContext;

        // Only the server-side analytics path is used here, and it fires during construction. The
        // Adobe post is gated separately in post().
        CartUsageAnalyticsEventFactory.buildCartSyncEvent().sendServerAnalytics(taltelinContext);
        putContextData("componentName", "cart");
        putContextData("usageContext", "refresh");
    }

    @Override
    public void post() {
        // Adobe reporting is skipped once the app no longer uses app Adobe analytics.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getChannel() {
        return "cart";
    }

    @Override
    public String getState() {
        return "app:shopping:cart";
    }
}
