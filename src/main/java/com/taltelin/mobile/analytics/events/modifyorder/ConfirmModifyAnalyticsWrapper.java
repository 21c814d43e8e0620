package com.taltelin.mobile.analytics.events.modifyorder;

import com.taltelin.mobile.context.TaltelinContext;

import javax.inject.Inject;

/**
 * Wrapper class for all Confirm Modify Order analytics.
 */
public class ConfirmModifyAnalyticsWrapper {

	/**
	 * CTOR
	 */
	@Inject
	public ConfirmModifyAnalyticsWrapper() {
	}

	/**
	 * Send ConfirmModifyOrder event.
	 */
	public void sendConfirmModifyAnalytics(TaltelinContext taltelinContext, String basketId, String transactionId) {
		// Building the event already sends the usage analytics event, so that part goes out even
		// if post() were never called.
		ConfirmModifyOrderEvent confirmModifyEvent = new ConfirmModifyOrderEvent(taltelinContext, basketId, transactionId);
		// post() sends only the context data; the usage event was already sent by the constructor.
		confirmModifyEvent.post();
	}
}
