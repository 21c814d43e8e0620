package com.taltelin.mobile.digitalcoupons.ui;

import android.content.Intent;
import android.os.Handler;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.digitalcoupons.service.CouponRefreshIntentService;
import com.taltelin.mobile.service.FakeHandler;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingLocationDetails;

/**
 * Coupon actions that all experiences can share.
 */
@Deprecated
public class CouponAction {

	/**
	 * Creates and invokes a service to refresh the coupons.
	 * 
	 * @param context
	 *            application context.
	 * @param internalMessageHandler
	 *            handler used to communicate with the TaltelinContext.
	 */
	public static void refreshCoupons(TaltelinContext context, Handler internalMessageHandler) {

		// Assumes the store manager component is registered; getComponent returning null would
		// fail on the next line.
		StoreManagerComponent storeManagerComponent =
				context.getComponent(StoreManagerComponent.class);
		ShoppingLocationDetails currentDestinationLocation =
				storeManagerComponent.getCurrentDestinationLocation();

		// With no current destination store the refresh still runs, passing null store and
		// division numbers.
		Intent coupons =
				currentDestinationLocation != null ? CouponRefreshIntentService.createRefreshIntent(
						context.getApplicationContext(), internalMessageHandler,
						currentDestinationLocation.getStoreNumber(),
						currentDestinationLocation.getDivisionNumber()) : CouponRefreshIntentService
						.createRefreshIntent(context.getApplicationContext(),
								internalMessageHandler, null, null);
		// Work is enqueued with the application context so the request does not hold the caller's
		// context.
		CouponRefreshIntentService.enqueueWork(context.getApplicationContext(), coupons);
	}

	/**
	 * Coupon Refresh that uses a Faked Handler
	 * 
	 * @param context
	 *            - context used for rebuilding the service intent
	 */
	public static void refreshCoupons(TaltelinContext context) {
		// The fake handler lets callers refresh without receiving replies.
		refreshCoupons(context, context.getComponent(FakeHandler.class));
	}
}
