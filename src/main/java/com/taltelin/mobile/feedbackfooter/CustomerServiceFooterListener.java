package com.taltelin.mobile.feedbackfooter;

import android.content.Intent;
import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.analytics.AnalyticsEventInfo;
import com.taltelin.mobile.customerfeedback.CustomerServiceFragmentActivity;
import com.taltelin.mobile.util.log.Log;

/**
 * Click listener that can be attached to a button that launches Customer
 * Service when clicked.
 * 
 * 
 */
public class CustomerServiceFooterListener implements View.OnClickListener {
	/** Log TAG **/
	private static final String LOG_TAG = "CustomerServiceFooterListener";
	
	/** Screen referrer **/
	private String referrer = null;

	/** Analytics event info **/
	private AnalyticsEventInfo analyticsEventInfo;

	/**
	 * Create a CustomerServiceFooterListener with the supplied referrer.
	 * 
	 * @param referrer
	 *            The referring screen.
	 */
	public CustomerServiceFooterListener(String referrer) {
		this.referrer = referrer;
	}

	/**
	 * When the user touches the customer service element, start the customer
	 * service activity.
	 * 
	 */
	@Override
	public void onClick(View v) {
		// Enter and exit bracket the intent build and the activity start, in the same order as the
		// app feedback listener.
		Callback.onClick_ENTER(v);
		Intent intent = CustomerServiceFragmentActivity
				.buildCustomerServiceFragmentActivityIntent(v.getContext(), referrer, analyticsEventInfo);

		Log.v(LOG_TAG, "onMostRelevantCouponClick invoking startActivity");
		// The referrer and analytics info are read at click time, so setters called after
		// construction apply to later clicks.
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
		// Replaces the constructor value; a null referrer is passed through to the intent builder
		// unchanged.
		this.referrer = referrer;
	}

	/**
	 * @param analyticsEventInfo
	 *            the analyticsEventInfo to set
	 */
	public void setAnalyticsEventInfo(AnalyticsEventInfo analyticsEventInfo) {
		this.analyticsEventInfo = analyticsEventInfo;
	}
}
