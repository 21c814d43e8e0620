package com.taltelin.mobile.analytics.events;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.app.ApplicationUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Contains specific information to analytics framework for a generic error.
 * Also sends the error to server usage analytics.
 */
public class GenericErrorEvent extends AnalyticsEvent {
	private TaltelinContext taltelinContext;
	private String channel;

	/**
	 * Building this event sends the server usage analytics event at once, so each construction
	 * reports the error one time, even if post() is never called.
	 */
	public GenericErrorEvent(TaltelinContext taltelinContext, String errorDescription, String errorName, String errorUrl,
			String componentName, String channel, int loadTime, String localStores) {
		super();
		this.taltelinContext = taltelinContext;
		this.channel = channel;

		putContextData("app.event.primaryCategory", "error");
		putContextData("app.event.eventInfo.eventName", "log-error");
		putContextData("componentName", componentName);
		putContextData("errorMessage", errorDescription);
		putContextData("errorName", errorName);
		putContextData("errorServiceURL", errorUrl);
		putContextData("usageContext", "log error");
		// The channel is stored both as "ch" context data and as the value getChannel returns.
		putContextData("ch", this.channel);

		//Adding to Server Usage Analytics
		ApplicationUsageAnalyticsEventFactory.buildGenericErrorEvent(
				componentName,
				errorDescription,
				errorName,
				errorUrl).sendServerAnalytics(taltelinContext);
	}

	@Override
	public void post() {
		// Adobe posting depends on the context, but the server analytics call in the constructor
		// always happens.
		if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
			super.post();
		}
	}

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public String getAction() {
		return "error";
	}
};
