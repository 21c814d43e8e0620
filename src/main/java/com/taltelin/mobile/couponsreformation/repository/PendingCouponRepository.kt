package com.taltelin.mobile.couponsreformation.repository

import android.text.format.DateUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.evernote.android.job.JobRequest
import com.taltelin.mobile.couponsreformation.database.PendingCouponDao
import com.taltelin.mobile.couponsreformation.database.PendingCouponMapper
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.helper.PendingCouponPersistor

import java.util.concurrent.Executor

import javax.inject.Inject

/**
 * Pending Coupon Repository
 *
 * Keeps track of coupons that are waiting to be sent, and schedules a retry job whenever one is
 * added.
 *
 * @param [pendingCouponDao] The repository to use when persisting to the db.
 * @param [executor] The executor to run the saves on.
 *
 */
class PendingCouponRepository @Inject constructor(
    private val pendingCouponDao: PendingCouponDao,
    private val executor: Executor
) : PendingCouponPersistor {

    /**
     * Persists the coupon on a background thread.
     */
    override fun addCouponToPendingCoupons(coupon: Coupon) {
        // The mapping, the insert and the job scheduling all run on the executor, so the caller
        // returns before the coupon is stored and no failure reaches it.
        executor.execute {
            val pendingCoupon = PendingCouponMapper.fromCoupon(coupon)
            pendingCouponDao.addPendingCoupon(pendingCoupon)

            // after adding the pending coupon we should schedule a job to retry
            // the pending coupons
            scheduleRetryJob()
        }
    }

    /**
     * Checks if the coupon is pending or not.
     *
     * @param coupon The coupon to check if its pending
     *
     * @return a livedata with boolean statement about whether it's pending or not
     */
    fun isCouponPending(coupon: Coupon): LiveData<Boolean> {
        val couponId = coupon.id
        val pendingCoupon = pendingCouponDao.getPendingCoupon(couponId)
        // The DAO's LiveData emits null when no row matches the id; this maps that to false and
        // any stored row to true, and updates whenever the row changes.
        return Transformations.map(pendingCoupon) {
            it != null
        }
    }

    /**
     * setUpdateCurrent(true) replaces any pending job with the same tag, so adding several coupons
     * in a row leaves one retry job, pushed out to 3–4 seconds after the latest add and run only
     * on a connected network.
     */
    private fun scheduleRetryJob() {
        JobRequest.Builder("CouponLoadJob")
            .setExecutionWindow(
                DateUtils.SECOND_IN_MILLIS * 3,
                DateUtils.SECOND_IN_MILLIS * 4
            )
            .setRequiredNetworkType(JobRequest.NetworkType.CONNECTED)
            .setRequirementsEnforced(true)
            .setUpdateCurrent(true)
            .build()
            .schedule()
    }
}
