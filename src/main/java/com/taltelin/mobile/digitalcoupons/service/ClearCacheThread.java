package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;

/**
 * Thread used to handle requests to clear the coupon cache.
 */
public class ClearCacheThread extends WorkerThread {

	private static final String LOG_TAG = "ClearCacheThread";

	/**
	 * Create a new ClearCacheThread capable of processing the clear cache
	 * request.
	 * 
	 * @param couponService
	 *            service that will be cleaned up by this thread when it
	 *            completes
	 */
	public ClearCacheThread(final CouponService couponService) {
		super(couponService);
	}

	@Override
	public void doWork() {
		// The rows are deleted before the cached-coupon indicator is cleared, so the indicator is
		// never cleared while the rows are still present.
		purgeCouponsFromCache();
		Coupon.clearCachedCouponIndicator(couponService);
	}

	/**
	 * Removes all of the coupons from the local coupon cache.
	 */
	private void purgeCouponsFromCache() {
		ContentResolver cr = couponService.getContentResolver();
		// A null selection deletes every row under the coupons URI, not one coupon.
		cr.delete(Coupon.CONTENT_URI_COUPONS, null, null);
	}
}
