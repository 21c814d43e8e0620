package com.taltelin.mobile.analytics.events.myaccount;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.myaccount.AccountUpdateUsageAnalytics;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Event to denote an error while updating the account.
 */
public class AccountUpdateErrorEvent extends AnalyticsEvent {
    private final String pageName;
    private final TaltelinContext taltelinContext;

    /**
     * The server analytics event is sent from the constructor, so it goes out even when post()
     * later drops the context-data event.
     */
    public AccountUpdateErrorEvent(TaltelinContext taltelinContext, String componentName,
            String pageName, String errorName, String errorMessage) {
        super();
        this.pageName = pageName;
        this.taltelinContext = taltelinContext;
        putContextData("app.event.primaryCategory", "error");
        putContextData("app.event.eventInfo.eventName", "log-error");
        putContextData("componentName", componentName);
        putContextData("usageContext", "log error");
        putContextData("errorName", errorName);
        putContextData("errorMessage", errorMessage);
        
        // getAction() is called here from the constructor, so a subclass override must not depend
        // on fields that subclass sets.
        AccountUpdateUsageAnalytics.accountUpdateErrorEvent(componentName, pageName, errorName,
                        errorMessage, getAction())
                .sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // Context-data posting is skipped unless the context still reports use of the app Adobe
        // analytics; the server event is unaffected.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        // The page name passed by the caller becomes the state, so every caller decides which
        // screen it reports.
        return pageName;
    }

    @Override
    public String getAction() {
        return "error";
    }
}
