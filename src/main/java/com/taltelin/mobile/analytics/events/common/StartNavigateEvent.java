package com.taltelin.mobile.analytics.events.common;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Event used when a user clicks to navigate within the app in many components
 */
public class StartNavigateEvent extends AnalyticsEvent {

    private String mPageName;
    private TaltelinContext taltelinContext;

    /**
     * Constructor used for building Navigate Analytics Data.
     * @param taltelinContext  - TaltelinContext context
     * @param usageContext - String describing the goal of the user
     * @param componentName - String describing the source component that the user is navigating from
     * @param pageName - String describing the name of the page
     */
    public StartNavigateEvent(TaltelinContext taltelinContext, String usageContext, String componentName, String pageName) {
        // An index of 0 means no itemIndex is recorded, because commonInit only adds it when
        // positive.
        commonInit(taltelinContext, usageContext, componentName, pageName, 0);
    }

    /**
     * Constructor used for building Navigate Analytics Data.
     * @param taltelinContext  - TaltelinContext context
     * @param usageContext - String describing the goal of the user
     * @param componentName - String describing the source component that the user is navigating from
     * @param pageName - String describing the name of the page
     * @param itemIndex            - index in which the click was performed
     */
    public StartNavigateEvent(TaltelinContext taltelinContext, String usageContext,
                              String componentName, String pageName, int itemIndex) {
        commonInit(taltelinContext, usageContext, componentName, pageName, itemIndex);

    }

    /**
     * Sets fields, fills Adobe data and sends the server event right away; constructing is enough
     * to emit it.
     */
    private void commonInit(TaltelinContext taltelinContext, String usageContext, String componentName, String pageName, final int itemIndex) {
        mPageName = pageName;
        this.taltelinContext = taltelinContext;
        putContextData("usageContext", usageContext);
        putContextData("componentName", componentName);
        // Only positive indexes are recorded, so 0 and negatives leave the key out in both
        // outputs.
        if (itemIndex > 0) {
            putContextData("itemIndex", itemIndex);
        }
        String event;
        if ("exit store modal".equals(componentName)) {
            event = "exit-in-store";
        } else {
            event = "start-navigate";
        }

        // if in store search or view details
        if ("enter in store".equals(usageContext)) {
            event = "enter-in-store";
        } else if ("view details".equals(usageContext)) {
            event = "view-details";
        }

        // Copied to a final local so the anonymous class below can capture it.
        final String eventName = event;

        new UsageAnalyticsBannerEvent(eventName, componentName, usageContext) {
            {
                addContextData("eventCategory", "navigation");
                addContextData("pageName", pageName);
                if (itemIndex > 0) {
                    addContextData("itemIndex", itemIndex);
                }

                // Only exit store modal events send myAction, using the usage context as its
                // value.
                if ("exit store modal".equals(componentName)) {
                    addContextData("myAction", usageContext);
                }
            }
        }.sendServerAnalytics(taltelinContext);
    }

    @Override
    public String getState() {
        return mPageName;
    }

    @Override
    public void post() {
        // The Adobe post runs only while Adobe analytics is still in use; the server event is sent
        // regardless.
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
