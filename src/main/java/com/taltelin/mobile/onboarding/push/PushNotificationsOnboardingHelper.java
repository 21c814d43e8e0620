package com.taltelin.mobile.onboarding.push;

import android.app.Application;

import androidx.annotation.NonNull;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.push.impl.PushManager;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.time.DateTimeUtil;

import java.util.Date;

/**
 * Helper methods for deciding whether or not to show the push notifications
 * onboarding prompt
 */
public class PushNotificationsOnboardingHelper {

	public static final String SHOW_PUSH_ONBOARD = "show_push_onboard";
	public static final String PUSH_ONBOARD_DATE = "push_onboard_date";
	public static final String PUSH_ONBOARD_COUNT = "push_onboard_count";
	public static final String MAPPED_GUID = "push_mapped_guid";

	// Days to wait before showing the prompt again after "not now"
	private static final int MAX_COUNT_DAYS = 7;
	/**
	 * Once the count reaches this value, the secondary button becomes "never" and pressing it
	 * stops future prompts.
	 */
	private static final int MAX_COUNT = 3;

	/**
	 * @param taltelinContext a TaltelinContext instance
	 * @return true or false based on whether push onboarding prompt should be shown
	 */
	public static boolean shouldShowPushOnboarding(TaltelinContext taltelinContext) {
		// The prompt shows only if every check passes; with no stored date the stored value is 0,
		// so the date test passes at once.
		return isPushNotificationsFeatureEnabled(taltelinContext)
				&& isAuthorized(taltelinContext)
				&& isLoyaltyCustomer(taltelinContext)
				&& shouldPushNotificationDisplayOnboarding(taltelinContext)
				&& (System.currentTimeMillis() >= getPushNotificationOnboardingDisplayAgainDate(taltelinContext));
	}

	static boolean isPushOnboardingShownAtLeastThreeTimes(TaltelinContext taltelinContext) {
		return taltelinContext.getPreferencesManager().getInteger(PUSH_ONBOARD_COUNT, 0) >= MAX_COUNT;
	}

	public static boolean isRegisteredForPush(TaltelinContext taltelinContext) {
		// A stored mapped GUID is the only marker of registration; clear() removes it.
		return taltelinContext.getPreferencesManager().getString(MAPPED_GUID, null) != null;
	}

	public static String getMappedGuid(TaltelinContext taltelinContext) {
		return taltelinContext.getPreferencesManager().getString(MAPPED_GUID, null);
	}

	/**
	 * "Not now" stores a date 7 days ahead and counts one more showing, so after three such
	 * choices the next prompt offers "never".
	 */
	static void setPreferencesForNotNowSelection(TaltelinContext taltelinContext) {
		setPushNotificationOnboardingDisplayAgainDate(taltelinContext);
		setPushNotificationDisplayOnboarding(taltelinContext, true);
		incrementDisplayOnboardingCount(taltelinContext);
	}

	static void setPreferencesForNeverSelection(TaltelinContext taltelinContext) {
		// The count is still incremented, but SHOW_PUSH_ONBOARD false blocks the prompt whatever
		// the count is.
		incrementDisplayOnboardingCount(taltelinContext);
		taltelinContext.getPreferencesManager().setBoolean(SHOW_PUSH_ONBOARD, false);
	}

	private static void incrementDisplayOnboardingCount(TaltelinContext taltelinContext) {
		int onboardingCount = taltelinContext.getPreferencesManager().getInteger(PUSH_ONBOARD_COUNT, 0) + 1;

		taltelinContext.getPreferencesManager().setInteger(PUSH_ONBOARD_COUNT, onboardingCount);
	}

	/**
	 * Resets every onboarding preference, so the prompt becomes eligible again at once.
	 */
	public static void clear(TaltelinContext taltelinContext) {
		setPushNotificationDisplayOnboarding(taltelinContext, true);
		taltelinContext.getPreferencesManager().setString(MAPPED_GUID, null);
		taltelinContext.getPreferencesManager().setLong(PUSH_ONBOARD_DATE, 0L);
		taltelinContext.getPreferencesManager().setInteger(PUSH_ONBOARD_COUNT, 0);
	}

	public static void onMappedGUIDReceived(TaltelinContext taltelinContext, @NonNull String guid,
			@NonNull String email) {
		// A successful mapping stops future prompts before the GUID is stored and push is
		// initialised.
		taltelinContext.getPreferencesManager().setBoolean(SHOW_PUSH_ONBOARD, false);
		taltelinContext.getPreferencesManager().setString(MAPPED_GUID, guid);
		PushManager.getControllerInstance().init((Application) taltelinContext.getApplicationContext());
	}

	public static void onMappedGUIDError(TaltelinContext taltelinContext) {
		// A failed lookup counts as "not now", so the user is asked again after the waiting
		// period.
		setPreferencesForNotNowSelection(taltelinContext);
	}

	private static void setPushNotificationOnboardingDisplayAgainDate(
			TaltelinContext taltelinContext) {
		// Stores epoch milliseconds, matching the System.currentTimeMillis comparison in
		// shouldShowPushOnboarding.
		taltelinContext.getPreferencesManager().setLong(PUSH_ONBOARD_DATE,
				DateTimeUtil.getDateWithDaysOffset(new Date(), MAX_COUNT_DAYS).getTime());
	}

	private static void setPushNotificationDisplayOnboarding(TaltelinContext taltelinContext,
			boolean shouldDisplay) {
		taltelinContext.getPreferencesManager().setBoolean(SHOW_PUSH_ONBOARD, shouldDisplay);
	}

	private static boolean isAuthorized(TaltelinContext taltelinContext) {
		return taltelinContext.getComponent(TaltelinUserManagerComponent.class).isAuthenticated();
	}

	private static boolean isLoyaltyCustomer(TaltelinContext taltelinContext) {
		return CustomerProfileUtil.isAuthenticatedWithShopperCard(taltelinContext);
	}

	private static boolean isPushNotificationsFeatureEnabled(TaltelinContext taltelinContext) {
		return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext,
				BootstrapFeatureWrapper.BootstrapFeature.PUSH_NOTIFICATIONS_FEATURE_ID);
	}

	private static long getPushNotificationOnboardingDisplayAgainDate(
			TaltelinContext taltelinContext) {
		return taltelinContext.getPreferencesManager().getLong(PUSH_ONBOARD_DATE, 0);
	}

	private static boolean shouldPushNotificationDisplayOnboarding(TaltelinContext taltelinContext) {
		// The default is true, so a user with no stored preference is eligible.
		return taltelinContext.getPreferencesManager().getBoolean(SHOW_PUSH_ONBOARD, true);
	}
}
