package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Event used when a user clicks an external link
 */
public class ExternalLinkAnalyticsEvent extends AnalyticsEvent {
    /**
     * Used as the Adobe action and as myAction in the server event, so both report the same value.
     */
    public static final String EXIT_APP = "exit app";
    private TaltelinContext taltelinContext;
    private String pageName;


    /**
     * Constructor used for building ExternalLink Analytics Data.
     * @param taltelinContext  - TaltelinContext context
     * @param exitLink - link the user is leaving the app for
     * @param componentName - String describing the source component that the user is navigating from
     * @param usageContext - String describing the goal of the user
     */
    public ExternalLinkAnalyticsEvent(TaltelinContext taltelinContext,
            String exitLink, String componentName, String usageContext) {
        this.taltelinContext = taltelinContext;
        commonInit(taltelinContext, exitLink, componentName, usageContext, 0);
    }

    /**
     * Constructor used for building ExternalLink Analytics Data.
     * @param taltelinContext  - TaltelinContext context
     * @param exitLink - link the user is leaving the app for
     * @param componentName - String describing the source component that the user is navigating from
     * @param usageContext - String describing the goal of the user
     * @param itemIndex - index in which the click was performed
     */
    public ExternalLinkAnalyticsEvent(TaltelinContext taltelinContext,
            String exitLink, String componentName, String usageContext, int itemIndex) {
        // The field must be set before commonInit, because that method sends the server event
        // immediately.
        this.taltelinContext = taltelinContext;
        commonInit(taltelinContext, exitLink, componentName, usageContext, itemIndex);
    }

    /**
     * Constructor used for building ExternalLink Analytics Data.
     * @param taltelinContext  - TaltelinContext context
     * @param exitLink - link the user is leaving the app for
     * @param componentName - String describing the source component that the user is navigating from
     * @param usageContext - String describing the goal of the user
     * @param pageName - String describing the name of the page
     */
    public ExternalLinkAnalyticsEvent(TaltelinContext taltelinContext,
            String exitLink, String componentName, String usageContext, String pageName) {
        // pageName is assigned before commonInit, since the anonymous event reads it at
        // construction time; swapping these lines drops pageName from the server event.
        this.taltelinContext = taltelinContext;
        this.pageName = pageName;
        commonInit(taltelinContext, exitLink, componentName, usageContext, 0);
    }

    /**
     * Fills Adobe context data and also builds and sends the server event at once, so constructing
     * this object already sends one server event even if post is never called.
     */
    private void commonInit(TaltelinContext taltelinContext, final String exitLink, String componentName,
            final String usageContext, final int itemIndex) {
        putContextData("app.event.primaryCategory", "navigation");
        putContextData("app.event.eventInfo.eventName", "exit-app");
        putContextData("componentName", componentName);
        putContextData("exitLink", exitLink);
        putContextData("usageContext", usageContext);
        // Always recorded; the constructors without an index pass 0.
        putContextData("itemIndex", itemIndex);

        // The instance initializer block runs inside the anonymous subclass constructor, so the
        // context data below is added before sendServerAnalytics.
        new UsageAnalyticsBannerEvent("exit-app", componentName, usageContext) {
            {
                addContextData("eventCategory", "navigation");
                addContextData("exitLink", exitLink);
                addContextData("myAction", EXIT_APP);
                addContextData("itemIndex", itemIndex);

                // Only the pageName constructor sets this field; the other two leave it null and
                // the key is left out.
                if (ExternalLinkAnalyticsEvent.this.pageName != null) {
                    addContextData("pageName", ExternalLinkAnalyticsEvent.this.pageName);
                }
            }
        }.sendServerAnalytics(taltelinContext);
    }

    @Override
    public void post() {
        // The Adobe post happens only while the app still uses Adobe analytics; the server event
        // is sent regardless.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }

    @Override
    public String getState() {
        // Null unless built with the pageName constructor.
        return pageName;
    }

    @Override
    public String getAction() {
        return EXIT_APP;
    }
}
