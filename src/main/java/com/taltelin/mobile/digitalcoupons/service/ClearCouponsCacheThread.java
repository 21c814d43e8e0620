package com.taltelin.mobile.digitalcoupons.service;

import android.content.ContentResolver;

import com.taltelin.mobile.digitalcoupons.domain.Coupon;
import com.taltelin.mobile.digitalcoupons.domain.CouponProgram;
import com.taltelin.mobile.digitalcoupons.domain.Program;
import com.taltelin.mobile.service.ServiceEvent;
import com.taltelin.mobile.service.WorkerThread;

/**
 * A worker thread used for clearing the cache of coupons in the database.
 * 
 */
public class ClearCouponsCacheThread extends WorkerThread {

    /**
     * @param service
     *            The connector to the rest of the application.
     */
    public ClearCouponsCacheThread(final CouponService service) {
        super(service);
    }

    @Override
    public final void doWork() {
        ContentResolver contentResolver = service.getContentResolver();
        // Coupons, coupon-program links and programs are deleted; the category table is left in
        // place here.
        contentResolver.delete(Coupon.CONTENT_URI_COUPONS, null, null);
        contentResolver.delete(CouponProgram.CONTENT_URI_COUPON_PROGRAMS, null, null);
        contentResolver.delete(Program.CONTENT_URI_PROGRAMS, null, null);
        // The cached indicator is cleared after the rows are gone, and the Clear event is posted
        // only after both steps.
        Coupon.clearCachedCouponIndicator();
        new CouponServiceEvent(ServiceEvent.ServiceResponseType.Success,
                CouponServiceEvent.CouponServiceType.Clear).post();
    }
}
