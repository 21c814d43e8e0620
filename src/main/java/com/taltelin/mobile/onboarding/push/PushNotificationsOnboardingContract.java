package com.taltelin.mobile.onboarding.push;

import androidx.annotation.NonNull;

/**
 * Splits the push onboarding screen into a passive view and a presenter that owns preference and
 * analytics decisions.
 */
public interface PushNotificationsOnboardingContract {

	interface View {
		void updatePrefsForNotNowOrNeverSelection();

		void updateTextToNever();

		/**
		 * Starts the asynchronous lookup; the result arrives through the fragment's results
		 * receiver.
		 */
		void getMappedGUID();
	}

	interface Presenter {

		void registerForPush(boolean wantsPush);

		void updatePrefsForNotNowOrNeverSelection();

		void handleSecondaryButtonText();

		void attachView(@NonNull View view);

		void detachView();
	}
}
