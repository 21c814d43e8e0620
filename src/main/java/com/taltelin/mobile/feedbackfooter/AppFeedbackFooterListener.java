package com.taltelin.mobile.feedbackfooter;

import android.content.Intent;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.customerfeedback.AppFeedbackFragmentActivity;
import com.taltelin.mobile.util.log.Log;

/**
 * Click listener that can be attached to a button that launches App Feedback
 * when clicked.
 *
 */
public class AppFeedbackFooterListener implements View.OnClickListener {

	/** Log TAG **/
	private static final String LOG_TAG = "AppFeedbackFooterListener";
	
	/** Screen referrer **/
	private String referrer = null;

	/**
	 * Null until setAnalyticsEventInfo is called; onClick passes it to the intent builder either
	 * way.
	 */
	private AnalyticsEventInfo analyticsEventInfo;

	/**
	 * Create an AppFeedbackFooterListener with the supplied referrer.
	 * 
	 * @param referrer
	 *            The referring screen.
	 */
	public AppFeedbackFooterListener(String referrer) {
		this.referrer = referrer;
	}

	/**
	 * When the user touches the App Feedback element, start the App Feedback
	 * Activity so the user can provide app feedback.
	 * 
	 */
	@Override
	public void onClick(View v) {
		// The Callback enter and exit calls bracket the whole click so the instrumentation
		// measures the intent build and activity start together.
		Callback.onClick_ENTER(v);
		Intent intent = AppFeedbackFragmentActivity.buildAppFeedbackFragmentActivityIntent(
				v.getContext(), referrer, analyticsEventInfo);

		Log.v(LOG_TAG, "onMostRelevantCouponClick invoking startActivity");
		// Uses the clicked view's context, so the activity starts from whatever context hosts the
		// button.
		v.getContext().startActivity(intent);
		Callback.onClick_EXIT();
	}

	/**
	 * @return the referrer
	 */
	public String getReferrer() {
		return referrer;
	}

	/**
	 * @param referrer
	 *            the referrer to set
	 */
	public void setReferrer(String referrer) {
		// Takes effect on the next click, since the intent is built fresh in onClick.
		this.referrer = referrer;
	}

	/**
	 * @param analyticsEverntInfo
	 *            the analyticsEventInfo to set
	 */
	public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEverntInfo) {
		this.analyticsEventInfo = analyticsEverntInfo;
	}
}
