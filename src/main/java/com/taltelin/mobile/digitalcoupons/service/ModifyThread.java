package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;

import com.taltelin.mobile.R;
import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.json.CouponJsonParser;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.log.Log;

import java.util.Arrays;

/**
 * Worker thread used to interact with master coupon server to alter a given
 * coupon state.
 */
public class ModifyThread extends WorkerThread {

	private static final String LOG_TAG = "ModifyThread";

	private final long rowId;
	private final String couponId;
	private final boolean load;

	/**
	 * Creates a new WorkerThread used to interact with the master coupon server
	 * in order to update the state of a particular coupon.
	 * 
	 * @param couponService
	 *            service that will be cleaned up by this thread when it
	 *            completes
	 * @param rowId
	 *            the local coupon cache row id used to retrieve and update the
	 *            coupon
	 * @param couponId
	 *            the online coupon id used to reference the coupon with the
	 *            master online coupon server
	 * @param load
	 *            whether or not to load the coupon onto the card
	 */
	public ModifyThread(final CouponService couponService, final long rowId,
			final String couponId, final boolean load) {
		super(couponService);
		this.rowId = rowId;
		this.couponId = couponId;
		this.load = load;
	}

	/**
	 * Method by which this class implements any necessary work.
	 */
	@Override
	public void doWork() {
		Modifier modifier;
		if (load) {
			modifier = new LoadModifier();
		} else {
			modifier = new RemoveModifier();
		}
		// The URI is built before the try block because both the success path and the failure path
		// need it to update the same row.
		Uri couponUri = ContentUris.withAppendedId(
				Coupon.CONTENT_URI_SPECIFIC_COUPON, rowId);
		try {
			// The row is marked as processing before the server call, so other operations skip it
			// while the request is in flight.
			lockCache(couponUri);
			// If the server update throws, the local row keeps its old addedToCard value and is
			// only unlocked in the catch block.
			updateMaster(modifier);
			// The card flag and the unlock are written in one update, so no reader sees the new
			// card state with the row still locked.
			updateAndUnlockCache(couponUri, load);
			broadcastSuccess(modifier);
		} catch (ApplicationException ex) {
			// Only ApplicationException is caught. Any other runtime exception leaves the row
			// marked as processing, although WorkerThread still reports the thread complete.
			Log.e(LOG_TAG, "Error while modifying coupon", ex);
			unlockCache(couponUri);
			broadcastFailure(modifier, ex);
		}
	}

	/**
	 * Broadcasts that the requested coupon modification failed.
	 * 
	 * @param modifier
	 *            the modifier that failed
	 * @param ex
	 *            the exception that caused the modification to fail
	 */
	private void broadcastFailure(final Modifier modifier,
			final ApplicationException ex) {
		// The modifier argument is unused here, so both load and remove failures send the same
		// event code.
		Intent i = CouponService.createBroadcastErrorEventIntent(
				3, ex.getMessage());
		couponService.sendBroadcast(i);
	}

	/**
	 * Broadcasts that the requested coupon modification succeeded.
	 * 
	 * @param modifier
	 *            the modifier that succeeded
	 */
	private void broadcastSuccess(final Modifier modifier) {
		Intent i = CouponService
				.createBroadcastEventIntent(2);
		// The message is a user-facing string resource, chosen by whether the coupon was loaded or
		// removed.
		i.putExtra("MESSAGE", modifier.getSuccessMessage());
		couponService.sendBroadcast(i);
	}

	/**
	 * Executes the given modifier to update the online coupon cache.
	 * 
	 * @param modifier
	 *            modifier to execute
	 * @throws ApplicationException
	 *             thrown if the modification fails
	 */
	private void updateMaster(final Modifier modifier)
			throws ApplicationException {
		// The same load flag picks both the request body and the modifier, so a single coupon id
		// is sent as a one-element list.
		String body = CouponJsonParser.createModifyCouponsOnCardRequest(load,
				Arrays.asList(new String[] { couponId }));
		modifier.invokeMasterUpdate(body);
	}

	/**
	 * Locks the local coupon cache for the specified coupon so that it cannot
	 * be processed for another service operation.
	 * 
	 * @param couponUri
	 *            the coupon that is to be locked
	 */
	private void lockCache(final Uri couponUri) {
		ContentValues values = new ContentValues();
		values.put("couponProcessing", true);
		// The row id is in the URI and is also repeated in the selection argument.
		couponService.getContentResolver().update(couponUri, values,
				"_id=?", new String[] { Long.toString(rowId) });
	}

	/**
	 * Unlocks the local coupon cache entry so that it may be re-used again.
	 * 
	 * @param couponUri
	 *            the coupon that is to be unlocked
	 */
	private void unlockCache(final Uri couponUri) {
		ContentValues values = new ContentValues();
		values.put("couponProcessing", false);
		couponService.getContentResolver().update(couponUri, values,
				"_id=?", new String[] { Long.toString(rowId) });
	}

	/**
	 * Marks the coupon as updated into the local coupon cache, and unlocks the
	 * coupon.
	 * 
	 * @param couponUri
	 *            the coupon to update
	 * @param addedToCard
	 *            flag that indicates the state of the coupon with regard to the
	 *            card (plus card)
	 */
	private void updateAndUnlockCache(final Uri couponUri,
			final boolean addedToCard) {
		ContentValues values = new ContentValues();
		values.put("addedToCard", addedToCard);
		values.put("couponProcessing", false);
		couponService.getContentResolver().update(couponUri, values,
				"_id=?", new String[] { Long.toString(rowId) });
	}

	/**
	 * Modifier Strategy. Used to implement how the online coupon cache is to be
	 * modified.
	 */
	private abstract class Modifier {

		/**
		 * Attempts the modification operation against the online coupon cache.
		 * 
		 * @param json
		 *            json used to carry out the operation
		 * @throws ApplicationException
		 *             thrown if the operation fails
		 */
		public abstract void invokeMasterUpdate(String json)
				throws ApplicationException;

		/**
		 * Returns the success message to be used for broadcast.
		 * 
		 * @return the appropriate user display message
		 */
		public abstract String getSuccessMessage();
	}

	/**
	 * Modifier that implements coupon loading.
	 */
	private class LoadModifier extends Modifier {
		@Override
		public void invokeMasterUpdate(final String json)
				throws ApplicationException {
			CouponWebServiceAdapter.addCouponsToCard(couponService, json);
		}

		@Override
		public String getSuccessMessage() {
			return couponService
					.getString(R.string.notification_coupon_add_success);
		}
	}

	/**
	 * Modifier that implements coupon removal.
	 */
	private class RemoveModifier extends Modifier {
		@Override
		public void invokeMasterUpdate(final String json)
				throws ApplicationException {
			CouponWebServiceAdapter.removeCouponsFromCard(couponService, json);
		}

		@Override
		public String getSuccessMessage() {
			return couponService
					.getString(R.string.notification_coupon_remove_success);
		}
	}
}
