package com.taltelin.mobile.analytics.events.checkout;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 *
 * CheckoutAllowAllSubstitutesEvent used from  checkout
 *
 */

public class CheckoutAllowAllSubstitutesEvent extends AnalyticsEvent  {

    private String action;
    private boolean allowSubstitutions;
    private String pageName;

	public CheckoutAllowAllSubstitutesEvent(TaltelinContext taltelinContext,
                                            boolean allowSubstitutions,
                                            String entryPoint,
                                            String pageName) {
		this.pageName = pageName;

		this.allowSubstitutions = allowSubstitutions;
		this.action = allowSubstitutions
                ? "allow substitutions"
                : "decline substitutions";

        // This local copy only shadows the field and holds the same text used as the usage
        // context.
        String action = this.action;
        // This produces "allowsubs_true" or "allowsubs_false".
        String substitutionsAnalyticsString = "allowsubs_" + Boolean.toString(allowSubstitutions);

        putContextData("app.event.primaryCategory", "checkout");
        // The event name uses a hyphenated form, for example "allow-substitutions", while the
        // usage context uses spaces, for example "allow substitutions".
        putContextData("app.event.eventInfo.eventName", getAppEvent());
        putContextData("componentName", entryPoint);
        putContextData("usageContext", action);
        putContextData("allowSubs", substitutionsAnalyticsString);

		// The same text is passed both as the action and as the usage context.
		new CheckoutAllowAllSubstitutesUsageAnalytics(
                getAppEvent(),
                entryPoint,
                this.action,
                action,
                pageName,
                substitutionsAnalyticsString).send(taltelinContext);
	}

    @Override
    public String getAction() {
        return action;
    }

    @Override
	public String getState() {
		return pageName;
	}

    /**
     * get action for app event
     * 
     * @return action
     */
    private String getAppEvent() {
        return allowSubstitutions
                ? "allow-substitutions"
                : "decline-substitutions";
    }

    @Override
    public String getChannel() {
        return "checkout";

    }
    /**
     * This is a non-static inner class, so each instance holds a reference to its enclosing event.
     */
    class CheckoutAllowAllSubstitutesUsageAnalytics extends UsageAnalyticsBannerEvent {

        CheckoutAllowAllSubstitutesUsageAnalytics(@NonNull final String appEvent,
                                                  final String actionLocation,
                                                  @NonNull final String action,
                                                  @NonNull final String usageContext,
                                                  final String pageName,
                                                  final String allowSubstitutionsAnalyticStringValue) {
            // The super call receives the usage context, not the action.
            super(appEvent, actionLocation, usageContext);

            addContextData("eventCategory", "checkout");
            addContextData("pageName", pageName);
            addContextData("myAction", action);
            addContextData("allowSubs", allowSubstitutionsAnalyticStringValue);
        }

    }
}
