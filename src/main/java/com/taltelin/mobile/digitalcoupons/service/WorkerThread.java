package com.taltelin.mobile.digitalcoupons.service;

/**
 * Base class for all worker threads used by the CouponService. Ensures that the
 * worker thread is removed from the service when it is completed.
 */
public abstract class WorkerThread extends Thread {

	/** Service that spawned the given worker thread. */
	protected final CouponService couponService;

	/**
	 * Creates a new WorkerThread for the given service.
	 * 
	 * @param couponService
	 *            service that will be cleaned up by this thread when it
	 *            completes
	 */
	public WorkerThread(final CouponService couponService) {
		this.couponService = couponService;
	}

	/**
	 * Worker thread execution method.
	 */
	@Override
	public void run() {
		try {
			// The finally block tells the service the thread is finished even if doWork throws, so
			// the service can release it.
			doWork();
		} finally {
			couponService.threadComplete(this);
		}
	}

	/**
	 * Method by which child classes implement their work.
	 */
	protected abstract void doWork();
}
