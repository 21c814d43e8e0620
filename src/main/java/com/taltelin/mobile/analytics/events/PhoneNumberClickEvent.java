package com.taltelin.mobile.analytics.events;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.app.ApplicationUsageAnalyticsEventFactory;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Contains specific information to analytics framework for published user actions on phone numbers.
 * Tracks the analytics event on clicks of phone numbers to call.
 */
public class PhoneNumberClickEvent extends AnalyticsEvent {
	private String channel;

	/**
	 * Constructing the event already sends the usage event with send, not sendServerAnalytics as
	 * the error events use.
	 */
	public PhoneNumberClickEvent(TaltelinContext taltelinContext, String phoneNumber, String componentName,
			String channel) {

		this.channel = channel;

		putContextData("app.event.eventInfo.eventName", "tap-to-call");
		putContextData("app.event.primaryCategory", "tool");
		putContextData("componentName", componentName);
		// The number is prefixed as given, so "5551234" becomes "phone_5551234"; a null number
		// becomes "phone_null".
		putContextData("toolValue", "phone_" + phoneNumber);
		putContextData("usageContext", "tap to call");
		// The same key and value were already put above, so this call changes nothing.
		putContextData("app.event.primaryCategory", "tool");
		putContextData("ch", channel);

		ApplicationUsageAnalyticsEventFactory.buildPhoneNumberClickEvent(
				componentName, phoneNumber).send(taltelinContext);
	};

	@Override
	public String getChannel() {
		return channel;
	}

	@Override
	public String getAction() {

		return "tap to call";
	}

}
