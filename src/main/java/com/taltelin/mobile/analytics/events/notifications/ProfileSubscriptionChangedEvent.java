package com.taltelin.mobile.analytics.events.notifications;

import com.taltelin.mobile.analytics.AnalyticsEvent;
import com.taltelin.mobile.analyticsmanager.usageanalytics.model.UsageAnalyticsBannerEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.user.domain.UserEmailPreference;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * Used to record that a change in what types of notifications the user is subscribed to 
 * has been detected
 */
public class ProfileSubscriptionChangedEvent extends AnalyticsEvent {

	public ProfileSubscriptionChangedEvent(TaltelinContext taltelinContext, int subscriptionCount, List<UserEmailPreference> userEmailPreferences) {
		// The preference string is built once and shared by the context data and the usage event,
		// so both carry the same text.
		final String emailPreferences = getEmailPreferences(userEmailPreferences);

		// The count comes from the caller and is not checked against the size of the preference
		// list.
		putContextData("subscriptionCount", Integer.toString(subscriptionCount));
		putContextData("app.event.eventInfo.eventName", "update-preferences");
		putContextData("emailPreferences", emailPreferences);
		
		// Send usage analytics event
		ProfileSubscriptionChangedUsageAnalytic changedAnalytic = new ProfileSubscriptionChangedUsageAnalytic(emailPreferences, subscriptionCount);
		// Sent from the constructor, so the usage event goes out even if post() is never called.
		changedAnalytic.send(taltelinContext);
	}
	
	/**
	 * Used to build the pipe delimited list 
	 * of email preferences with their opt in/out state.
	 * Example:  coupons_opt in|offers_opt out|services_opt out
	 */
	private String getEmailPreferences(List<UserEmailPreference> userEmailPreferences) {

		// An empty preference list gives an empty string; a null list throws NullPointerException
		// at the loop.
		List<String> pipeDelimitedEmailPreferences = new ArrayList<String>();

		for (UserEmailPreference currEmailPreference: userEmailPreferences) {

			// Throws NullPointerException if an entry has no short description.
			String shortDescription = currEmailPreference.shortDescription.toString();
			// Locale.US keeps lower-casing the same on every device locale; "&" becomes "and", so
			// "Deals & Coupons" with selected true gives "deals and coupons_opt in".
			shortDescription = shortDescription.toLowerCase(Locale.US).replaceAll("&", "and");

			final String option = currEmailPreference.selected ? "opt in" : "opt out";
			final StringBuilder emailPreference = new StringBuilder();
			emailPreference.append(shortDescription);
			emailPreference.append("_");
			emailPreference.append(option);
			pipeDelimitedEmailPreferences.add(emailPreference.toString());
		}

		// Entries keep list order; "|" inside a description is not escaped and would split one
		// entry in two.
		return StringUtils.join(pipeDelimitedEmailPreferences,"|");
	}

	@Override
	public String getAction() {
		return "e4";
	}

	@Override
	public String getChannel() {
		return "Profile";
	}

	/**
	 * Inner class, creates a new UsageAnalyticsBannerEvent for the 
	 * profile subscription changed event.
	 */
	public static class ProfileSubscriptionChangedUsageAnalytic extends UsageAnalyticsBannerEvent {

		/**
		 * CTOR
		 */
		public ProfileSubscriptionChangedUsageAnalytic(String emailPreferences, int subscriptionCount) {
			super("update-preferences", "account communications", "update preferences");

			addContextData("eventCategory", "communications");
			addContextData("pageName", "app:account:email-preferences");
			addContextData("accountSection", "email preferences");
			addContextData("emailPreferences", emailPreferences);
			// The count stays a number here but is sent as text in the context data.
			addContextData("subscriptionCount", subscriptionCount);
		}
	}
}
