/*
 * Reports a failed request twice over. The constructor fills the inherited context data with an
 * "error" primary category, a fixed event name, and an "l1" value built from four things: the
 * default error category, a "status: message" description, the request name and the error code. It
 * then builds a banner event from the same values and calls send on it right away. post() passes
 * on to the inherited post only when the inherited check on the stored context passes, so the
 * banner event goes out even when post() is skipped.
 */
package com.taltelin.mobile.analyticsmanager.HttpErrorEvent;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.domain.TaltelinErrorData;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

import java.util.Collections;

/**
 * An error of a request made through the web service invoker: its error code, the request, and
 * the status and message it failed with. Sends the usage analytics event when built; post()
 * reports it to Adobe.
 */
public class ErrorEvent extends AnalyticsEvent {

    private static final String EVENT_NAME = "non-customer-facing-service-error";
    private static final String ACTION = "non customer facing service error";

    private final TaltelinContext taltelinContext;

    public ErrorEvent(TaltelinContext taltelinContext, int errorCode, String requestName, String status,
                      String message) {
        this.taltelinContext = taltelinContext;
        String errorCategory = ErrorEventConstants.ERROR_DEFAULT.toString();
        // Null parts become the text "null", so status "500" with message null gives "500: null".
        String description = status + ": " + message;

        putContextData("app.event.primaryCategory", "error");
        putContextData("app.event.eventInfo.eventName", EVENT_NAME);
        putContextData("l1", ErrorEventUtils.buildL1Value(errorCategory, description, requestName, errorCode));

        TaltelinErrorData errorData =
                new TaltelinErrorData(errorCategory, description, requestName, String.valueOf(errorCode));
        new UsageAnalyticsBannerEvent(EVENT_NAME, "", "")
                .addContextData("eventCategory", "error")
                .addContextData("myAction", ACTION)
                .addContextData("errors", Collections.singletonList(errorData))
                .send(taltelinContext);
    }

    @Override
    public String getAction() {
        return ACTION;
    }

    @Override
    public void post() {
        if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
            super.post();
        }
    }
}
