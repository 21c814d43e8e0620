package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.service.image.ImageCache;
import com.taltelin.mobile.digitalcoupons.service.json.CouponJsonParser;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.GeneralUtil;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;
import java.util.LinkedList;

/**
 * Thread used to update the local cache of coupons from the master coupon
 * server.
 */
public class RefreshThread extends WorkerThread {

	private static final String LOG_TAG = "RefreshThread";

	/**
	 * Messenger to be used to respond to the caller with the result of the
	 * coupon refresh request.
	 */
	private final Messenger messenger;

	/** Flag indicating whether or not the caller wants to update plus coupons. */
	private final boolean refreshUserCoupons;

	/** Flag indicating whether or not the caller wants to refresh coupon images. */
	private final boolean refreshCouponImages;

	/**
	 * Creates a new worker thread to be used to update the local coupon cache
	 * with coupon data from the master coupon server.
	 * 
	 * @param couponService
	 *            service that will be cleaned up by this thread when it
	 *            completes
	 * @param messenger
	 *            the messenger used to respond to the calling service caller
	 *            with the status of the refresh request
	 * @param refreshUserCoupons
	 *            flag indicating whether or not to refresh the cache with plus
	 *            coupon data
	 * @param refreshCouponImages
	 *            flag indicating whether or not to clear a coupon image cache
	 *            and force downloading of latest coupon image data
	 */
	public RefreshThread(final CouponService couponService,
			final Messenger messenger, final boolean refreshUserCoupons,
			final boolean refreshCouponImages) {
		super(couponService);
		this.messenger = messenger;
		this.refreshUserCoupons = refreshUserCoupons;
		this.refreshCouponImages = refreshCouponImages;
	}

	/**
	 * Method by which this class implements any necessary work.
	 */
	@Override
	public void doWork() {
		// An empty message means success. On failure the Bundle carries an "ERROR" string, and a
		// reply is always sent either way.
		Message message = Message.obtain();
		try {
			// The download happens before any local state changes, so a failed request leaves both
			// the coupon rows and the image cache untouched.
			InputStream masterCouponData = getMasterCouponData();
			if (refreshCouponImages) {
				// Images are cleared only after the coupon data has been fetched, so a failed
				// refresh keeps the existing images.
				ImageCache.clearImageCache();
			}
			updateCouponCacheWithCouponData(masterCouponData);
			// The timestamp and the plus-coupon flag are set only when the whole refresh succeeds.
			Coupon.setLastCacheUpdate(couponService);
			Coupon.setUserCouponsCached(couponService, refreshUserCoupons);
		} catch (ApplicationException ex) {
			Log.e(LOG_TAG, "Error while refreshing coupons", ex);
			Bundle b = new Bundle();
			b.putString("ERROR", ex.getMessage());
			message.setData(b);
		}
		try {
			messenger.send(message);
		} catch (RemoteException ex) {
			Log.w(LOG_TAG, "Error sending message", ex);
		}
	}

	/**
	 * Retrieves the latest coupon data from the coupon web service.
	 * 
	 * @return coupon data from the coupon web service
	 * @throws ApplicationException
	 *             thrown if the web service refresh fails
	 */
	private InputStream getMasterCouponData() throws ApplicationException {
		// When refreshing plus coupons, the card-specific feed replaces the general one; it does
		// not add to it.
		return refreshUserCoupons ? CouponWebServiceAdapter
				.getCouponsForPlusCard(couponService) : CouponWebServiceAdapter
				.getCoupons(couponService);
	}

	/**
	 * Updates the local coupon cache with the coupon data from the master
	 * coupon server.
	 * 
	 * @param couponData
	 *            the coupon data from the master coupon server as a stream
	 */
	private void updateCouponCacheWithCouponData(final InputStream couponData) {
		// Every row is deleted before the parse. If parsing then yields no coupons, the cache is
		// left empty.
		purgeCouponsFromCache();
		readCouponDataIntoCache(couponData);
	}

	/**
	 * Removes all of the coupons from the local coupon cache.
	 */
	private void purgeCouponsFromCache() {
		ContentResolver cr = couponService.getContentResolver();
		cr.delete(Coupon.CONTENT_URI_COUPONS, null, null);
	}

	/**
	 * Reads the coupons in the web service data stream and inserts them into
	 * the local cache.
	 * 
	 * @param couponData
	 *            the web service data stream
	 */
	private void readCouponDataIntoCache(final InputStream couponData) {
		ContentResolver cr = couponService.getContentResolver();
		// Debug timer.
		long start = System.currentTimeMillis();
		// Rows are collected in memory and written with one bulkInsert after parsing, instead of
		// one insert per coupon.
		final LinkedList<ContentValues> couponList = new LinkedList<ContentValues>();
		CouponJsonParser.CouponParsedEventHandler handler = new CouponJsonParser.CouponParsedEventHandler() {
			@Override
			public void couponParsed(final String couponId,
					final String couponTitle,
					final String couponDescription,
					final String couponCategory,
					final String couponImageLocation, String couponExpirationDate,
					boolean addedToCard, boolean canBeAdded, String couponBrandName,
					int couponPopularity, double couponValue, String couponStartDate, boolean couponCanBeRemoved) {
				ContentValues cv = new ContentValues();
				cv.put("couponId", couponId);
				cv.put("couponTitle", couponTitle);
				cv.put("couponDescription", couponDescription);
				cv.put("couponCategory", couponCategory);
				cv.put("couponImage", couponImageLocation);
				cv.put("addedToCard", addedToCard);
				cv.put("couponCanBeAdded", canBeAdded);
				cv.put("couponExpirationDate", GeneralUtil.convertDisplayDateToEpochDays(couponExpirationDate));
				cv.put("couponBrandName", couponBrandName);
				cv.put("couponPopularity", couponPopularity);
				cv.put("couponValue", couponValue);
				cv.put("couponStartDate", GeneralUtil.convertDisplayDateToEpochDays(couponStartDate));
				cv.put("couponCanBeRemoved", couponCanBeRemoved);
				// A null category stores 0, as Coupon does (the column is not null). The hash gives a
				// numeric category key alongside the text value.
				cv.put("categoryHash", couponCategory == null ? 0 : couponCategory.hashCode());

				couponList.add(cv);
			}
		};
		CouponJsonParser parser = new CouponJsonParser(handler);
		parser.parse(couponData);
		ContentValues[] coupons = couponList.toArray(new ContentValues[0]);
		cr.bulkInsert(Coupon.CONTENT_URI_COUPONS, coupons);
		long duration = System.currentTimeMillis() - start;
		Log.v(LOG_TAG, "Response parsing took: " + duration + "ms");
	}

}
