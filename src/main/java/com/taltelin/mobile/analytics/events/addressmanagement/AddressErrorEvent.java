package com.taltelin.mobile.analytics.events.addressmanagement;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;

import org.apache.commons.lang3.StringUtils;

public class AddressErrorEvent extends AnalyticsEvent {
	private final TaltelinContext taltelinContext;

	public AddressErrorEvent(TaltelinContext taltelinContext, String errorDescription, String errorUrl) {
		this.taltelinContext = taltelinContext;

		putContextData("app.event.primaryCategory", "error");
		putContextData("app.event.eventInfo.eventName", "log-error");
		putContextData("componentName", "delivery address");
		putContextData("usageContext", "log error");
		putContextData("errorMessage", errorDescription);
		putContextData("errorName", "delivery address error");
		// An empty or null URL leaves the key out instead of sending a blank value.
		if (!StringUtils.isEmpty(errorUrl)) {
			putContextData("errorServiceURL", errorUrl);
		}

		// The server usage event is sent when the event is constructed; post() only controls the
		// Adobe path.
		new AddressErrorUsageEvent(errorDescription, errorUrl).sendServerAnalytics(taltelinContext);
	}

	@Override
	public void post() {
		if (isStillUsingAppAdobeAnalytics(taltelinContext)) {
			super.post();
		}
	}

	@Override
	public String getAction() {
		return "error";
	}

	@Override
	public String getChannel() {
		return "checkout";
	}

	public static class AddressErrorUsageEvent extends UsageAnalyticsBannerEvent {

		public AddressErrorUsageEvent(String errorMessage, String errorUrl) {
			super(
					"log-error",
					"delivery address",
					"log error");

			addContextData("eventCategory", "error");
			addContextData("errorMessage", errorMessage);
			addContextData("errorName", "delivery address error");
			// The page name is fixed, so this usage event always reports the edit-address page,
			// whichever screen raised the error.
			addContextData("pageName", "app:checkout:delivery-address:edit-address");

			if (!StringUtils.isEmpty(errorUrl)) {
				addContextData("errorServiceURL", errorUrl);
			}
		}
	}
}
