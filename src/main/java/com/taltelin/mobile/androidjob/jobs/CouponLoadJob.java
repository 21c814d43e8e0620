package com.taltelin.mobile.androidjob.jobs;

import androidx.annotation.NonNull;

import com.evernote.android.job.Job;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.couponsreformation.database.PendingCoupon;
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao;
import com.taltelin.mobile.couponsreformation.repository.CouponRepository;
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

/**
 * A background job that loads the pending coupons to the card again: the coupons whose loading
 * could not reach the service (PendingCouponRepository keeps them and schedules this job under
 * its tag). Each coupon the service takes, or turns down, leaves the pending list; a coupon the
 * service still cannot be reached for stays, and the job is run again later. The coupons are
 * refreshed afterwards so the cache shows what the card holds.
 */
public class CouponLoadJob extends Job implements TaltelinContextProvider {

    public static final String TAG = "CouponLoadJob";

    private final PendingCouponDao pendingCouponDao;
    private final CouponWebServiceAdapter couponWebServiceAdapter;
    private final CouponRepository couponRepository;

    @Inject
    public CouponLoadJob(PendingCouponDao pendingCouponDao,
                         CouponWebServiceAdapter couponWebServiceAdapter,
                         CouponRepository couponRepository) {
        this.pendingCouponDao = pendingCouponDao;
        this.couponWebServiceAdapter = couponWebServiceAdapter;
        this.couponRepository = couponRepository;
    }

    @Override
    @NonNull
    protected Result onRunJob(@NonNull Params params) {
        List<PendingCoupon> pendingCoupons = pendingCouponDao.getPendingCouponsSync();
        boolean unreachable = false;
        for (PendingCoupon pendingCoupon : pendingCoupons) {
            try {
                couponWebServiceAdapter.addCouponsToCard(getTaltelinContext(), pendingCoupon.getId());
                pendingCouponDao.removePendingCoupon(pendingCoupon);
            } catch (ApplicationException e) {
                if (e.getCause() instanceof IOException) {
                    unreachable = true;
                } else {
                    pendingCouponDao.removePendingCoupon(pendingCoupon);
                }
            }
        }
        if (!pendingCoupons.isEmpty()) {
            couponRepository.refreshCoupons();
        }
        return unreachable ? Result.RESCHEDULE : Result.SUCCESS;
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getContext().getApplicationContext()).getTaltelinContext();
    }
}
