package com.taltelin.mobile.onboarding.push;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.analytics.Analytic;
import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * Implements the PushNotificationsOnboardingContract
 * It handles preferences updates, presentation logic, updating the UI and asks the view
 * to get the mapped guid when the user registers
 */
public class PushNotificationsOnboardingPresenter implements PushNotificationsOnboardingContract.Presenter {

	private TaltelinContext taltelinContext;

	@Nullable
	PushNotificationsOnboardingContract.View mView;

	@Inject
	public PushNotificationsOnboardingPresenter(TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;
	}

	@Override
	public void attachView(@NonNull PushNotificationsOnboardingContract.View view) {
		mView = view;
	}
	
	@Override
	public void handleSecondaryButtonText() {
		// No effect before attachView or after detachView.
		if (mView != null
				&& PushNotificationsOnboardingHelper.isPushOnboardingShownAtLeastThreeTimes(taltelinContext)) {
			mView.updateTextToNever();
		}
	}

	@Override
	public void detachView() {
		mView = null;
	}

	@Override
	public void updatePrefsForNotNowOrNeverSelection() {
		// Uses the count as it was before this choice, so the third "not now" still sets a date
		// and the fourth press records "never".
		if (!PushNotificationsOnboardingHelper.isPushOnboardingShownAtLeastThreeTimes(taltelinContext)) {
			PushNotificationsOnboardingHelper.setPreferencesForNotNowSelection(taltelinContext);
		} else {
			PushNotificationsOnboardingHelper.setPreferencesForNeverSelection(taltelinContext);
		}
	}

	@Override
	public void registerForPush(boolean wantsPush) {
		// Clicks after detachView are ignored entirely, with no analytics and no prefs change.
		if (mView != null) {
			if (wantsPush) {
				mView.getMappedGUID();
				postAnalyticsForOptIn();
			} else {
				// Reads the same count threshold as updatePrefsForNotNowOrNeverSelection, so the
				// analytics answer matches the preference written.
				if (!PushNotificationsOnboardingHelper.isPushOnboardingShownAtLeastThreeTimes(taltelinContext)) {
					postAnalyticsForOptOut();
				} else {
					postAnalyticsForNeverAgain();
				}

				mView.updatePrefsForNotNowOrNeverSelection();
			}
		}
	}

	private void postAnalyticsForOptOut() {
		postAnalytics("false");
	}

	private void postAnalyticsForOptIn() {
		postAnalytics("true");
	}

	private void postAnalyticsForNeverAgain() {
		postAnalytics("nah baby");
	}

	/**
	 * The answer string is added to both the prop and the toolValue evar as "push preference_"
	 * plus the answer.
	 */
	private void postAnalytics(String answer) {
		Analytic.action("select push preference")
				.prop("communicationPreferences", "push preference_" + answer)
				.evar("componentName", "push notification modal")
				.evar("usageContext", "select push preference")
				.evar("toolValue", "push preference_" + answer)
				.primaryCategory("communications")
				.eventName("select-push-preference")
				.post();
	}
}
