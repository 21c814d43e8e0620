package com.taltelin.mobile.analytics.events.myaccount;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.myaccount.AccountUpdateUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Usage Analytic event for updating account.
 */
public class AccountUpdateEvent extends AnalyticsEvent {
	private final TaltelinContext taltelinContext;
    private final String pageName;

    /**
     * Analytic event for updating account preferences.
     */
    public AccountUpdateEvent(TaltelinContext taltelinContext, String componentName, String pageName, String accountSction) {
        super();
        this.taltelinContext = taltelinContext;
        this.pageName = pageName;
        putContextData("app.event.primaryCategory", "communications");
        putContextData("app.event.eventInfo.eventName", "update-preferences");
        putContextData("componentName", componentName);
        putContextData("usageContext", "update preferences");
        putContextData("accountSection", accountSction);

        // The server analytics event goes out in the constructor no matter what later happens with
        // post().
        AccountUpdateUsageAnalytics.accountUpdateEvent(componentName, pageName, accountSction).sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getState() {
        return pageName;
    }

    @Override
    public void post() {
        // Posting is gated on the context still reporting use of the app Adobe analytics;
        // otherwise only the server event above is recorded.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
