package com.taltelin.mobile.analytics.events.addressmanagement;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.http.HttpUtil;

public class DeliveryEligibilityEvent extends AnalyticsEvent {
	private String pageName;

	public DeliveryEligibilityEvent(
			TaltelinContext taltelinContext,
			boolean eligible,
			String errorMessage,
			String deliveryProvider,
			String componentName,
			String pageName) {

		// The eligibility flag decides both the event name and which group of fields is attached.
		String eventName = eligible ? "delivery-available"
				: "delivery-unavailable";

		this.pageName = pageName;

		putContextData("app.event.primaryCategory", "checkout");
		putContextData("app.event.eventInfo.eventName", eventName);
		putContextData("componentName", componentName);
		// getAction returns a constant, so calling it in the constructor is fine even though
		// subclass state is not yet set.
		putContextData("usageContext", getAction());

		if (eligible) {
			putContextData("deliveryService", deliveryProvider);
		} else {
			// The URL is built from configuration; it is not taken from the failed request.
			String url = getServiceUrl(taltelinContext);
			putContextData("errorName", "delivery address error");
			putContextData("errorServiceURL", url);
			putContextData("errorMessage", errorMessage);
		}

		// The inner event reads the outer pageName, so pageName must be assigned before this
		// point.
		new DeliveryEligibilityUsageAnalytic(
				eventName,
				getAction(),
				eligible,
				deliveryProvider,
				getServiceUrl(taltelinContext),
				errorMessage,
				componentName
		).send(taltelinContext);
	}

	@Override
	public String getState() {
		return pageName;
	}

	private String getServiceUrl(TaltelinContext taltelinContext) {
		// Built again on each call, so the unavailable path builds the URL twice.
		return HttpUtil.getUrlFromConfig(taltelinContext, "/mobilefulfillment/api/v1/delivery-eligibility")
				.toString();
	}

	@Override
	public String getAction() {
		return "verify address";
	}

	@Override
	public String getChannel() {
		return "checkout";
	}

	/**
	 * An inner class rather than a static one, because it needs the enclosing event's pageName.
	 */
	private class DeliveryEligibilityUsageAnalytic extends UsageAnalyticsBannerEvent {
		private DeliveryEligibilityUsageAnalytic(
				String eventName,
				String action,
				boolean eligible,
				String deliveryProvider,
				String errorServiceUrl,
				String errorMessage,
				String componentName) {
			super(eventName, componentName, action);
			addContextData("eventCategory", "checkout");
			addContextData("myAction", action);
			addContextData("pageName", pageName);

			if (eligible) {
				addContextData("deliveryService", deliveryProvider);
			} else {
				addContextData("errorName", "delivery address error");
				addContextData("errorServiceURL", errorServiceUrl);
				addContextData("errorMessage", errorMessage);
			}
		}
	}
}
